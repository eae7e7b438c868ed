/*
 * A red heart drawn as a text glyph at size 64; play grows it from half to 1.5 times its size
 * while fading it out over 600 ms, then hides it.
 */
package com.lorromex.aijiyuan._utils;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A red heart; play() grows and fades it, then hides it.
 */
public class LikeView extends AppCompatTextView {

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("❤");
        setTextColor(Color.RED);
        setTextSize(64);
    }

    public void play() {
        setVisibility(VISIBLE);
        // Resetting alpha and scale first lets play restart a heart that is mid-animation or
        // already faded out.
        setAlpha(1f);
        setScaleX(0.5f);
        setScaleY(0.5f);
        animate().scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(600)
                .withEndAction(() -> setVisibility(GONE)).start();
    }
}
