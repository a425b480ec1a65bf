/*
 * Checks the E-Book forms against a create screen made for a new user in each test, passing the
 * activity's own status and plan holders unchanged rather than forcing premium. Fields are reached
 * through the forms' own view fields instead of view ids. The static CreateScreen helpers type,
 * pick and check the written intent's prompt, type number and subject.
 */
package app.ai.writer2;

import static com.lib.chat.gpt.main.activity.CreateScreen.assertResult;
import static com.lib.chat.gpt.main.activity.CreateScreen.pick;
import static com.lib.chat.gpt.main.activity.CreateScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.widget.Toolbar;

import com.app.academic.writer.R;
import com.lib.chat.gpt.main.activity.CreateScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The E-Book forms (outline/ebook, content, section titles) shown in the create screen. */
@RunWith(RobolectricTestRunner.class)
public class EbookFormsTest {
    private CreateScreen screen;

    @Before
    public void start() {
        // A new screen per test keeps forms and user state from carrying over between tests.
        screen = CreateScreen.newUser();
    }

    @Test
    public void ebookOutlineForm() {
        AiEbookFragment form = screen.show(new AiEbookFragment("Gardening", 5, screen.activity.dataHolder, screen.activity.contentHolder));
        // Showing the form sets the toolbar title before anything is filled.
        assertEquals("E-Book Outline", ((Toolbar) screen.activity.findViewById(R.id.toolbar)).getTitle().toString());
        type(form.keywordsInput, "soil, seeds");
        pick(form.toneDropdown, "Informal");
        // The length comes from the Other box, so "20 pages" replaces a listed length in the
        // prompt.
        pick(form.lengthDropdown, "Other");
        type(form.otherLengthInput, "20 pages");
        pick(form.languageDropdown, "Portuguese");
        assertResult(screen.write(), "Write an ebook on Gardening with keywords soil, seeds & keep the tone Informal & length 20 pages & make it plagiarism free & keep the language Portuguese", 5, "Gardening");
    }

    @Test
    public void ebookContentForm() {
        AiEbookContentFragment form = screen.show(new AiEbookContentFragment("", 9, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "Chapter one");
        type(form.keywordsInput, "roots");
        pick(form.toneDropdown, "Other");
        type(form.otherToneInput, "Poetic");
        // No language is picked, so the prompt ends with the English default, and the subject is
        // the typed topic.
        assertResult(screen.write(), "Write an article on Chapter one and keywords roots and tone Poetic & keep the language English", 9, "Chapter one");
    }

    @Test
    public void sectionForm() {
        AiSectionFragment form = screen.show(new AiSectionFragment("", 8, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.topicInput, "Baking bread");
        pick(form.languageDropdown, "Other");
        type(form.otherLanguageInput, "Italian");
        // The Other language "Italian" ends the prompt, and type 8 is carried through.
        assertResult(screen.write(), "Write the section titles for Baking bread & keep the language Italian", 8, "Baking bread");
    }

    @Test
    public void emptyKeywordsShowTheErrorAndOpenNothing() {
        AiEbookFragment form = screen.show(new AiEbookFragment("Gardening", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        // With the preset topic "Gardening", only the empty keywords block the write: it returns
        // null, the keywords box gets the error and the topic box has none.
        assertNull(screen.write());
        assertEquals("Please enter keywords details", form.keywordsInput.getError().toString());
        assertNull(form.topicInput.getError());
    }
}
