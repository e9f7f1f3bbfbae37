package com.common.module.event;

/**
 * Posted when a result (end) page is shown after a scan or clean.
 */
public class EndPageEvent {
}
