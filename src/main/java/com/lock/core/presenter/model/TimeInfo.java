/*
 * times is fixed when the choice is built. selected flips as the user taps, and
 * TimeItemClickListener moves the selection from one choice to another.
 */
package com.lock.core.presenter.model;

/**
 * One choice of the capture-count dialog: take the photo after this many failed unlocks.
 */
public class TimeInfo {

    public final int times;
    public boolean selected;

    public TimeInfo(int times, boolean selected) {
        this.times = times;
        this.selected = selected;
    }

    public int getTimes() {
        return times;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
