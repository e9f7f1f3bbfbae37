package com.shared.base.util;

import com.google.gson.Gson;

/**
 * The app's one JSON converter.
 */
public enum JsonProvider {
    INSTANCE;

    private final Gson gson = new Gson();

    public Gson get() {
        return gson;
    }
}
