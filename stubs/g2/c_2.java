package g2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the loading-dialog library's flower spinner (not served here), under the name the app
 * calls: a modal dialog with a spinner and the builder's message on the builder's colours.
 */
public class c_2 extends Dialog {

    public c_2(b_2 builder, Object unused) {
        super(builder.context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackground(new ColorDrawable(builder.c));
        layout.addView(new ProgressBar(builder.context));
        TextView text = new TextView(builder.context);
        text.setText(builder.e);
        text.setTextColor(builder.b);
        layout.addView(text);
        setContentView(layout);
    }

    /** The builder: d the spin direction, b the text colour, c the background colour, e the message. */
    public static class b_2 {
        final Context context;
        public int d;
        public int b;
        public int c;
        public String e;

        public b_2(Context context) {
            this.context = context;
        }
    }
}
