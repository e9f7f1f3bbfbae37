/*
 * Holds one row's data as public fields with getters and setters. The two-argument constructor
 * makes an app row with a random minute estimate. The no-argument constructor is the starting
 * point for the summary row, which callers switch to TOP and fill with count, hour and minute.
 */
package com.app.battery.ui.model;

import java.util.Random;

/**
 * A row of the battery saver: an installed app (selected at first) with the minutes of battery
 * that stopping it gives back, or the summary row (ItemType.TOP) with the selected count and the
 * selected apps' total as hour and minute.
 */
public class AppItem {

    /**
     * One generator is shared by every item rather than a new one being made per row.
     */
    private static final Random RANDOM = new Random();

    public String packageName;
    public String name;
    public boolean selected = true;
    /**
     * Rows start as APP; the summary row must be switched with setType(ItemType.TOP) for
     * ResultAdapter to give it the summary layout.
     */
    public ItemType type = ItemType.APP;
    public ItemState state = ItemState.NORMAL;
    public int imageResId = -1;
    public String title = "";
    public String subtitle = "";
    /**
     * Shown only on the summary row, as the number of selected apps.
     */
    public int count;
    /**
     * Kept as strings and put into the summary text as they are, so callers pass them already
     * formatted; both start as "00".
     */
    public String hour = "00";
    public String minute = "00";
    /**
     * An estimate from 3 to 30 minutes: the system gives other apps' battery use only to system
     * apps.
     */
    public int batteryMinutes;

    /**
     * Leaves packageName null and batteryMinutes 0; BatteryCleaner skips rows whose package is
     * null.
     */
    public AppItem() {
    }

    public AppItem(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
        // nextInt(28) gives 0 to 27, so adding 3 gives a range of 3 to 30; for example, a draw of
        // 12 gives 15 minutes.
        this.batteryMinutes = 3 + RANDOM.nextInt(28);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ItemType getType() {
        return type;
    }

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setState(ItemState state) {
        this.state = state;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public int getBatteryMinutes() {
        return batteryMinutes;
    }
}
