package com.fennevex.mpartnerdesk.bean;

import android.content.Context;

/**
 * One slice of PieChartView: its name, value and colour, and the angles it is drawn with (the
 * share of the circle, where it starts and where it ends).
 */
public class ChartDataBean {
    private final Context context;
    private String name;
    private float value;
    private int valuationColor;
    private float sectionDegrees;
    private float initialDegree;
    private float finalDegree;

    public ChartDataBean(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getValuationColor() {
        return valuationColor;
    }

    public void setValuationColor(int valuationColor) {
        this.valuationColor = valuationColor;
    }

    /** The slice's extent in degrees. */
    public float getSectionDegrees() {
        return sectionDegrees;
    }

    public void setSectionDegrees(float sectionDegrees) {
        this.sectionDegrees = sectionDegrees;
    }

    /** The angle the slice starts at. */
    public float getInitialDegree() {
        return initialDegree;
    }

    public void setInitialDegrees(float initialDegree) {
        this.initialDegree = initialDegree;
    }

    /**
     * Records where the slice ends: its start angle plus its extent.
     */
    public void setFinalDegree(float initialDegree, float sectionDegrees) {
        this.finalDegree = initialDegree + sectionDegrees;
    }
}
