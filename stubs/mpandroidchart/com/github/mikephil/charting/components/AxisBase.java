/*
 * Stand-in for PhilJay's MPAndroidChart v3 (not served here): a plain replacement written for
 * this app that keeps the chart settings and data it is given and draws at most a simple pie.
 */
package com.github.mikephil.charting.components;

/** Base of a chart axis; here only a type for IAxisValueFormatter. */
public abstract class AxisBase extends ComponentBase {
}
