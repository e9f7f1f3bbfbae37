package com.shared.app.event;

/**
 * Asks the background service to open the main screen.
 */
public class StartMainEvent {
}
