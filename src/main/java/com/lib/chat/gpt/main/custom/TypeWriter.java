/*
 * A main-looper Runnable re-posts itself, showing one more character per tick until the text is
 * complete; animateText resets the text and index and restarts that chain.
 */
package com.lib.chat.gpt.main.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that types its text out: animateText shows one more character every character delay.
 */
public class TypeWriter extends AppCompatTextView {
    private CharSequence typedText = "";
    private int index;
    private long delay = 150;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable characterAdder = new Runnable() {
        @Override
        public void run() {
            // The prefix is taken before index grows, so the first tick shows nothing: "Hi" shows
            // "", "H", "Hi" at 150, 300 and 450 ms, then index 3 exceeds length 2 and it stops.
            setText(typedText.subSequence(0, index++));
            if (index <= typedText.length()) {
                handler.postDelayed(characterAdder, delay);
            }
        }
    };

    public TypeWriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        typedText = text;
        index = 0;
        setText("");
        // Cancels a running chain so two never write into the view together.
        handler.removeCallbacks(characterAdder);
        handler.postDelayed(characterAdder, delay);
    }

    public void setCharacterDelay(long millis) {
        delay = millis;
    }
}
