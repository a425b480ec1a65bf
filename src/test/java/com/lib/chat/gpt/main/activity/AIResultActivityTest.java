/*
 * Runs AIResultActivity against a local AiServer, whose base URL reaches the app through the
 * "ai.server.url" system property. Opening with "msg" sends the prompt, and the answer is handled
 * on the main looper, so waitUntil mixes sleeping with idling. A success is typed into resultText,
 * saved to history and charged to the free message count or to the session count, and a rate
 * prompt follows 5 s later. Failures show the retry row and a toast. Opening with "email_result"
 * shows saved text without a request.
 */
package com.lib.chat.gpt.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.academic.writer.R;
import com.billing.activity.SyncPlansActivity;
import com.lib.chat.gpt.main.model.response.ChatResp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import prefs.PrefsHelper;
import repository.AppDatabase;
import retrofit2.Response;

/** The result screen against the AI server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AIResultActivityTest {
    /**
     * One server serves the whole class. stopServer stops it and clears the property.
     */
    private static AiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("ai.server.url");
    }

    @Before
    public void pointAtServer() {
        // Reset before every test because tests repoint it. Retries pick up a changed value, so
        // the activity reads it for each request.
        System.setProperty("ai.server.url", server.baseUrl());
    }

    private static AIResultActivity open(String extra, String value) {
        // "subject" and "type" become the query and template columns of the saved history row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIResultActivity.class)
                .putExtra(extra, value).putExtra("subject", "Rivers").putExtra("type", 8);
        return Robolectric.buildActivity(AIResultActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the server's answer has been handled there. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s, before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void promptIsAnsweredShownSavedAndCountedThenRatePromptShows() throws Exception {
        AIResultActivity activity = open("msg", "Write a title on rivers and mountains");
        waitUntil(() -> activity.chatResponse != null);

        String content = activity.chatResponse.choices.get(0).message.content;
        // The answer must contain both words of the prompt, which shows the prompt reached the
        // server.
        assertTrue(content, content.contains("rivers") && content.contains("mountains"));
        // The result is typed out over time. Allowing 30 ms per character plus 1 s lets a
        // 100-character answer finish within 4 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30L * content.length() + 1000));
        assertEquals(content.trim(), activity.resultText.getText().toString());
        assertEquals(View.VISIBLE, activity.svMain.getVisibility());
        assertEquals(activity.getString(R.string.label_your_title), activity.txtHeading.getText().toString());
        assertFalse(activity.progressDialog.isShowing());
        // A free user is charged one message from the default count.
        assertEquals(PrefsHelper.DEFAULT_MSG_COUNT - 1, new PrefsHelper(activity).getDefaultMsgCount());
        try (Cursor saved = AppDatabase.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT template, query FROM history WHERE content = ?", new String[]{content})) {
            assertTrue(saved.moveToFirst());
            assertEquals(8, saved.getInt(0));
            // Template 8 and query "Rivers" come from the "type" and "subject" extras.
            assertEquals("Rivers", saved.getString(1));
        }

        // 5 s after the success the review is asked for; without the store's review flow the app's
        // own rate dialog shows, and its positive button opens the store page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the market URI built from the app's package name.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void sessionCountReachingZeroMarksTheLimitReached() throws Exception {
        SQLiteDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Makes user 1 premium, with one session message left and the limit not yet reached.
        db.execSQL("INSERT OR REPLACE INTO settings (user_id, is_premium) VALUES (1, 1)");
        db.execSQL("INSERT OR REPLACE INTO session (user_id, message_count, limit_reached) VALUES (1, 1, 0)");
        AIResultActivity activity = open("msg", "Write a title on lakes");
        waitUntil(() -> activity.chatResponse != null);

        try (Cursor session = db.rawQuery("SELECT message_count, limit_reached FROM session WHERE user_id = 1", null)) {
            assertTrue(session.moveToFirst());
            // The single message is spent, 1 - 1 = 0, and limit_reached becomes 1.
            assertEquals(0, session.getInt(0));
            assertEquals(1, session.getInt(1));
        }
        // Reaching zero drops premium in the activity's settings. The default free count is
        // untouched because the session was charged instead.
        assertFalse(activity.settings.isPremium);
        assertEquals(PrefsHelper.DEFAULT_MSG_COUNT, new PrefsHelper(activity).getDefaultMsgCount());
    }

    @Test
    public void errorStatusAndFailedCallShowRetryAndRetryRequestsAgain() throws Exception {
        // The server has no route under "missing/", so it answers with an error status, and the
        // server's message is toasted.
        System.setProperty("ai.server.url", server.baseUrl() + "missing/");
        AIResultActivity activity = open("msg", "Write a title on rivers");
        waitUntil(() -> activity.rlRetry.getVisibility() == View.VISIBLE);
        assertEquals("No endpoint POST /missing/api.live", ShadowToast.getTextOfLatestToast());
        assertNull(activity.chatResponse);
        assertFalse(activity.progressDialog.isShowing());

        // nothing listens on port 1: the call itself fails
        System.setProperty("ai.server.url", "http://127.0.0.1:1/");
        activity.rlRetry.performClick();
        // A failed call toasts text that starts with "Error :- " and ends with "\nPlease retry".
        waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("Error :- "));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("\nPlease retry"));

        System.setProperty("ai.server.url", server.baseUrl());
        activity.rlRetry.performClick();
        waitUntil(() -> activity.chatResponse != null);
        // Retrying against the working URL hides the retry row and shows the result.
        assertEquals(View.GONE, activity.rlRetry.getVisibility());
        assertEquals(View.VISIBLE, activity.svMain.getVisibility());

        // a success that holds no answer closes the dialog and offers the retry too
        activity.progressDialog.show();
        // Called directly with an empty ChatResp, so no network is involved and the empty-answer
        // branch runs on the main thread.
        activity.onResponse(null, Response.success(new ChatResp()));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.rlRetry.getVisibility());
        assertEquals("Error, Please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedResultIsShownWithoutRequestAndCopiedSharedMailed() {
        String saved = "Rivers\nRivers shape the land.";
        AIResultActivity activity = open("email_result", saved);
        assertEquals(saved, activity.resultText.getText().toString());
        assertEquals(View.VISIBLE, activity.svMain.getVisibility());
        // a request would have shown the loading dialog first
        assertFalse(activity.progressDialog.isShowing());

        activity.imvCopyMsg.performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // Copy puts the whole shown text on the clipboard.
        assertEquals(saved, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.imvShareMsg.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent carries the text.
        assertEquals(saved, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.imvMail.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("Rivers", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The first line becomes the mail subject and the rest the body: "Rivers" and "Rivers
        // shape the land.".
        assertEquals("Rivers shape the land.", mail.getStringExtra(Intent.EXTRA_TEXT));

        // the crown of a user who is not premium asks for the plans
        assertEquals(View.VISIBLE, activity.imvCrown.getVisibility());
        // A user who is not premium is sent to SyncPlansActivity, not straight to the paywall.
        activity.imvCrown.performClick();
        assertEquals(SyncPlansActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        // Idled so that the posted work of leaving runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
