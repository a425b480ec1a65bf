/*
 * Stateless static helpers. The ones that take a StringBuilder append into it, so the call changes
 * that builder, and reusing it keeps the earlier text.
 */
package text;

import android.content.Context;
import android.content.res.Resources;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

/**
 * Static text helpers shared by the screens: string builders and joins, readers of a text field
 * (trimmed, never null) and setters of a dropdown, an input and a toolbar title.
 */
public class TextHelper {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** {@code prefix + s}, e.g. "message :- " + the prompt. */
    public static String concat(String prefix, String s) {
        return prefix + s;
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        // Appends a then b to sb and returns the whole builder's text, including anything sb
        // already held.
        return sb.append(a).append(b).toString();
    }

    /** Appends the value to the prefix builder, e.g. "event_app_select_tone_" + tone. */
    public static String appendAndBuild(String value, StringBuilder prefix) {
        return prefix.append(value).toString();
    }

    /** Shows the value in a dropdown; filter false leaves the list unfiltered and the popup closed. */
    public static void setDropdownText(StringBuilder sb, String value, AutoCompleteTextView view, boolean filter) {
        // The dropdown shows the builder's existing text followed by the value; callers pass an
        // empty builder to show the value alone.
        view.setText(sb.append(value).toString(), filter);
    }

    /** Prefills an input; a null value leaves it empty. */
    public static void setInputText(StringBuilder sb, String value, TextView input) {
        // The null check keeps StringBuilder.append from adding the literal text "null".
        input.setText(value == null ? sb.toString() : sb.append(value).toString());
    }

    public static void setToolbarTitle(Resources resources, int stringRes, StringBuilder sb, Toolbar toolbar) {
        // The resolved string is appended after whatever sb already holds.
        toolbar.setTitle(sb.append(resources.getString(stringRes)).toString());
    }

    /** The field's text, trimmed; never null. */
    public static String textOf(TextView input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** Whether the string resource contains the keyword, ignoring case ("Academic Writer" contains "academic"). */
    public static boolean containsText(Context context, int stringRes, String keyword) {
        // Both sides are lowercased with Locale.ROOT, so the match does not depend on the device
        // language.
        return context.getString(stringRes).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
