/*
 * Robolectric tests that show each form in a new user's create screen, fill it through
 * CreateScreen's type and pick helpers, press write and compare the started intent's prompt, type
 * and topic. Fields not filled show their defaults in the prompt: English for language, Formal for
 * the quote tone. Other tests check that empty inputs set errors and open nothing. They also check
 * that a free user without messages is sent to a plans screen while a premium one is not.
 */
package app.ai.writer;

import static com.lib.chat.gpt.main.activity.CreateScreen.assertResult;
import static com.lib.chat.gpt.main.activity.CreateScreen.pick;
import static com.lib.chat.gpt.main.activity.CreateScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.billing.activity.SubscriptionActivity;
import com.billing.activity.SyncPlansActivity;
import com.lib.chat.gpt.main.activity.CreateScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import assistant.AdvisorFragment;
import prefs.PrefsHelper;
import writer.AffirmationFragment;
import writer.CourseFragment;

/** The forms AICreateActivity names that the first commit lacked, each shown in the create screen. */
@RunWith(RobolectricTestRunner.class)
public class CreateFormsTest {
    private CreateScreen screen;

    @Before
    public void start() {
        screen = CreateScreen.newUser();
    }

    @Test
    public void summaryForm() {
        SummaryFragment form = screen.show(new SummaryFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "The long article");
        pick(form.toneDropdown, "Friendly");
        pick(form.languageDropdown, "Other");
        type(form.otherLanguageInput, "Dutch");
        assertResult(screen.write(), "Summarize the following text The long article & keep the tone Friendly & keep the language Dutch", 0, "The long article");
        // The form's activity finishes once the result is opened.
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void dreamFormKeepsTheTopicItWasGiven() {
        screen.show(new DreamFragment("Flying over the sea", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        // The topic passed to the constructor is written without typing and goes through
        // unchanged.
        assertResult(screen.write(), "Interpret my dream Flying over the sea & keep the language English", 0, "Flying over the sea");
    }

    @Test
    public void newsletterForm() {
        NewsletterFragment form = screen.show(new NewsletterFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "Spring sale");
        // "Other" works for tone the same way as for language: the typed text replaces it.
        pick(form.toneInput, "Other");
        type(form.otherToneInput, "Cheerful");
        pick(form.languageInput, "French");
        assertResult(screen.write(), "Write a newsletter on Spring sale & keep the tone Cheerful & keep the language French", 0, "Spring sale");
    }

    @Test
    public void quoteForm() {
        QuoteFragment form = screen.show(new QuoteFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "Courage");
        pick(form.languageInput, "Spanish");
        // Only the language was picked; the tone comes out as Formal.
        assertResult(screen.write(), "Write quotes on Courage & keep the tone Formal & keep the language Spanish", 0, "Courage");
    }

    @Test
    public void smartChatForm() {
        SmartChatFragment form = screen.show(new SmartChatFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "Why is the sky blue?");
        pick(form.toneDropdown, "Humorous");
        pick(form.languageDropdown, "German");
        assertResult(screen.write(), "Answer Why is the sky blue? & keep the tone Humorous & keep the language German", 0, "Why is the sky blue?");
    }

    @Test
    public void jokesForm() {
        JokesFragment form = screen.show(new JokesFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "Cats");
        pick(form.languageDropdown, "Other");
        type(form.otherLanguageInput, "Latin");
        assertResult(screen.write(), "Write jokes on Cats & keep the language Latin", 0, "Cats");
    }

    @Test
    public void courseAffirmationAndAdvisorForms() {
        // Three forms in a row on one screen: each form shown sets itself as the write button's
        // listener, so write() reaches the one just shown.
        CourseFragment course = screen.show(new CourseFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(course.topicInput, "Python");
        // Nothing picked, so the first language, English, is used.
        assertResult(screen.write(), "Create a course on Python & add modules and lessons & keep the language English", 0, "Python");

        AffirmationFragment affirmation = screen.show(new AffirmationFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(affirmation.topicInput, "Confidence");
        pick(affirmation.languageDropdown, "Hindi");
        assertResult(screen.write(), "Write affirmations for Confidence & keep the language Hindi", 0, "Confidence");

        AdvisorFragment advisor = screen.show(new AdvisorFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(advisor.topicInput, "Saving money");
        assertResult(screen.write(), "Give me advice on Saving money & keep the language English", 0, "Saving money");
    }

    @Test
    public void emptyTopicAndEmptyOtherShowTheirErrorsAndOpenNothing() {
        SummaryFragment form = screen.show(new SummaryFragment("", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        // "Other" empties the language, and with the box and topic left empty all three errors
        // appear.
        pick(form.languageDropdown, "Other");
        assertNull(screen.write());
        assertEquals("Please provide details", form.topicInput.getError().toString());
        assertEquals("Please enter other language here", form.otherLanguageInput.getError().toString());
        // This error on the dropdown layout comes from the empty language the other box left
        // behind.
        assertEquals("Please select at least one", form.languageLayout.getError().toString());
    }

    @Test
    public void aFreeUserWithNoMessagesLeftGoesToThePlans() {
        // Zeroes the saved free-message count through the preferences editor before the form is
        // shown, since forms load their count in onCreateView.
        new PrefsHelper(screen.activity).editor.putInt("default_msg_count", 0).commit();
        screen.show(new JokesFragment("Cats", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        String plans = screen.write().getComponent().getClassName();
        // Either plans activity is accepted.
        assertTrue(plans.equals(SyncPlansActivity.class.getName()) || plans.equals(SubscriptionActivity.class.getName()));

        // Premium users skip the message gate, so the same form now opens the result.
        screen.activity.dataHolder.isPremium = true;
        screen.show(new JokesFragment("Cats", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        assertResult(screen.write(), "Write jokes on Cats & keep the language English", 0, "Cats");
    }
}
