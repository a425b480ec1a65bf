/*
 * Drives the chat screens and the recommend and wedding-hashtag forms under Robolectric against
 * one AiServer shared by the class. Before each test ai.server.url points at that server, the
 * static loading dialog is cleared, and a premium status with userId 7 is saved. Tests build the
 * screens through CreateScreen or openChat, act on the views, and use waitUntil to run the main
 * looper until background calls land. They then check the started intents, the assistant and
 * history tables in AppDatabase, the toasts, the remaining message count, and the prompts the
 * forms build.
 */
package ui.aichat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.CreateScreen;
import com.lib.chat.gpt.main.activity.aiGirlFriend.AIGFChatActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import aiserver.AiServer;
import app.ai.base.EmailHistoryFragment;
import app.util.AppHelper;
import billing.PlanInfo;
import premium.PremiumStatus;
import prefs.PrefsHelper;
import repository.AppDatabase;

/** The chat screens against the AI server stand-in, and the recommend and wedding hashtag forms. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * Static so that all tests share one server; one test stops it and assigns a new one, so the
     * field is not final.
     */
    private static AiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Each test sets the property in @Before, and one sets a different value, so clearing it
        // once here is enough.
        System.clearProperty("ai.server.url");
    }

    @Before
    public void pointAtServer() {
        System.setProperty("ai.server.url", server.baseUrl());
        // Cleared so that a dialog left over from an earlier test cannot affect the assertNull on
        // it later.
        AppHelper.loadingDialog = null;
        // The userId 7 saved here is what the history row's user_id is later expected to hold.
        new PrefsHelper(RuntimeEnvironment.getApplication()).savePremiumStatus("{\"userId\":7}");
    }

    /** Runs the main looper (its clock too, for the status polls) until the condition holds. */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 20 ms real sleep plus 200 ms of looper time: about 6 s of wall
        // clock and 60 s of looper clock. The sleep lets network threads finish, and the idle runs
        // their posted results and any delayed polls.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Checked once more so that a timeout fails with an assertion rather than passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    private static AIGFChatActivity openChat(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIGFChatActivity.class).putExtras(extras);
        AIGFChatActivity activity = Robolectric.buildActivity(AIGFChatActivity.class, intent).setup().get();
        CreateScreen.idle();
        return activity;
    }

    private static AiChatFragment chatOf(AIGFChatActivity activity) {
        // The cast assumes fmContainerChat holds an AiChatFragment; anything else there gives a
        // ClassCastException.
        return (AiChatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fmContainerChat);
    }

    private static void send(AiChatFragment chat, String message) {
        chat.messageInput.setText(message);
        // send only types and clicks; callers wait for the outcome themselves.
        chat.sendButtonLayout.performClick();
    }

    @Test
    public void nameCreatesTheAssistantAndOpensTheChat() throws Exception {
        CreateScreen screen = new CreateScreen();
        SetNameFragment form = screen.show(new SetNameFragment("Hello there", 12, new PremiumStatus(), null, 0));
        // This form is expected to hide the screen's llHeader.
        assertEquals(View.GONE, screen.activity.findViewById(R.id.llHeader).getVisibility());
        form.nameInput.setText("Mia");
        form.continueButton.performClick();
        // The screen finishes only after the create call has returned, so waiting on isFinishing
        // covers that round trip.
        waitUntil(screen.activity::isFinishing);

        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(AIGFChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Hello there", started.getStringExtra("topic"));
        assertEquals(12, started.getIntExtra("type", 0));
        try (Cursor saved = AppDatabase.getInstance(screen.activity).getReadableDatabase()
                .rawQuery("SELECT id, model FROM assistant WHERE name = 'Mia'", null)) {
            assertTrue(saved.moveToFirst());
            // The id must come back from the server with the asst_ prefix and be saved with the
            // model name the server returned.
            assertTrue(saved.getString(0).startsWith("asst_"));
            assertEquals("writer-stand-in", saved.getString(1));
        }
        AIGFChatActivity chat = openChat(started);
        // The chat's toolbar title is the name of the assistant just created.
        assertEquals("Mia", ((Toolbar) chat.findViewById(R.id.toolbarHeader)).getTitle().toString());
    }

    @Test
    public void messageGoesThroughThreadMessageRunAndStatusAndTheAnswerIsShown() throws Exception {
        // An existing assistant row lets the chat start directly at the message step, with no
        // create call.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO assistant (id, name) VALUES ('asst_local', 'Zoe')");
        AIGFChatActivity activity = openChat(new Intent().putExtra("type", 12));
        AiChatFragment chat = chatOf(activity);
        send(chat, "Tell me about mountains");
        // Two entries are expected: the user's message and the answer.
        waitUntil(() -> chat.messages.size() == 2);

        assertEquals("Tell me about mountains", chat.messages.get(0).content);
        assertTrue(chat.messages.get(1).content.contains("mountains"));
        // Run once more so the list lays out the answer row before its view holder is looked up.
        CreateScreen.idle();
        TextView answer = chat.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtChatMsg);
        assertEquals(chat.messages.get(1).content, answer.getText().toString());
        assertEquals("", chat.messageInput.getText().toString());
        // Sending one message uses one count from the default.
        assertEquals(PrefsHelper.DEFAULT_MSG_COUNT - 1, new PrefsHelper(activity).getAvailableCount());

        // The chat is in the history as "assistant:thread".
        try (Cursor saved = AppDatabase.getInstance(activity).getReadableDatabase().rawQuery(
                "SELECT template, query, content, user_id FROM history ORDER BY id DESC LIMIT 1", null)) {
            assertTrue(saved.moveToFirst());
            assertEquals(12, saved.getInt(0));
            assertEquals("Tell me about mountains", saved.getString(1));
            // The history content holds the assistant id and the thread id joined by a colon.
            assertEquals("asst_local:" + chat.currentRun.threadId, saved.getString(2));
            assertEquals(7, saved.getInt(3));
        }
    }

    /** A chat build's host of the History tab: its app_name has "Girl", as HomeFragment tests it. */
    public static class ChatBuildActivity extends AppCompatActivity {
        /**
         * Built once and cached, so every call returns the same Resources object.
         */
        private Resources chatBuild;

        @Override
        public Resources getResources() {
            if (chatBuild == null) {
                Resources base = super.getResources();
                chatBuild = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        // Only app_name is replaced; all other ids fall through to the real
                        // resources.
                        return id == R.string.app_name ? "AI Girl Friend" : super.getString(id);
                    }
                };
            }
            return chatBuild;
        }
    }

    /** Names a partner on SetNameFragment and returns the chat screen it starts. */
    private static Intent partner(String name) throws Exception {
        CreateScreen screen = new CreateScreen();
        SetNameFragment form = screen.show(new SetNameFragment("", 12, new PremiumStatus(), null, 0));
        form.nameInput.setText(name);
        form.continueButton.performClick();
        waitUntil(screen.activity::isFinishing);
        return shadowOf(screen.activity).getNextStartedActivity();
    }

    @Test
    public void aHistoryRowOfAChatBuildReopensThatChatWithItsOwnPartner() throws Exception {
        AiChatFragment iris = chatOf(openChat(partner("Iris Vale")));
        send(iris, "Tell me about the old lighthouse keepers");
        waitUntil(() -> iris.messages.size() == 2);
        // A second partner is created after Iris but never chatted with, so the row tapped below
        // must bring back Iris, not the newest assistant.
        partner("Noor");

        ChatBuildActivity home = Robolectric.buildActivity(ChatBuildActivity.class).setup().get();
        EmailHistoryFragment history = new EmailHistoryFragment();
        // Hosted in ChatBuildActivity so the history list sees the app_name it checks for.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        CreateScreen.idle();
        // Tapping row 0, the only saved chat, starts the chat screen for that row.
        history.historyList.findViewHolderForAdapterPosition(0).itemView.performClick();

        AIGFChatActivity activity = openChat(shadowOf(home).getNextStartedActivity());
        AiChatFragment reopened = chatOf(activity);
        // The reopened chat must load the earlier question and answer from its thread.
        waitUntil(() -> reopened.messages.size() == 2);
        assertEquals(iris.messages.get(1).content, reopened.messages.get(1).content);
        assertEquals("Iris Vale", ((Toolbar) activity.findViewById(R.id.toolbarHeader)).getTitle().toString());
        // no count is used for the history; the next message is answered on that thread by Iris
        assertEquals(PrefsHelper.DEFAULT_MSG_COUNT - 1, new PrefsHelper(activity).getAvailableCount());
        send(reopened, "And their storms?");
        waitUntil(() -> reopened.messages.size() == 4);
        // The reply has to come from the same partner on the same thread, so its text opens with
        // Iris's name and quotes the new message.
        assertTrue(reopened.messages.get(3).content.startsWith("Iris Vale here. You wrote: \"And their storms?\""));
    }

    @Test
    public void emptyNameEmptyMessageNoCountAndFailedCallShowTheirErrors() throws Exception {
        CreateScreen screen = new CreateScreen();
        SetNameFragment form = screen.show(new SetNameFragment("", 0, new PremiumStatus(), null, 0));
        // An empty name sets the field's error and starts no screen.
        form.continueButton.performClick();
        assertEquals("Name cannot be blank", form.nameInput.getError().toString());
        assertNull(shadowOf(screen.activity).getNextStartedActivity());

        AiChatFragment chat = chatOf(openChat(new Intent()));
        // Whitespace only counts as an empty message.
        send(chat, "  ");
        assertEquals("Please type your message", ShadowToast.getTextOfLatestToast());
        // The count is set directly to 0 to reach the expiry message without sending real
        // messages.
        chat.remainingCount = 0;
        send(chat, "Hi");
        assertEquals("Your available counts expired.", ShadowToast.getTextOfLatestToast());

        // A server that can't be reached: the failure's message shows, the screen stays.
        server.stop();
        try {
            chat.remainingCount = 1;
            send(chat, "Hi");
            // String.valueOf turns a missing toast into the text "null" instead of throwing on
            // startsWith.
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Error :- "));
        } finally {
            server = AiServer.start();
        }
    }

    @Test
    public void anErrorStatusShowsTheServersMessageAndClosesTheDialog() throws Exception {
        // Prefixing every path with missing/ makes each endpoint unknown, and the server's reply
        // text is shown verbatim in the toast.
        System.setProperty("ai.server.url", server.baseUrl() + "missing/");
        CreateScreen screen = new CreateScreen();
        SetNameFragment form = screen.show(new SetNameFragment("", 0, new PremiumStatus(), null, 0));
        form.nameInput.setText("Mia");
        form.continueButton.performClick();
        waitUntil(() -> "No endpoint POST /missing/assCA/api.create.assistance".equals(ShadowToast.getTextOfLatestToast()));

        AiChatFragment chat = chatOf(openChat(new Intent()));
        send(chat, "Hi");
        waitUntil(() -> "No endpoint POST /missing/assCT/api.create.thread".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the loading dialog must be dismissed and the static field cleared.
        assertNull(AppHelper.loadingDialog);
    }

    /** The chat the system makes again (no-argument constructor) takes its screen's extras. */
    @Test
    public void aChatMadeAgainByTheSystemTakesItsScreensExtras() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO assistant (id, name) VALUES ('asst_local', 'Zoe')");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIGFChatActivity.class).putExtra("type", 12);
        ActivityController<AIGFChatActivity> controller = Robolectric.buildActivity(AIGFChatActivity.class, intent).setup();
        // recreate rebuilds the activity and its fragment, the fragment through its no-argument
        // constructor. The title and historyType below must still come from the intent's extras
        // and the saved assistant.
        controller.recreate();
        CreateScreen.idle();
        assertEquals("Zoe", ((Toolbar) controller.get().findViewById(R.id.toolbarHeader)).getTitle().toString());
        assertEquals(12, chatOf(controller.get()).historyType);
    }

    /** A create screen for a premium user, with the topic and type a new form is given. */
    private static CreateScreen premiumScreen(String topic, int type) {
        CreateScreen screen = new CreateScreen();
        // These fields are what a form made with no arguments has to read its topic, type and
        // premium flag from.
        screen.activity.topic = topic;
        screen.activity.type = type;
        screen.activity.dataHolder.isPremium = true;
        return screen;
    }

    /** The form as the system makes it again: through the fragment factory, no-argument constructor. */
    private static <T extends Fragment> T remade(CreateScreen screen, Class<T> form) {
        // Going through the fragment factory mirrors how the system restores a fragment, so no
        // constructor arguments reach it.
        return form.cast(screen.activity.getSupportFragmentManager().getFragmentFactory()
                .instantiate(form.getClassLoader(), form.getName()));
    }

    @Test
    public void formsTheSystemMakesAgainTakeTheCreateScreensValues() throws Exception {
        CreateScreen screen = premiumScreen("a hotel in Rome", 3);
        screen.show(remade(screen, AiRecommendFragment.class));
        // The prompt is built from the topic taken from the screen, and the type and topic are
        // passed on unchanged.
        CreateScreen.assertResult(screen.write(), "Recommend me a hotel in Rome & keep language English", 3, "a hotel in Rome");

        screen = premiumScreen("our beach day", 5);
        WeddingHashtagFragment wedding = screen.show(remade(screen, WeddingHashtagFragment.class));
        wedding.yourNameInput.setText("Ana");
        wedding.partnerNameInput.setText("Leo");
        // An empty wedding date leaves two spaces before the next "&", and tone and language fall
        // back to Formal and English.
        CreateScreen.assertResult(screen.write(), "Generate wedding hashtags for our beach day & Your Full Name Ana & Partner"
                + " Full Name Leo & Wedding date  &  keep the tone Formal & keep the language English", 5, "our beach day");

        screen = premiumScreen("Hello there", 12);
        // The templateId set on the screen must be carried into the chat intent.
        screen.activity.templateId = 4;
        SetNameFragment name = screen.show(remade(screen, SetNameFragment.class));
        name.nameInput.setText("Mia");
        name.continueButton.performClick();
        waitUntil(screen.activity::isFinishing);
        Intent chat = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals("Hello there", chat.getStringExtra("topic"));
        assertEquals(12, chat.getIntExtra("type", 0));
        assertEquals(4, chat.getIntExtra("templateId", 0));
    }

    @Test
    public void dropdownsStillListTheirChoicesWhenTheFormsViewIsMadeAgain() {
        CreateScreen screen = premiumScreen("", 0);
        AiRecommendFragment recommend = screen.show(new AiRecommendFragment("a hotel", 3, screen.activity.dataHolder, null));
        // After the view is rebuilt the dropdowns must still hold their choices, or the pick below
        // finds nothing to select.
        CreateScreen.remakeView(screen.activity.getSupportFragmentManager(), recommend);
        CreateScreen.pick(recommend.languageDropdown, "French");
        CreateScreen.assertResult(screen.write(), "Recommend me a hotel & keep language French", 3, "a hotel");

        screen = premiumScreen("", 0);
        WeddingHashtagFragment form = screen.show(new WeddingHashtagFragment("our day", 5, screen.activity.dataHolder, null));
        CreateScreen.remakeView(screen.activity.getSupportFragmentManager(), form);
        form.yourNameInput.setText("Ana");
        form.partnerNameInput.setText("Leo");
        CreateScreen.pick(form.toneSelect, "Friendly");
        CreateScreen.pick(form.languageSelect, "Spanish");
        assertTrue(screen.write().getStringExtra("msg").endsWith("keep the tone Friendly & keep the language Spanish"));
    }

    @Test
    public void recommendFormOpensTheResultWithItsPrompt() {
        CreateScreen screen = new CreateScreen();
        screen.activity.dataHolder.isPremium = true;
        AiRecommendFragment form = screen.show(new AiRecommendFragment("a hotel in Rome", 3, screen.activity.dataHolder, null));
        CreateScreen.type(form.keyPointsInput, "quiet");
        // Choosing "Other" means the text in otherLanguageInput is used as the language.
        CreateScreen.pick(form.languageDropdown, "Other");
        CreateScreen.type(form.otherLanguageInput, "Italian");
        CreateScreen.assertResult(screen.write(), "Recommend me a hotel in Rome & keypoint are quiet & keep language Italian",
                3, "a hotel in Rome");
    }

    @Test
    public void weddingHashtagFormOpensTheResultWithItsPrompt() {
        CreateScreen screen = new CreateScreen();
        screen.activity.dataHolder.isPremium = true;
        WeddingHashtagFragment form = screen.show(new WeddingHashtagFragment("our beach day", 5, screen.activity.dataHolder, null));
        CreateScreen.type(form.yourNameInput, "Ana Ruiz");
        CreateScreen.type(form.partnerNameInput, "Leo Park");
        CreateScreen.type(form.weddingDateInput, "12 June");
        CreateScreen.pick(form.toneSelect, "Other");
        CreateScreen.type(form.otherToneInput, "dreamy");
        CreateScreen.pick(form.languageSelect, "Spanish");
        // With tone "Other" the typed tone "dreamy" is used; note the double space before "keep
        // the tone".
        CreateScreen.assertResult(screen.write(), "Generate wedding hashtags for our beach day & Your Full Name Ana Ruiz"
                + " & Partner Full Name Leo Park & Wedding date 12 June &  keep the tone dreamy & keep the language Spanish",
                5, "our beach day");
    }

    /** The paywall's way in (BaseFragment.openPlans) opens with openDashboard false. */
    @Test
    public void formsOfAFreeUserWithNoMessagesLeftOpenThePlans() {
        CreateScreen screen = new CreateScreen();
        PlanInfo plan = new PlanInfo();
        // A free user with a PlanInfo and no messages left gets the plans screen instead of the
        // result.
        screen.show(new AiRecommendFragment("a hotel", 0, screen.activity.dataHolder, plan));
        // The default passed here is true, so the test fails unless the extra is present and
        // false.
        assertFalse(screen.write().getBooleanExtra("openDashboard", true));

        // The same screen is reused; shown() returns the form that is showing now, so the casts
        // below reach the wedding form.
        screen.show(new WeddingHashtagFragment("our day", 0, screen.activity.dataHolder, plan));
        ((WeddingHashtagFragment) screen.shown()).yourNameInput.setText("Ana");
        ((WeddingHashtagFragment) screen.shown()).partnerNameInput.setText("Leo");
        assertFalse(screen.write().getBooleanExtra("openDashboard", true));
    }
}
