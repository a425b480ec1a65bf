/*
 * Shows the settings rows and routes each tap by view id in onClick to an outside screen: the
 * store listing, a share action, a support email chooser, the privacy policy page, or Play
 * subscription management for this package. Every row except share logs its own analytics event
 * first; share passes its event name to ChatHelper.shareApp.
 */
package app.ai.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.app.academic.writer.R;

import analytics.Analytics;
import ixtenix.ChatHelper;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public LinearLayoutCompat rateAppLayout;
    public LinearLayoutCompat shareAppLayout;
    public LinearLayoutCompat contactUsLayout;
    public LinearLayoutCompat privacyPolicyLayout;
    public LinearLayoutCompat manageSubLayout;
    public View rootView;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frag_setting, container, false);

        Analytics.logEvent(0L, "", "", "event_app_setting_shown");

        rateAppLayout = rootView.findViewById(R.id.llRateApp);
        shareAppLayout = rootView.findViewById(R.id.llShareApp);
        contactUsLayout = rootView.findViewById(R.id.llContactUs);
        privacyPolicyLayout = rootView.findViewById(R.id.llPrivacyPolicy);
        manageSubLayout = rootView.findViewById(R.id.llManageSub);

        // All five rows use this fragment as their click listener, so onClick must handle each of
        // their ids.
        rateAppLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        manageSubLayout.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llRateApp) {
            Analytics.logEvent(0L, "", "", "event_app_setting_rate_app_pressed");
            // A market scheme link built from this app's package name. The catch below shows a
            // toast when no installed app handles it.
            final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(rateAppIntent);
            } catch (final ActivityNotFoundException e1) {
                Toast.makeText(getActivity(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (v.getId() == R.id.llShareApp) {
            ChatHelper.shareApp(getActivity(), "event_app_setting_share_app_pressed");
        } else if (v.getId() == R.id.llContactUs) {
            Analytics.logEvent(0L, "", "", "event_app_setting_contact_us_pressed");
            // ACTION_SEND with an email item type, wrapped in a chooser so the user picks the mail
            // app. The recipient comes from support_mail_id and the subject includes the app name.
            final Intent supportIntent = new Intent(Intent.ACTION_SEND);
            // The new-task flag is set on the inner send intent.
            supportIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            supportIntent.setType("vnd.android.cursor.item/email");
            supportIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{getResources().getString(R.string.support_mail_id)});

            supportIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Regarding query :- " + getResources().getString(R.string.app_name));
            supportIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "Writer your email content here");
            startActivity(Intent.createChooser(supportIntent, "Send mail using..."));
        } else if (v.getId() == R.id.llPrivacyPolicy) {
            Analytics.logEvent(0L, "", "", "event_app_setting_privacy_policy_pressed");
            // The address comes from the privacy_policy_url string resource.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_policy_url)));
            startActivity(browserIntent);
        } else if (v.getId() == R.id.llManageSub) {
            Analytics.logEvent(0L, "", "", "event_app_setting_manage_sub_pressed");
            try {
                // Opens the Play Store subscriptions page filtered to this package. If nothing can
                // handle the link, the failure is only printed and the user sees no message.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?package=" + getActivity().getPackageName())));
            } catch(ActivityNotFoundException e){
                e.printStackTrace();
            }
        }
    }
}
