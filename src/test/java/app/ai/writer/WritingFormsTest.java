/*
 * Covers the long-form writing forms in the create screen. Each is built with a preset topic or
 * none, a type number and premium status, and its fields are filled by id through the shared
 * helpers. Writing must then produce the exact prompt, the same type number and the expected
 * subject. Some tests check more than the prompt: the academic form must leave the activity
 * finishing, and the novel form must set the toolbar title and send an empty prompt.
 */
package app.ai.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The long-form writer forms, each shown in the create screen, filled and written for. */
@RunWith(RobolectricTestRunner.class)
public class WritingFormsTest extends WriterFormCase {

    @Test
    public void academicForm() {
        // Type 3 goes in and is expected back; the citation comes from the Other box and is
        // followed by " style" in the prompt.
        screen.show(new AcademicWriterFragment("", 3, premium(), plan()));
        in(R.id.eTextTopic, "Climate change");
        pick(R.id.acSelectType, "Thesis");
        other(R.id.acSelectCitation, R.id.eTextOtherCitation, "Vancouver");
        pick(R.id.acSelectTone, "Professional");
        pick(R.id.acSelectLanguage, "French");
        expect("write a academic writing on Climate change & keep the type Thesis & keep the citations in Vancouver style"
                + " & keep the tone Professional & keep the language French", 3, "Climate change");
        // Writing this form is also expected to leave the create activity finishing.
        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void essayForm() {
        screen.show(new AiEssayFragment("", 0, premium(), plan()));
        in(R.id.eTextKeyPoints, "Social media");
        pick(R.id.acSelectType, "Case Study");
        // The Other tone "Critical" fills the "essay tone to be" clause, while the plagiarism
        // clause is fixed text.
        other(R.id.acSelectTone, R.id.eTextOtherTone, "Critical");
        pick(R.id.acSelectLanguage, "Hindi");
        expect("Write an essay on Social media & essay type to be Case Study & essay tone to be Critical"
                + " & make it plagiarism free & Keep the language Hindi", 0, "Social media");
    }

    @Test
    public void novelFormSendsNoPromptUnlessTheAppIsAStoryOrNovelWriter() {
        // Type 5 with an empty preset: the toolbar already reads Create Outline before anything is
        // typed.
        screen.show(new AiNovelFragment("", 5, premium(), plan()));
        assertEquals("Create Outline", String.valueOf(((Toolbar) screen.activity.findViewById(R.id.toolbar)).getTitle()));
        in(R.id.eTextKeyPoints, "A lost map");
        pick(R.id.acSelectGenre, "Fantasy");
        other(R.id.acSelectStyle, R.id.eTextOtherStyle, "Humorous");
        // The expected prompt is empty even with genre and style chosen; only the type 5 and the
        // key points subject are carried.
        expect("", 5, "A lost map");
    }

    @Test
    public void paragraphForm() {
        // The preset "Rain" is the topic, so only tone, length and language are set, and the
        // language detection clauses are fixed text.
        screen.show(new AiParagraphFragment("Rain", 0, premium(), plan()));
        other(R.id.acSelectTone, R.id.eTextOtherTone, "Calm");
        pick(R.id.acSelectLength, "Long");
        pick(R.id.acSelectLanguage, "German");
        expect("Write a paragraph on Rain & keep the tone Calm & length Long & make it plagiarism free"
                + " & auto detect the key points language & write in the same detected language German", 0, "Rain");
    }

    @Test
    public void poemForm() {
        screen.show(new AiPoemFragment("", 0, premium(), plan()));
        in(R.id.eTextKeyPoints, "Autumn");
        pick(R.id.acSelectStructure, "Haiku");
        other(R.id.acSelectSyllables, R.id.eTextOtherSyllables, "5-7-5");
        pick(R.id.acSelectTone, "Friendly");
        pick(R.id.acSelectLanguage, "Spanish");
        // The structure and syllable values follow their labels with no space in the expected
        // text, so they must be joined that way for the prompt to match.
        expect("Write a poetry on Autumn & keep the poetic structureHaiku & The number of syllables for each line of verse to be5-7-5"
                + " & keep the tone Friendly & add smileys & auto detect the key points language & write in the same detected language Spanish",
                0, "Autumn");
    }

    @Test
    public void blogForm() {
        // Type 10; the keyword is wrapped in double quotes inside the prompt, and the Other
        // language is appended after all the blog instructions.
        screen.show(new BlogWriteFragment("", 10, premium(), plan()));
        in(R.id.eTextTopic, "Remote work");
        in(R.id.eTextKeywords, "productivity");
        pick(R.id.acSelectTone, "Informal");
        pick(R.id.acSelectLength, "Medium");
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Polish");
        expect("Create a blog post about Remote work. Write it in a Informal tone. Use active voice. Keep the length Medium."
                + " Use very creative titles for the blog post. Add a title for each section. Ensure there are a minimum of 9 sections."
                + " Each section should have a minimum of two paragraphs. Include the following keywords: \"productivity\"."
                + " Create a good slug for this post and a meta description with a maximum of 100 words and add it to the end of the blog post."
                + " & Keep the language Polish", 10, "Remote work");
    }

    @Test
    public void characterSketchForm() {
        // Built with no preset topic through the three-argument constructor; the subject is the
        // character details, not the name.
        screen.show(new CharacterSketchFragment(4, premium(), plan()));
        in(R.id.eTextCharName, "Ada");
        in(R.id.eTextCharDetails, "a clever inventor");
        pick(R.id.acSelectLanguage, "German");
        expect("Develop a Character Sketch for the character a clever inventor & character name is Ada & keep the language German",
                4, "a clever inventor");
    }

    @Test
    public void lyricsForm() {
        screen.show(new LyricsWriterFragment("Summer love", 0, premium(), plan()));
        other(R.id.acSelectGenre, R.id.eTextOtherGenre, "Reggae");
        pick(R.id.acSelectLanguage, "Portuguese");
        expect("write a lyrics for Summer love & genre to be Reggae & keep the language Portuguese", 0, "Summer love");
    }

    @Test
    public void rewriteForm() {
        // Type 7; the grammar and plagiarism clauses are fixed parts of the rewrite prompt.
        screen.show(new RewriteFragment("", 7, premium(), plan()));
        in(R.id.eTextKeyPoints, "me and him goes");
        pick(R.id.acSelectTone, "Professional");
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Irish");
        expect("Rewrite the content me and him goes & keep the tone Professional & fix grammatical mistakes & make it plagiarism free"
                + " & auto detect the content language & write in the same detected language Irish", 7, "me and him goes");
    }

    @Test
    public void scriptForm() {
        screen.show(new ScriptFragment("", 0, premium(), plan()));
        in(R.id.eTextKeyPoints, "a heist");
        // The Other type text lands after "a script for", and the key points follow "with key
        // points", joined to the genre by "and" rather than an ampersand.
        other(R.id.acSelectType, R.id.eTextOtherType, "screenplay");
        pick(R.id.acSelectGenre, "Thriller");
        pick(R.id.acSelectLanguage, "Hindi");
        expect("write a script for a screenplay with key points a heist and keep the genre Thriller"
                + " & auto detect the key points language & write in the same detected language Hindi", 0, "a heist");
    }

    @Test
    public void videoScriptForm() {
        screen.show(new AiVideoScriptFragment("", 0, premium(), plan()));
        // The prompt puts "a" before the typed target, and the subject is the key points "new
        // phone", not that target.
        in(R.id.eTextVideoScriptOn, "product launch");
        in(R.id.eTextKeyPoints, "new phone");
        pick(R.id.acSelectGenre, "Comedy");
        pick(R.id.acSelectLanguage, "French");
        expect("write a video script for a product launch with key points new phone & keep the genre Comedy & keep the language French",
                0, "new phone");
    }

    @Test
    public void descriptionForm() {
        screen.show(new DescriptionFragment("", 0, premium(), plan()));
        // As with the video form, "a" is added before the typed target and the subject is the key
        // points "LED".
        in(R.id.eTextDescFor, "desk lamp");
        in(R.id.eTextKeyPoints, "LED");
        pick(R.id.acSelectLanguage, "Portuguese");
        expect("Write a description for a desk lamp & key points are LED & keep the output language in Portuguese", 0, "LED");
    }

    @Test
    public void factForm() {
        screen.show(new FactWriteFragment("", 0, premium(), plan()));
        // The topic is typed into eTextTopicFact, and the statistics clause is fixed text.
        in(R.id.eTextTopicFact, "the Moon");
        other(R.id.acSelectLanguage, R.id.eTextOtherLanguage, "Swahili");
        expect("Write facts on the Moon & add statistics to support facts wherever required & keep language Swahili", 0, "the Moon");
    }

    @Test
    public void ideaFormSendsTheDescription() {
        screen.show(new IdeaFragment("", 0, premium(), plan()));
        in(R.id.eTextIdeaFor, "a startup");
        // The description typed in eTextIdeaDesc appears after "key points are", while the subject
        // stays the idea target.
        in(R.id.eTextIdeaDesc, "in healthcare");
        pick(R.id.acSelectLanguage, "German");
        expect("Generate Some Ideas for a startup & key points are in healthcare & keep the language German", 0, "a startup");
    }

    @Test
    public void promptForm() {
        // Only the language is picked; the variation and bracket instructions are fixed text
        // around the preset topic.
        screen.show(new PromptFragment("a travel blog", 0, premium(), plan()));
        pick(R.id.acSelectLanguage, "Spanish");
        expect("create a prompts for a travel blog & add some variation in prompts & create brackets where user input details"
                + " needs to be added has context menu & keep language Spanish", 0, "a travel blog");
    }
}
