/* Stand-in for the HTextView library (not served): types the text one character at a time. */
package com.hanks.htextview.typer;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class TyperTextView extends HTextView {

    private int typerSpeed = 100;
    private CharSequence target = "";
    private final Runnable typeNext = () -> {
        int typed = Math.min(length() + 1, target.length());
        setText(target.subSequence(0, typed));
        if (typed < target.length()) {
            postDelayed(this.typeNext, typerSpeed);
        } else {
            animationEnded();
        }
    };

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Milliseconds a character. */
    public void setTyperSpeed(int typerSpeed) {
        this.typerSpeed = typerSpeed;
    }

    @Override
    public void animateText(CharSequence text) {
        removeCallbacks(typeNext);
        target = text;
        setText("");
        postDelayed(typeNext, typerSpeed);
    }
}
