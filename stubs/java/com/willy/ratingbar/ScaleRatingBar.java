// Stand-in for willy's ScaleRatingBar: the rating bar the layouts use, as BaseRatingBar draws it.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    /**
     * This stub has no scale animation.
     */
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
