package com.common.base.mvp.core.event;

/**
 * Asks the main screen to open the change-pattern flow.
 */
public class SwitchPassEvent {
}
