/*
 * Checks the rules the forms apply before writing. Empty required fields get errors on their box
 * or layout and nothing opens; a free user goes through only while the free count allows;
 * otherwise a plans screen opens. Free status is set by storing the message count and clearing the
 * premium flag, and premium status comes from the shared helper. Two sweeps cover every listed
 * form at once: one builds each form with no arguments and fills it blindly, the other rebuilds
 * each form's view and checks that every dropdown still lists rows.
 */
package app.ai.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;
import com.billing.activity.SyncPlansActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.lib.chat.gpt.main.activity.AIResultActivity;
import com.lib.chat.gpt.main.activity.CreateScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;

import app.ai.writeforme.AstrologyWriteFragment;
import app.ai.writeforme.HashtagWriteFragment;
import app.ai.writer2.AiEbookContentFragment;
import app.ai.writer2.AiEbookFragment;
import app.ai.writer2.AiSectionFragment;
import assistant.AdvisorFragment;
import billing.PlanInfo;
import prefs.PrefsHelper;
import premium.PremiumStatus;
import writer.AffirmationFragment;
import writer.CourseFragment;

/** The forms' checks and their gate: errors on empty fields, the free count and the plans screen. */
@RunWith(RobolectricTestRunner.class)
public class WriterFormRulesTest extends WriterFormCase {

    /** Every form the create screen shows, but the chat ones. */
    private static final Class<?>[] FORMS = {AstrologyWriteFragment.class, HashtagWriteFragment.class,
            AcademicWriterFragment.class, AiCodeFragment.class, AiEssayFragment.class, AiJobDescFragment.class,
            JokesFragment.class, AiMessageGeneratorFragment.class, AiNovelFragment.class, AiParagraphFragment.class,
            AiPoemFragment.class, AiProposalFragment.class, AiRecipeFragment.class, SmartChatFragment.class,
            AiTranslatorFragment.class, AiVideoScriptFragment.class, AiWorkoutFragment.class, DreamFragment.class,
            BioGenFragment.class, BlogWriteFragment.class, BudgetPlannerFragment.class, CalendarFragment.class,
            CharacterSketchFragment.class, CoverLetterFragment.class, DescriptionFragment.class, EmailWriteFragment.class,
            FactWriteFragment.class, SummaryFragment.class, IdeaFragment.class, InvoiceFragment.class,
            LegalDocFragment.class, LyricsWriterFragment.class, MealPlannerFragment.class, PrayerFragment.class,
            ProductReviewFragment.class, PromptFragment.class, RewriteFragment.class, ScriptFragment.class,
            SocialPostFragment.class, NewsletterFragment.class, QuoteFragment.class,
            TravelPlanFragment.class, TweetFragment.class, WebsiteBuilderFragment.class, AiEbookContentFragment.class,
            AiEbookFragment.class, AiSectionFragment.class, AdvisorFragment.class, AffirmationFragment.class,
            CourseFragment.class};

    private PremiumStatus free(int count) {
        // The count is stored and committed under the message-count key before the premium flag is
        // cleared, so the form built next sees a free user with that count; the returned holder is
        // the screen's own, as in premium().
        new PrefsHelper(screen.activity).editor.putInt(PrefsHelper.KEY_MSG_COUNT, count).commit();
        screen.activity.dataHolder.isPremium = false;
        return screen.activity.dataHolder;
    }

    private CharSequence layoutError(int id) {
        // Reads the error from the TextInputLayout itself rather than its text box, since the
        // "Please select at least one" errors are set on the layouts.
        return ((TextInputLayout) screen.shown().requireView().findViewById(id)).getError();
    }

    private void assertPlansOpened(Intent intent) {
        String screenName = intent.getComponent().getClassName();
        // The plans screen may be either of two activities, so both class names pass, and the
        // actual name is the failure message.
        assertTrue(screenName, screenName.equals(SyncPlansActivity.class.getName()) || screenName.equals(SubscriptionActivity.class.getName()));
    }

    @Test
    public void emptyRequiredFieldShowsItsErrorAndOpensNothing() {
        screen.show(new AcademicWriterFragment("", 0, premium(), plan()));
        // A null result means no screen opened; the error lands on the topic box with the key
        // points text.
        assertNull(screen.write());
        assertEquals("Please provide key points", String.valueOf(view(R.id.eTextTopic).getError()));
    }

    @Test
    public void otherWithoutTextShowsBothErrors() {
        screen.show(new AiEssayFragment("Dogs", 0, premium(), plan()));
        pick(R.id.acSelectLanguage, "Other");
        // Picking Other shows the Other language layout; leaving its box empty then sets errors on
        // two views, the box and the dropdown's layout.
        assertEquals(View.VISIBLE, screen.shown().requireView().findViewById(R.id.tilOtherLanguage).getVisibility());
        assertNull(screen.write());
        assertEquals("Please enter other language here", String.valueOf(view(R.id.eTextOtherLanguage).getError()));
        assertEquals("Please select at least one", String.valueOf(layoutError(R.id.tilSelectLanguage)));
    }

    @Test
    public void proposalErrorIsOnTheProposalField() {
        screen.show(new AiProposalFragment("", 0, premium(), plan()));
        in(R.id.eTextKeyPoints, "budget 5k");
        assertNull(screen.write());
        assertEquals("Please provide key points", String.valueOf(view(R.id.eTextProposalFor).getError()));
        // The key points box is filled, so the error belongs only to the proposal box and the key
        // points box has none.
        assertNull(view(R.id.eTextKeyPoints).getError());
    }

    @Test
    public void scriptNeedsATypeAndAGenre() {
        screen.show(new ScriptFragment("a heist", 0, premium(), plan()));
        // The preset topic covers the text, but both dropdowns start empty, so each layout shows
        // its own error.
        assertNull(screen.write());
        assertEquals("Please select at least one", String.valueOf(layoutError(R.id.tilSelectType)));
        assertEquals("Please select at least one", String.valueOf(layoutError(R.id.tilSelectGenre)));
    }

    @Test
    public void emailReplyNeedsTheEmailAndQuotesIt() {
        // Type 11 asks for a reply, which makes the email box required; the first write fails on
        // it.
        screen.show(new EmailWriteFragment("the invoice", 11, premium(), plan()));
        assertNull(screen.write());
        assertEquals("Please provide email content for which you want reply", String.valueOf(view(R.id.eTextEmailReply).getError()));
        in(R.id.eTextEmailReply, "Where is it?");
        in(R.id.eTextToName, "Bob");
        in(R.id.eTextFromName, "Ann");
        // After filling, the prompt quotes the email text right after "this email" with no space,
        // and keeps Formal tone, Short length and English as defaults.
        expect("Write a reply to this emailWhere is it? to Bob from Ann regarding the invoice & keep the tone Formal & length Short"
                + " & keep the language English", 11, "the invoice");
    }

    @Test
    public void freeUserWithoutAPlanRecordWritesWhileTheFreeCountLasts() {
        // A free count of 2 and no plan record still write normally, with the academic form's
        // defaults: Research Paper, APA, Formal and English.
        screen.show(new AcademicWriterFragment("Tides", 0, free(2), null));
        expect("write a academic writing on Tides & keep the type Research Paper & keep the citations in APA style"
                + " & keep the tone Formal & keep the language English", 0, "Tides");
    }

    @Test
    public void freeUserWithNoFreeCountLeftGetsThePlans() {
        screen.show(new AiRecipeFragment("soup", 0, free(0), null));
        // The adult count is filled so the form's own field checks pass and only the free count of
        // 0 decides.
        in(R.id.eTextNoOfAdults, "2");
        assertPlansOpened(screen.write());
    }

    @Test
    public void freeUserWithAPlanRecordAndNoMessagesLeftGetsThePlans() {
        screen.show(new RewriteFragment("me goes", 0, free(3), new PlanInfo()));
        // With a plan record present, a free count of 3 does not let the user through; a new
        // PlanInfo leads to the plans screen.
        assertPlansOpened(screen.write());
    }

    @Test
    public void translatorOpensTheSubscriptionScreenItself() {
        screen.show(new AiTranslatorFragment("Hello", 0, free(0), null));
        // The translator must open SubscriptionActivity exactly, so SyncPlansActivity, which the
        // other gate tests accept, would fail here.
        assertEquals(SubscriptionActivity.class.getName(), screen.write().getComponent().getClassName());
    }

    /** The form as AICreateActivity.onPlanLoaded makes it, from the create screen's fields. */
    private Fragment made(Class<?> form) throws Exception {
        // getConstructors gives public constructors in no fixed order, so the first one with four
        // or three parameters wins; the three-parameter shape has no preset topic.
        for (Constructor<?> c : form.getConstructors()) {
            if (c.getParameterCount() == 4) return (Fragment) c.newInstance("", 0, premium(), plan());
            if (c.getParameterCount() == 3) return (Fragment) c.newInstance(0, premium(), plan());
        }
        // A form with neither shape fails the test with its class as the message.
        throw new AssertionError(form);
    }

    /** Types "2" into every empty text box that shows and picks the first row of every empty dropdown. */
    private static void fill(View view) {
        // Only shown, empty boxes are touched, so hidden Other boxes and preset text stay as they
        // are; dropdowns are tested first because AutoCompleteTextView is itself an EditText.
        if (view instanceof EditText && view.isShown() && ((EditText) view).getText().length() == 0) {
            // The dropdown's item click listener is called directly with position 0 and no views,
            // so every dropdown reached here must have a listener set.
            if (view instanceof AutoCompleteTextView) {
                ((AutoCompleteTextView) view).getOnItemClickListener().onItemClick(null, null, 0, 0);
            } else {
                ((EditText) view).setText("2");
            }
        }
        // Walks the whole view tree depth first, filling a parent before its children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            fill(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void assertDropdownsList(String form, View view) {
        if (view instanceof AutoCompleteTextView) {
            AutoCompleteTextView dropdown = (AutoCompleteTextView) view;
            // A dropdown with no adapter or with an empty one fails, with the form's name as the
            // message.
            assertTrue(form, dropdown.getAdapter() != null && dropdown.getAdapter().getCount() > 0);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertDropdownsList(form, ((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void aFormTheSystemMakesAgainWritesWithTheCreateScreensStatus() throws Exception {
        // The topic and the premium flag are set on the create screen before the loop, since forms
        // made with no arguments have nothing else to read them from.
        screen.activity.topic = "Rivers";
        // Called only for its effect on the shared holder; the returned object is not needed.
        premium();
        for (Class<?> form : FORMS) {
            screen.show((Fragment) form.getConstructor().newInstance());
            fill(screen.shown().requireView());
            Intent intent = screen.write();
            // A null intent is compared as null against the result activity's name, so a blocked
            // form fails with its own name instead of a NullPointerException.
            assertEquals(form.getSimpleName(), AIResultActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
        }
    }

    @Test
    public void dropdownsStillListTheirChoicesWhenTheFormsViewIsMadeAgain() throws Exception {
        for (Class<?> form : FORMS) {
            Fragment shown = screen.show(made(form));
            // The view is rebuilt once after showing, and the dropdowns are checked on the rebuilt
            // view, not the first one.
            CreateScreen.remakeView(screen.activity.getSupportFragmentManager(), shown);
            assertDropdownsList(form.getSimpleName(), shown.requireView());
        }
    }
}
