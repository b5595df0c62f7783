// Stand-in for MPAndroidChart's LineDataSet (2.x API): the entries of one line and its colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private int color = Color.BLACK;
    private int circleColor = Color.BLACK;

    /**
     * The label names the line in a legend, which this chart does not draw.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }
}
