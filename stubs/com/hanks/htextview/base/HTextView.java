/* Stand-in for the HTextView library (not served): a TextView that animates in a new text. */
package com.hanks.htextview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HTextView extends TextView {

    public interface AnimationListener {
        void onAnimationEnd(HTextView hTextView);
    }

    private AnimationListener animationListener;

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    /** Fades the new text in. */
    public void animateText(CharSequence text) {
        setText(text);
        setAlpha(0f);
        animate().alpha(1f).setDuration(400).withEndAction(this::animationEnded);
    }

    protected void animationEnded() {
        if (animationListener != null) {
            animationListener.onAnimationEnd(this);
        }
    }
}
