/*
 * Mutable tab model; nothing here keeps only one tab selected.
 */
package homeitems;

/**
 * A tab of the home screen (templates or history).
 */
public class TabItem {
    public String name;
    public boolean selected;
}
