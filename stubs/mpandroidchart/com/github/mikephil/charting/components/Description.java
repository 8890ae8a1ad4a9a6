/*
 * Stand-in for PhilJay's MPAndroidChart v3 (not served here): a plain replacement written for
 * this app that keeps the chart settings and data it is given and draws at most a simple pie.
 */
package com.github.mikephil.charting.components;

/** The chart's description text (never drawn by this stand-in). */
public class Description extends ComponentBase {
}
