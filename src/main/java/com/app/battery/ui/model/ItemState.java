/*
 * The display states a battery saver row can take; every row starts as NORMAL.
 */
package com.app.battery.ui.model;

/**
 * The state a battery saver row is shown in.
 */
public enum ItemState {
    NORMAL
}
