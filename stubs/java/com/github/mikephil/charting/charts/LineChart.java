// Stand-in for MPAndroidChart's LineChart (2.x API): draws one line of points over its x labels, with a description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * The x labels run along the bottom, one slot each; an entry is drawn in the slot of its x index,
 * at a height scaled from zero to the largest value, and the description sits at the bottom right.
 */
public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description;

    /**
     * Only this XML-inflation constructor exists in this stub, unlike MPAndroidChart's LineChart,
     * which can also be built from a Context alone in code.
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /**
     * The chart is drawn at once; there is no animation.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, unlike MPAndroidChart, which draws a no-data
        // message in the middle of the chart.
        if (data == null) {
            return;
        }
        float textHeight = textPaint.getTextSize();
        float left = getPaddingLeft();
        float top = getPaddingTop() + textHeight;
        float width = getWidth() - getPaddingRight() - left;
        float bottom = getHeight() - getPaddingBottom() - 3.5f * textHeight;
        List<String> xVals = data.getXVals();
        float slot = width / Math.max(xVals.size(), 1);

        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < xVals.size(); i += xAxis.getLabelsToSkip() + 1) {
            canvas.drawText(xVals.get(i), left + slot * (i + 0.5f), bottom + 1.5f * textHeight, textPaint);
        }

        LineDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getEntries();
        float max = 0;
        for (Entry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float previousX = 0;
        float previousY = 0;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float x = left + slot * (entry.getXIndex() + 0.5f);
            float y = max > 0 ? bottom - (bottom - top) * entry.getVal() / max : bottom;
            if (i > 0) {
                linePaint.setColor(dataSet.getColor());
                canvas.drawLine(previousX, previousY, x, y, linePaint);
            }
            linePaint.setColor(dataSet.getCircleColor());
            canvas.drawCircle(x, y, 2 * linePaint.getStrokeWidth(), linePaint);
            previousX = x;
            previousY = y;
        }

        if (description != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, left + width, getHeight() - getPaddingBottom() - 0.3f * textHeight, textPaint);
        }
    }
}
