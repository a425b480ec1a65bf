/*
 * Shows an AI-generated writing result. On creation it reads either a prompt or a ready-made email
 * result from the launching intent. A prompt is sent through a Retrofit client, and the reply
 * comes back to this activity's onResponse or onFailure. A successful reply lowers the remaining
 * message count, stores it in preferences or the loaded session record, saves the text to history
 * and types it out on screen. Settings and session load asynchronously from onResume and land
 * through onSettingsLoaded and onPlanLoaded, which fill the fields that handleResponse later
 * reads.
 */
package com.lib.chat.gpt.main.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.custom.TypeWriter;
import com.lib.chat.gpt.main.model.request.FirebaseAPIRequest;
import com.lib.chat.gpt.main.model.response.ChatResp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Objects;

import app.launch.AppLaunchFlowActivity;
import app.launch.ReviewRequestRunnable;

import app.util.AppHelper;

import ixtenix.ChatHelper;
import ixtenix.ErrorResponse;

import analytics.Analytics;
import prefs.PrefsHelper;
import review.ReviewManagerFactory;
import review.ReviewFlowManager;
import repository.HistorySaver;
import repository.SessionSaver;
import repository.SettingsFetcher;
import historydata.HistoryItem;
import billing.PlanInfo;
import premium.PremiumStatus;
import dialog.LoadingDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AIResultActivity extends AppLaunchFlowActivity implements View.OnClickListener, Callback<ChatResp>, SessionSaver.Callback, SettingsFetcher.Callback, HistorySaver.Callback {
    public Activity activity;
    public LoadingDialog progressDialog;
    public PrefsHelper prefs;
    /**
     * Prompt taken from the "msg" extra; a non-empty value makes onCreate send a request, and the
     * retry button re-sends the same text.
     */
    public String message = "";
    /**
     * Selects the heading in onCreate: values 4 to 12 map to specific labels and any other value
     * uses the default result heading.
     */
    public int type = 0;
    public String subject = "";
    /**
     * Remaining message count. onPlanLoaded sets it only while it is still zero, and
     * handleResponse lowers it by one for each successful reply.
     */
    public int messageCount = 0;
    public Handler uiHandler;
    public ErrorResponse errorResponse;


    public static final int DEFAULT_TYPE = 0;
    public Toolbar toolbar;
    public ImageView imvCrown;
    public AppCompatTextView txtHeading;
    public ScrollView svMain;
    public RelativeLayout rlRetry;
    public TypeWriter resultText;
    public AppCompatImageView imvMail, imvBottomCrown, imvCopyMsg, imvShareMsg;
    /**
     * Last successful reply; onClick reads its first choice for copy, share and mail whenever
     * emailResult is empty.
     */
    public ChatResp chatResponse;
    public ReviewFlowManager reviewFlowManager;
    public PremiumStatus settings;
    public SettingsFetcher settingsFetcher;

    /**
     * Stays null until onPlanLoaded delivers a record; while null, handleResponse keeps the count
     * in preferences instead of saving a session.
     */
    public PlanInfo session;
    public SessionSaver sessionSaver;

    public HistorySaver historySaver;

    /**
     * Result passed in ready-made by the caller; when non-empty it is shown without any request
     * and takes priority over chatResponse in onClick.
     */
    public String emailResult = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_result);

        activity = this;

        // The "msg" and "email_result" extras are alternatives: when "msg" is absent the email
        // result is read instead, so one of them is expected.
        if (getIntent().getExtras().containsKey("msg")) {
            message = getIntent().getExtras().getString("msg");
        } else {
            emailResult = getIntent().getExtras().getString("email_result");
        }
        if (getIntent().getExtras().containsKey("subject")) {
            subject = getIntent().getExtras().getString("subject");
        }
        if (getIntent().getExtras().containsKey("type")) {
            type = getIntent().getExtras().getInt("type");
        }

        Analytics.logEvent(0, "", "", "event_app_ai_result_shown");
        progressDialog = new LoadingDialog(activity);
        prefs = new PrefsHelper(activity);
        reviewFlowManager = ReviewManagerFactory.create(this);
        uiHandler = new Handler();

        settings = AppHelper.fromJson(prefs.getSettingsJson(), PremiumStatus.class);
        settingsFetcher = new SettingsFetcher(activity, this);
        sessionSaver = new SessionSaver(activity, this);
        historySaver = new HistorySaver(activity, this);

        toolbar = findViewById(R.id.toolbar);
        imvCrown = findViewById(R.id.imvCrown);
        txtHeading = findViewById(R.id.txtHeading);
        svMain = findViewById(R.id.svMain);
        rlRetry = findViewById(R.id.rlRetry);
        resultText = findViewById(R.id.txtResult);
        imvMail = findViewById(R.id.imvMail);
        imvBottomCrown = findViewById(R.id.imvBottomCrown);
        imvCopyMsg = findViewById(R.id.imvCopyMsg);
        imvShareMsg = findViewById(R.id.imvShareMsg);

        imvCrown.setOnClickListener(this);
        rlRetry.setOnClickListener(this);
        imvMail.setOnClickListener(this);
        imvBottomCrown.setOnClickListener(this);
        imvCopyMsg.setOnClickListener(this);
        imvShareMsg.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // For example, type 7 shows the rewriter label, while type 0 or 3 falls through to the
        // default heading.
        if (type == 4) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_characters));
        } else if (type == 5) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_outline));
        } else if (type == 6) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_plot_twist));
        } else if (type == 7) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_rewriter));
        } else if (type == 8) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_title));
        } else if (type == 9) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_content));
        } else if (type == 10) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_article));
        } else if (type == 11) {
            txtHeading.setText("" + getResources().getString(R.string.label_your_reply));
        } else if (type == 12) {
            txtHeading.setText("" + "Your Thread");
        } else {
            txtHeading.setText("" + getResources().getString(R.string.label_result_page_heading));
        }

        // The mail button appears only when the app name resource contains "Email"; otherwise it
        // is removed from the layout.
        if (getResources().getString(R.string.app_name).contains("Email")) {
            imvMail.setVisibility(View.VISIBLE);
        } else {
            imvMail.setVisibility(View.GONE);
        }

        resultText.setMovementMethod(new ScrollingMovementMethod());

        // A ready-made result is displayed at once, with the retry view hidden and no network
        // call.
        if (emailResult.length() > 0) {
            svMain.setVisibility(View.VISIBLE);
            rlRetry.setVisibility(View.GONE);
            resultText.setText("" + emailResult);
        }

        // With a prompt, crown visibility is updated after the reply in handleResponse; without
        // one it is updated here straight away.
        if (message.length() > 0) {
            requestAiResult();
        } else {
            updateCrownVisibility();
        }
    }

    @Override
    public void onResponse(Call<ChatResp> call, Response<ChatResp> response) {
        // Any exception while handling the reply, such as a body without usage or choices, is
        // logged and turns into the retry view instead of a crash.
        try {
            handleResponse(response);
        } catch (Exception e) {
            Analytics.logEvent(0, "", "", "" + "TryCatchResult" + e.getMessage());
            Toast.makeText(activity, "Error, Please try again", Toast.LENGTH_SHORT).show();
            rlRetry.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ChatResp> call, Throwable t) {
        try {
            // Both the shared loading dialog and this activity's own progress dialog are
            // dismissed, and the retry view is shown so the user can send again.
            AppHelper.dismissLoadingDialog();
            Analytics.logEvent(0, "", t.getMessage(), "event_app_ai_result_error_occurred");
            Toast.makeText(activity, "Error :- " + t.getMessage() + "\nPlease retry", Toast.LENGTH_SHORT).show();
            rlRetry.setVisibility(View.VISIBLE);
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a single-completion request with temperature and top_p both 0.2, then enqueues it
     * with this activity as callback, so the result arrives in onResponse or onFailure. When
     * offline, only a toast appears and the progress dialog is never shown.
     */
    public final void requestAiResult() {
        if (ChatHelper.isNetworkAvailable(activity)) {
            progressDialog.show();

            FirebaseAPIRequest requestChat = new FirebaseAPIRequest();
            requestChat.temperature = 0.2;
            requestChat.top_p = 0.2;
            requestChat.n = 1;
            requestChat.prompt = message;

            // The backend is chosen by the publishing account configured in resources
            String baseUrl = "";
            if (getResources().getString(R.string.account_name).equals("speed-apps")) {
                baseUrl = "https://functions-a.example/prod/";
            } else if (getResources().getString(R.string.account_name).equals("conquer-apps")) {
                baseUrl = "https://functions-b.example/prod/";
            } else if (getResources().getString(R.string.account_name).equals("ai-genius-apps")) {
                baseUrl = "https://functions-c.example/prod/";
            }

            ChatHelper.createClient(activity, baseUrl).getResult(requestChat).enqueue(this);
        } else {
            Toast.makeText(activity, "You are not connected to Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Success requires both a non-null body and the status 200; anything else goes
     * to handleError and shows the retry view.
     */
    public final void handleResponse(Response<ChatResp> response) {
        if (response.body() != null && response.code() == 200) {
            ChatResp data = response.body();
            if (uiHandler != null) {
                // Five seconds after a successful reply, a review request runs on the UI handler.
                uiHandler.postDelayed(new ReviewRequestRunnable(this), 5000);
            }

            chatResponse = data;
            Analytics.logEvent(0, "Prompt token = " + chatResponse.usage.prompt_tokens + "\nCompletion Tokens = " + chatResponse.usage.completion_tokens + "\n Total Tokens = " + chatResponse.usage.total_tokens, "", "event_app_ai_result_generated");
            // For example, a count of 5 becomes 4 here, and that 4 is what gets persisted and
            // logged below.
            messageCount = messageCount - 1;

            // Without a session record, the new count is committed to preferences.
            if (session == null) {
                prefs.editor.putInt("default_msg_count", messageCount);
                prefs.editor.commit();
            } else {
                session.messageCount = messageCount;
                // When the count reaches zero (for example from 1), the session is marked as limit
                // reached, saved with the true flag, and a settings update task is started. Any
                // other count saves with the flag false.
                if (messageCount == 0) {
                    session.limitReached = true;
                    sessionSaver.new SaveSessionTask(true, messageCount, session.userId).execute();

                    settingsFetcher.new UpdateSettingsTask(false, true).execute();
                } else {
                    session.limitReached = false;
                    sessionSaver.new SaveSessionTask(false, messageCount, session.userId).execute();
                }
            }

            Analytics.logEvent(0, String.valueOf(messageCount), "", "event_app_chat_message_count_updated");

            // The first choice is trimmed for display, while history below stores the untrimmed
            // content.
            String resultMessage = chatResponse.choices.get(0).message.content.trim();

            svMain.setVisibility(View.VISIBLE);
            rlRetry.setVisibility(View.GONE);

            // The text is typed out character by character with a delay of 30 between characters
            // instead of being set at once.
            resultText.setCharacterDelay(30);
            resultText.animateText("" + resultMessage);
            updateCrownVisibility();

            // History is keyed by settings.userId, whereas the session save above uses
            // session.userId.
            historySaver.new SaveHistoryTask(type, subject, chatResponse.choices.get(0).message.content, settings.userId).execute();
        } else {
            handleError(response);
            rlRetry.setVisibility(View.VISIBLE);
        }
        // The dialog is dismissed only while the activity is not finishing, so a closing
        // activity's dialog is left alone.
        if (!isFinishing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Reads the error body line by line and joins the lines without separators, parses the result
     * as an ErrorResponse and shows its trimmed message. A missing body, unparsable JSON or null
     * message all end in the generic toast; requireNonNull sends a null parse result to that
     * catch.
     */
    public final void handleError(Response<ChatResp> response) {
        try {
            StringBuilder builder = new StringBuilder();

            BufferedReader errorReader = new BufferedReader(new InputStreamReader(response.errorBody().byteStream()));

            try {
                String line;
                while ((line = errorReader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            errorResponse = AppHelper.fromJson(builder.toString(), ErrorResponse.class);
            Objects.requireNonNull(errorResponse);
            Toast.makeText(activity, errorResponse.message.trim(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Error, Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the text on the clipboard as plain text labelled "Copied Text" and confirms with a
     * toast.
     */
    public final void copyResult(String copy) {
        Analytics.logEvent(0, "", "", "event_app_ai_result_copy_pressed");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData copyData = ClipData.newPlainText("Copied Text", copy);
        clipboard.setPrimaryClip(copyData);
        Toast.makeText(activity, "Copied successfully, paste any where you want.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Both crown buttons lead to trackUpgradeClick and differ only in the analytics event name
        // they log.
        if (v.getId() == R.id.imvCrown) {
            trackUpgradeClick("event_app_ai_result_header_crown_pressed");
        } else if (v.getId() == R.id.rlRetry) {
            Analytics.logEvent(0, "", "", "event_app_ai_result_retry_pressed");
            requestAiResult();
        } else if (v.getId() == R.id.imvMail) {
            shareByGmail(emailResult.length() == 0 ? chatResponse.choices.get(0).message.content : emailResult);
        } else if (v.getId() == R.id.imvBottomCrown) {
            trackUpgradeClick("event_app_ai_result_bottom_crown_pressed");
        } else if (v.getId() == R.id.imvCopyMsg) {
            copyResult(emailResult.length() == 0 ? chatResponse.choices.get(0).message.content : emailResult);
        } else if (v.getId() == R.id.imvShareMsg) {
            shareText(emailResult.length() == 0 ? chatResponse.choices.get(0).message.content : emailResult);
        }
    }

    /**
     * Crowns are shown only when premium is available and the user is not premium, where null
     * settings count as not premium. Example: premium_available true and isPremium true skips the
     * return and hides both.
     */
    public final void updateCrownVisibility() {
        if (getResources().getBoolean(R.bool.premium_available)) {
            imvCrown.setVisibility(View.VISIBLE);
            imvBottomCrown.setVisibility(View.VISIBLE);
            if (settings == null || !settings.isPremium) {
                return;
            }
        }
        imvCrown.setVisibility(View.GONE);
        imvBottomCrown.setVisibility(View.GONE);
    }

    public final void trackUpgradeClick(String event) {
        Analytics.logEvent(0, "", "", event);
        if (getResources().getBoolean(R.bool.premium_available)) {
            // Opens the plan flow with REQ_CHANGE_PLAN only when premium is available; otherwise
            // the tap is just logged.
            fetchPlans(activity, REQ_CHANGE_PLAN);
        }
    }

    /**
     * The first line becomes the email subject and the remainder the body. For example,
     * "Hello\nDear team" gives subject "Hello" and body "Dear team".
     */
    public final void shareByGmail(String result) {
        Analytics.logEvent(0, "", "", "event_app_ai_result_gmail_pressed");
        String sub = result.split("\n")[0];
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, result.replace(sub + "\n", ""));

        final PackageManager pm = getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;

        // Each handler whose package ends in ".gm" or whose class name contains "gmail" replaces
        // the previous pick, so the last match wins. With no match the intent stays implicit and
        // the system resolves it.
        for (ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }

        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }
        startActivity(emailIntent);

    }

    /**
     * Sends plain text through the system chooser, titled with the app name.
     */
    public void shareText(String text) {
        Analytics.logEvent(0, "", "", "event_app_ai_result_share_pressed");
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
    }

    @Override
    public void onBackPressed() {
        showAd(activity, null, true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like Back, and every menu item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onPlanLoaded(long id, PlanInfo result) {

        session = result;
        if (result == null) {
            if (messageCount == 0) {
                messageCount = prefs.getDefaultMsgCount();
            }
        } else {
            if (messageCount == 0) {
                messageCount = result.messageCount;
            }
        }
        Analytics.logEvent(0, String.valueOf(messageCount), "", "event_app_chat_message_count_updated");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (settings == null) {
            settingsFetcher.new FetchSettingsTask().execute();
        }

        if (session == null) {
            sessionSaver.new LoadSessionTask(settings.userId).execute();
        }
    }

    @Override
    public void onSettingsLoaded(long id, PremiumStatus result) {
        settings = result;
    }

    @Override
    public void onHistoryLoaded(long id, List<HistoryItem> result) {

    }
}
