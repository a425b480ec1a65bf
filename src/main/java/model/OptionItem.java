/*
 * Because toString returns name, changing name changes the text that is shown and filtered.
 */
package model;

/**
 * One dropdown choice. toString gives its text, so the dropdown row and the filter show the text.
 */
public class OptionItem {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
