/*
 * Shared base for the app's screen fragments. On each resume it starts a PlansPresenter load while
 * no assistant has arrived, and subclasses test that field before offering the chat screen.
 * openAiResult logs an event, hands the message, type and subject to AIResultActivity and closes
 * the host activity. openPlans logs the given event name and, only when the premium_available flag
 * is set, opens one of two plan screens depending on whether billing data is already loaded.
 */
package app.ai.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.app.academic.writer.R;
import com.billing.activity.SyncPlansActivity;
import com.billing.activity.SubscriptionActivity;
import com.facebook.ads.AdError;
import com.lib.chat.gpt.main.activity.AIResultActivity;

import ads.AdController;
import analytics.Analytics;
import plandata.PlanData;
import planloader.PlansPresenter;
import billing.BillingHelper;

/**
 * Base for the app's screens. The ad callbacks are no-ops, and the assistant is kept once
 * onPlansLoaded delivers it.
 */
public class BaseFragment extends Fragment implements AdController.Callback, PlansPresenter.Callback {
    /**
     * Null until a PlansPresenter load calls onPlansLoaded; HomeFragment and EmailHistoryFragment
     * treat a non-null value as the sign that the chat screen may open.
     */
    public PlanData chatAssistant;
    public PlansPresenter chatAssistantLoader;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed(AdError adError) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onPlansLoaded(long timestamp, PlanData assistant) {
        this.chatAssistant = assistant;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void openAiResult(String content, int type, String subject) {
        // The content is logged with a fixed prefix under the write-for-me event name before the
        // screen changes.
        Analytics.logEvent(0L, "message :- " + content, "", "event_app_create_ai_write_for_me_pressed");
        Intent intent = new Intent(getActivity(), AIResultActivity.class);
        intent.putExtra("msg", content);
        intent.putExtra("type", type);
        intent.putExtra("subject", subject);
        startActivity(intent);
        // finish runs right after startActivity, so the calling activity leaves the back stack and
        // Back from the result screen does not return to it.
        getActivity().finish();
    }

    public void openPlans(final String type) {
        Analytics.logEvent(0L, "", "", type);
        // With the flag off, the analytics event is still logged but no screen opens.
        if (getResources().getBoolean(R.bool.premium_available)) {
            Intent intent;
            // Goes straight to SubscriptionActivity when BillingHelper already holds a non-empty
            // plan list, otherwise to SyncPlansActivity.
            if (BillingHelper.getInstance().productDetailsList != null && BillingHelper.getInstance().productDetailsList.size() > 0) {
                intent = new Intent(this.getActivity(), SubscriptionActivity.class);
            } else {
                intent = new Intent(this.getActivity(), SyncPlansActivity.class);
            }

            // Both plan screens receive openDashboard as false.
            intent.putExtra("openDashboard", false);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While chatAssistant stays null, every resume builds a new presenter and starts another
        // load. Once a non-null assistant is stored, later resumes skip loading.
        if (chatAssistant == null) {
            chatAssistantLoader = new PlansPresenter(getActivity(), this);
            chatAssistantLoader.new LoadTask().execute();
        }
    }
}
