package model;

/**
 * One dropdown choice. The forms store its text under one of these names; toString gives it, so the
 * dropdown row and the filter show the text.
 */
public class OptionItem {
    public String name;
    public String label;
    public String value;
    public String title;
    public String text;

    @Override
    public String toString() {
        return name != null ? name : label != null ? label : value != null ? value : title != null ? title : text;
    }
}
