/* Stand-in for the HTextView library (not served): the text fades in. */
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;

import com.hanks.htextview.base.HTextView;

public class EvaporateTextView extends HTextView {

    public EvaporateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
