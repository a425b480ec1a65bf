/*
 * Because id is 1-based, id 1 maps to array element 0.
 */
package homeitems;

/**
 * A predefined template: its 1-based position in tab_predefine_templates and its title.
 */
public class TemplateItem {
    public int id;
    public String title;
}
