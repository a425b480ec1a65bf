/*
 * Colours are kept as strings for the drawing code to convert; image is a mipmap resource id.
 */
package homeitems;

/**
 * A shortcut of the home screen's header grid: its title, mipmap image, colours, and the create
 * screen type it opens.
 */
public class HeaderItem {
    public String title;
    public int image;
    public String bgColor;
    public String textColor;
    public int type;
}
