/*
 * An immutable message carrying one feature name to the main screen; a null name is not rejected.
 */
package com.common.module.event;

/**
 * Asks the main screen to open a feature. function is one of the "function_*" names that
 * MainActivity.openFunction knows.
 */
public class JumpEvent {

    private final String function;

    public JumpEvent(String function) {
        this.function = function;
    }

    public String getFunction() {
        return function;
    }
}
