package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading-dialog library's flower spinner, ACProgressFlower (not served here): a
 * modal dialog with a spinner and the builder's message on the builder's colours.
 */
public class ACProgressFlower extends Dialog {

    public ACProgressFlower(Builder builder, Object unused) {
        super(builder.context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackground(new ColorDrawable(builder.fadeColor));
        layout.addView(new ProgressBar(builder.context));
        TextView text = new TextView(builder.context);
        text.setText(builder.text);
        text.setTextColor(builder.themeColor);
        layout.addView(text);
        setContentView(layout);
    }

    /**
     * The builder: the spin direction, the theme colour (the stand-in's text colour), the fade colour
     * (the stand-in's background) and the message.
     */
    public static class Builder {
        final Context context;
        public int direction;
        public int themeColor;
        public int fadeColor;
        public String text;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
