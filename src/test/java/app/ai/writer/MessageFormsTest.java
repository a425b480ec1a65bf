/*
 * Drives each message, letter and post form through the create screen. Each form is built with a
 * preset topic, a type number, the screen's premium status and its plan record. Its boxes and
 * dropdowns are then filled by view id through the shared helpers, and the intent from writing is
 * checked against the exact prompt text, that same number and a subject. Each test fills only the
 * fields its form needs, so every value it leaves alone shows up in the expected prompt as the
 * form's own default or sample text.
 */
package app.ai.writer;

import com.app.academic.writer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message, letter and post forms, each shown in the create screen, filled and written for. */
@RunWith(RobolectricTestRunner.class)
public class MessageFormsTest extends WriterFormCase {

    @Test
    public void codeForm() {
        // The empty preset topic leaves the typed key points as the subject, so "a bubble sort" is
        // expected both inside the prompt and as the third argument.
        screen.show(new AiCodeFragment("", 0, premium(), plan()));
        in(R.id.eTextKeyPoints, "a bubble sort");
        in(R.id.eTextPlatformType, "Java");
        // Choosing Other for the type puts the typed "Commented code" straight into the prompt
        // where a listed type would go, between the platform and the output language.
        other(R.id.acSelectType, R.id.eTextOtherType, "Commented code");
        pick(R.id.acSelectLanguage, "German");
        expect("write a code for a bubble sort & keep the language in Java & Commented code & keep the output language in German",
                0, "a bubble sort");
    }

    @Test
    public void jobDescriptionForm() {
        // The subject here is the key points "SQL, remote", not the job title, so exchanging the
        // two boxes would change the expected third argument.
        screen.show(new AiJobDescFragment("", 0, premium(), plan()));
        in(R.id.eTextJobDesc, "Data analyst");
        in(R.id.eTextKeyPoints, "SQL, remote");
        pick(R.id.acSelectLanguage, "Spanish");
        expect("Write a job description for a Data analyst & key points are SQL, remote & keep the output language in Spanish",
                0, "SQL, remote");
    }

    @Test
    public void messageForm() {
        screen.show(new AiMessageGeneratorFragment("", 0, premium(), plan()));
        in(R.id.eTextMsgFor, "a birthday");
        in(R.id.eTextKeyPoints, "for my sister");
        pick(R.id.acSelectTone, "Friendly");
        // The language comes through the Other box, so "Italian" follows "keep the output language
        // in" just as a listed language would, and the smiley clause closes this prompt.
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Italian");
        expect("Write messages for a birthday & key points are for my sister & keep the tone Friendly"
                + " & keep the output language in Italian & add smiley wherever required.", 0, "for my sister");
    }

    @Test
    public void proposalForm() {
        // Unlike the message and job forms, this form's subject is the proposal target "a web
        // redesign", not the key points typed after it.
        screen.show(new AiProposalFragment("", 0, premium(), plan()));
        in(R.id.eTextProposalFor, "a web redesign");
        in(R.id.eTextKeyPoints, "budget 5k");
        other(R.id.acSelectTone, R.id.eTextOtherTone, "Confident");
        pick(R.id.acSelectLanguage, "French");
        expect("Create a Proposal for a web redesign & key points budget 5k & keep the tone Confident & keep the language French",
                0, "a web redesign");
    }

    @Test
    public void translatorForm() {
        // No box is typed here: the preset "Good morning" is both the text to translate and the
        // subject, and only the target language is picked.
        screen.show(new AiTranslatorFragment("Good morning", 0, premium(), plan()));
        pick(R.id.acSelectLanguage, "Spanish");
        expect("Translate this Good morning into Spanish", 0, "Good morning");
    }

    @Test
    public void bioFormTakesTheOtherPlatformAndKeepsTheTone() {
        screen.show(new BioGenFragment("a chef", 0, premium(), plan()));
        pick(R.id.acSelectTone, "Friendly");
        pick(R.id.acSelectLength, "Short");
        pick(R.id.acSelectLanguage, "Hindi");
        // The Other platform is set last, after tone, length and language, yet it lands second in
        // the prompt, so the prompt order follows the form's layout of clauses, not the order the
        // test fills them in.
        other(R.id.acSelectPlatform, R.id.eTextOtherPlatform, "Mastodon");
        expect("write a bio for a chef & platform is Mastodon & keep the tone Friendly & length Short"
                + " & auto detect the key points language & write in the same detected language Hindi", 0, "a chef");
    }

    @Test
    public void coverLetterForm() {
        screen.show(new CoverLetterFragment("Java developer", 0, premium(), plan()));
        in(R.id.eTextPasteResume, "5 years");
        in(R.id.eTextCompanyName, "Acme");
        other(R.id.acSelectTone, R.id.eTextOtherTone, "Warm");
        pick(R.id.acSelectLanguage, "French");
        // The double space after the ampersand before "create pointers" is part of the expected
        // text, so it must stay for the prompt to match.
        expect("write a cover letter for job description Java developer & resume is 5 years & company name is Acme & keep the tone Warm"
                + " &  create pointers wherever required of important things so its easily readable & keep the language French",
                0, "Java developer");
    }

    @Test
    public void emailForm() {
        // The preset "meeting on Monday" becomes the "regarding" part and the subject, while the
        // To and From names are placed ahead of it in the prompt.
        screen.show(new EmailWriteFragment("meeting on Monday", 0, premium(), plan()));
        in(R.id.eTextFromName, "Ann");
        in(R.id.eTextToName, "Bob");
        other(R.id.acSelectTone, R.id.eTextOtherTone, "Polite");
        pick(R.id.acSelectLength, "Short");
        pick(R.id.acSelectLanguage, "German");
        expect("Write an email to Bob from Ann regarding meeting on Monday & keep the tone Polite & length Short & keep the language German",
                0, "meeting on Monday");
    }

    @Test
    public void legalDocumentFormStartsWithASample() {
        // Nothing is typed: with an empty topic the form still writes, using its sample document
        // type and key points, and those sample key points become the subject.
        screen.show(new LegalDocFragment("", 0, premium(), plan()));
        pick(R.id.acSelectLanguage, "French");
        expect("Generate a Employment Contract & key points are Company Name is ABC & Employee name is TOM"
                + " & keep the output language in French", 0, "Company Name is ABC & Employee name is TOM");
    }

    @Test
    public void prayerForm() {
        screen.show(new PrayerFragment("my family", 0, premium(), plan()));
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Latin");
        // The preset "my family" reaches the prompt, yet the expected subject is an empty string.
        expect("Write a Prayer for my family & keep the language Latin", 0, "");
    }

    @Test
    public void productReviewForm() {
        screen.show(new ProductReviewFragment("Kindle", 0, premium(), plan()));
        in(R.id.eTextProductFeatures, "warm light");
        pick(R.id.acSelectTone, "Humorous");
        pick(R.id.acSelectLanguage, "Spanish");
        expect("write a product review as user for product name Kindle & its main features are warm light & keep the tone Humorous"
                + " & keep language Spanish", 0, "Kindle");
    }

    @Test
    public void socialPostForm() {
        screen.show(new SocialPostFragment("our new cafe", 0, premium(), plan()));
        in(R.id.eTextKeyPoints, "opening Friday");
        pick(R.id.acSelectTone, "Friendly");
        pick(R.id.acSelectLanguage, "French");
        expect("Create Social Media Post for our new cafe & Key points of the Post are opening Friday & keep the tone Friendly"
                + " & auto detect the key points language & write in the same detected language French", 0, "our new cafe");
    }

    @Test
    public void threadForm() {
        // The 12 given to the form is the number the result must carry, which ties the form's type
        // argument to the result.
        screen.show(new TweetFragment("", 12, premium(), plan()));
        in(R.id.eTextTopic, "AI ethics");
        other(R.id.acSelectTone, R.id.eTextOtherTone, "Witty");
        pick(R.id.acSelectLanguage, "French");
        expect("write a thread on AI ethics & keep the tone Witty & keep the output language in French", 12, "AI ethics");
    }

    @Test
    public void websiteForm() {
        // Three inputs feed one sentence, the preset "bakery", the features box and the colour
        // box, and the language comes from the Other box.
        screen.show(new WebsiteBuilderFragment("bakery", 0, premium(), plan()));
        in(R.id.eTextWebsiteFeatures, "online orders");
        in(R.id.eTextThemeColor, "pink");
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Czech");
        expect("Act as a web developer. Write HTML and CSS code for a bakery & with features online orders & colour theme to be pink"
                + " & keep language Czech", 0, "bakery");
    }
}
