/*
 * Stand-in for PhilJay's MPAndroidChart v3 (not served here): a plain replacement written for
 * this app that keeps the chart settings and data it is given and draws at most a simple pie.
 */
package com.github.mikephil.charting.components;

/** Common base of the chart parts that can be switched on and off. */
public abstract class ComponentBase {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
