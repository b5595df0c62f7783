// Stand-in for willy's BaseRatingBar: a row of numStars stars, the first rating of them filled; touching a star rates.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final float starSize;
    private int numStars = 5;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores custom XML attributes, unlike the library, which reads star count and
        // rating from them.
        starSize = 32 * getResources().getDisplayMetrics().density;
        filledPaint.setColor(Color.rgb(255, 193, 7));
        emptyPaint.setColor(Color.LTGRAY);
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        requestLayout();
        invalidate();
    }

    /**
     * Redraws the stars and tells the listener, whoever set the rating.
     */
    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, rating);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (starSize * numStars), widthMeasureSpec),
                resolveSize((int) starSize, heightMeasureSpec));
    }

    /**
     * Touching the n-th star from the left sets the rating to n.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int star = (int) (event.getX() / cellSize()) + 1;
            setRating(Math.max(1, Math.min(star, numStars)));
        }
        return true;
    }

    /**
     * Each star sits in a square cell, left to right.
     */
    private float cellSize() {
        return Math.min(getWidth() / (float) numStars, getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellSize = cellSize();
        float outer = cellSize * 0.45f;
        float inner = outer * 0.4f;
        for (int star = 0; star < numStars; star++) {
            float centreX = cellSize * (star + 0.5f);
            float centreY = getHeight() / 2f;
            starPath.reset();
            // Ten corners, alternating between the outer and the inner radius, the first at the top
            for (int corner = 0; corner < 10; corner++) {
                double angle = Math.PI * corner / 5 - Math.PI / 2;
                float radius = corner % 2 == 0 ? outer : inner;
                float x = centreX + (float) (radius * Math.cos(angle));
                float y = centreY + (float) (radius * Math.sin(angle));
                if (corner == 0) {
                    starPath.moveTo(x, y);
                } else {
                    starPath.lineTo(x, y);
                }
            }
            starPath.close();
            // This stub rounds the rating to whole stars, while the library can partly fill a
            // star.
            canvas.drawPath(starPath, star < Math.round(rating) ? filledPaint : emptyPaint);
        }
    }
}
