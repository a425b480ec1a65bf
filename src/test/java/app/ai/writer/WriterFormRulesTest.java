package app.ai.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.academic.writer.R;
import com.billing.activity.SubscriptionActivity;
import com.billing.activity.SyncPlansActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import billing.PlanInfo;
import prefs.PrefsHelper;
import premium.PremiumStatus;

/** The forms' checks and their gate: errors on empty fields, the free count and the plans screen. */
@RunWith(RobolectricTestRunner.class)
public class WriterFormRulesTest extends WriterFormCase {

    private PremiumStatus free(int count) {
        new PrefsHelper(screen.activity).editor.putInt(PrefsHelper.KEY_MSG_COUNT, count).commit();
        screen.activity.dataHolder.isPremium = false;
        return screen.activity.dataHolder;
    }

    private CharSequence layoutError(int id) {
        return ((TextInputLayout) screen.shown().requireView().findViewById(id)).getError();
    }

    private void assertPlansOpened(Intent intent) {
        String screenName = intent.getComponent().getClassName();
        assertTrue(screenName, screenName.equals(SyncPlansActivity.class.getName()) || screenName.equals(SubscriptionActivity.class.getName()));
    }

    @Test
    public void emptyRequiredFieldShowsItsErrorAndOpensNothing() {
        screen.show(new AcademicWriterFragment("", 0, premium(), plan()));
        assertNull(screen.write());
        assertEquals("Please provide key points", String.valueOf(view(R.id.eTextTopic).getError()));
    }

    @Test
    public void otherWithoutTextShowsBothErrors() {
        screen.show(new AiEssayFragment("Dogs", 0, premium(), plan()));
        pick(R.id.acSelectLanguage, "Other");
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
        assertNull(view(R.id.eTextKeyPoints).getError());
    }

    @Test
    public void scriptNeedsATypeAndAGenre() {
        screen.show(new ScriptFragment("a heist", 0, premium(), plan()));
        assertNull(screen.write());
        assertEquals("Please select at least one", String.valueOf(layoutError(R.id.tilSelectType)));
        assertEquals("Please select at least one", String.valueOf(layoutError(R.id.tilSelectGenre)));
    }

    @Test
    public void emailReplyNeedsTheEmailAndQuotesIt() {
        screen.show(new EmailWriteFragment("the invoice", 11, premium(), plan()));
        assertNull(screen.write());
        assertEquals("Please provide email content for which you want reply", String.valueOf(view(R.id.eTextEmailReply).getError()));
        in(R.id.eTextEmailReply, "Where is it?");
        in(R.id.eTextToName, "Bob");
        in(R.id.eTextFromName, "Ann");
        expect("Write a reply to this emailWhere is it? to Bob from Ann regarding the invoice & keep the tone Formal & length Short"
                + " & keep the language English", 11, "the invoice");
    }

    @Test
    public void freeUserWithoutAPlanRecordWritesWhileTheFreeCountLasts() {
        screen.show(new AcademicWriterFragment("Tides", 0, free(2), null));
        expect("write a academic writing on Tides & keep the type Research Paper & keep the citations in APA style"
                + " & keep the tone Formal & keep the language English", 0, "Tides");
    }

    @Test
    public void freeUserWithNoFreeCountLeftGetsThePlans() {
        screen.show(new AiRecipeFragment("soup", 0, free(0), null));
        in(R.id.eTextNoOfAdults, "2");
        assertPlansOpened(screen.write());
    }

    @Test
    public void freeUserWithAPlanRecordAndNoMessagesLeftGetsThePlans() {
        screen.show(new RewriteFragment("me goes", 0, free(3), new PlanInfo()));
        assertPlansOpened(screen.write());
    }

    @Test
    public void translatorOpensTheSubscriptionScreenItself() {
        screen.show(new AiTranslatorFragment("Hello", 0, free(0), null));
        assertEquals(SubscriptionActivity.class.getName(), screen.write().getComponent().getClassName());
    }
}
