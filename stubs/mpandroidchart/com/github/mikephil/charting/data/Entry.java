/*
 * Stand-in for PhilJay's MPAndroidChart v3 (not served here): a plain replacement written for
 * this app that keeps the chart settings and data it is given and draws at most a simple pie.
 */
package com.github.mikephil.charting.data;

/** One data point: an x and a y value. */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
