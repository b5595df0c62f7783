// Stand-in for MPAndroidChart's XAxis (2.x API): how many x labels the chart skips between two drawn ones.
package com.github.mikephil.charting.components;

public class XAxis {

    private int labelsToSkip;

    public int getLabelsToSkip() {
        return labelsToSkip;
    }

    /**
     * 0 draws every label, 1 every second one, and so on.
     */
    public void setLabelsToSkip(int count) {
        this.labelsToSkip = count;
    }
}
