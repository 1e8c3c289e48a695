/* Stand-in for the HTextView library (not served): text in rainbow colours that move along it. */
package com.hanks.htextview.rainbow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class RainbowTextView extends HTextView {

    private float colorSpeed = 4, offset;

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pixels the colours move a frame. */
    public void setColorSpeed(float colorSpeed) {
        this.colorSpeed = colorSpeed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        offset += colorSpeed;
        getPaint().setShader(new LinearGradient(offset, 0, offset + getWidth() + 1, 0,
                new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA}, null, Shader.TileMode.MIRROR));
        super.onDraw(canvas);
        postInvalidateDelayed(16);
    }
}
