/*
 * Robolectric tests for the astrology and hashtag forms. Each test starts a new user's create
 * screen, fills the form through the CreateScreen helpers and compares the started result's
 * prompt, type and topic. Prompts are matched exactly, spaces included, so a wording change in a
 * form needs the same change here.
 */
package app.ai.writeforme;

import static com.lib.chat.gpt.main.activity.CreateScreen.assertResult;
import static com.lib.chat.gpt.main.activity.CreateScreen.pick;
import static com.lib.chat.gpt.main.activity.CreateScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lib.chat.gpt.main.activity.CreateScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The astrology and hashtag forms shown in the create screen. */
@RunWith(RobolectricTestRunner.class)
public class WriteForMeFormsTest {
    private CreateScreen screen;

    @Before
    public void start() {
        // Each test gets a fresh screen for a new user.
        screen = CreateScreen.newUser();
    }

    @Test
    public void astrologyForm() {
        AstrologyWriteFragment form = screen.show(new AstrologyWriteFragment("Career", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.birthDateInput, "1 May 1990");
        type(form.birthTimeInput, "07:30");
        type(form.birthPlaceInput, "Pune");
        // Picking "Other" and typing in the box makes the typed text the prompt's language.
        pick(form.languageDropdown, "Other");
        type(form.otherLanguageInput, "Marathi");
        assertResult(screen.write(), "Generate personalized astrology suggestions on Career based on the birth chart! & My  birth date is 1 May 1990 & time is 07:30 & place of birth is Pune & generate insightful recommendations tailored to your astrological profile. & keep the language Marathi", 0, "Career");
    }

    @Test
    public void astrologyFormWithoutBirthDetailsShowsTheirErrors() {
        AstrologyWriteFragment form = screen.show(new AstrologyWriteFragment("Career", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        // write() gives null when nothing was started; the birth date and place errors are
        // checked, the time's is not.
        assertNull(screen.write());
        assertEquals("Please provide details", form.birthDateInput.getError().toString());
        assertEquals("Please provide details", form.birthPlaceInput.getError().toString());
    }

    @Test
    public void hashtagForm() {
        HashtagWriteFragment form = screen.show(new HashtagWriteFragment("Travel", 0, screen.activity.dataHolder, screen.activity.contentHolder));
        type(form.keyPointsInput, "beaches, sunsets");
        pick(form.languageDropdown, "French");
        // The prompt joins topic, key points and language with " & ".
        assertResult(screen.write(), "Generate hashtag for Travel & key points are beaches, sunsets & keep the language French", 0, "Travel");
    }
}
