/*
 * ResultAdapter uses the ordinal as the view type, so TOP is 0 and APP is 1.
 */
package com.app.battery.ui.model;

/**
 * The kind of a battery saver row: the summary on top, or an app.
 */
public enum ItemType {
    TOP,
    APP
}
