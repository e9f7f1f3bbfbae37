/*
 * Holds one default Gson behind companion.get(); Gson instances are thread-safe, so every caller
 * can share it.
 */
package com.support.base.util;

import com.google.gson.Gson;

/**
 * The app's one Gson, for what it stores as JSON.
 */
public class JsonHelper {

    public static final JsonHelper companion = new JsonHelper();

    private final Gson gson = new Gson();

    public Gson get() {
        return gson;
    }
}
