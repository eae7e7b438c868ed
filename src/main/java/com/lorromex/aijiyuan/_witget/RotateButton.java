package com.lorromex.aijiyuan._witget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * An icon that turns round its centre from startRotate until stopRotate.
 */
public class RotateButton extends ImageView {

    public RotateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startRotate() {
        // Already turning: keep the running turn instead of jumping back to 0 degrees.
        if (getAnimation() != null) {
            return;
        }
        RotateAnimation rotation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(3000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    public void stopRotate() {
        clearAnimation();
    }
}
