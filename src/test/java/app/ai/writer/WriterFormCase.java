/*
 * Gives each form test a create screen and short helpers that fill the shown form by view id and
 * check what writing it produces. JUnit builds a new instance, and so a new screen, for every
 * test.
 */
package app.ai.writer;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.lib.chat.gpt.main.activity.CreateScreen;

import billing.PlanInfo;
import premium.PremiumStatus;

/** A writer form shown in the create screen, filled by view id, then written for. */
abstract class WriterFormCase {
    final CreateScreen screen = new CreateScreen();

    /** The create screen's status, made premium: the forms' gate lets a premium user through. */
    PremiumStatus premium() {
        // Sets the flag on the activity's own holder and hands back that same object, so the form
        // and the screen share one status.
        screen.activity.dataHolder.isPremium = true;
        return screen.activity.dataHolder;
    }

    PlanInfo plan() {
        return screen.activity.contentHolder;
    }

    TextView view(int id) {
        // Looks the id up in whichever form the screen shows now, so a form must be shown first.
        return screen.shown().requireView().findViewById(id);
    }

    void in(int id, String text) {
        CreateScreen.type(view(id), text);
    }

    void pick(int id, String item) {
        CreateScreen.pick((AutoCompleteTextView) view(id), item);
    }

    /** Picks "Other" and types the text into the box it shows. */
    void other(int id, int otherId, String text) {
        // The pick must come first, because the Other box is shown only after "Other" is chosen.
        pick(id, "Other");
        in(otherId, text);
    }

    void expect(String msg, int type, String subject) {
        CreateScreen.assertResult(screen.write(), msg, type, subject);
    }
}
