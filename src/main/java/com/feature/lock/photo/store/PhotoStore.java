/*
 * A lazily loaded singleton list. The first getPhotos() call parses the stored JSON, and every
 * later call returns that same list object, which callers may change in place.
 */
package com.feature.lock.photo.store;

import com.briveto.base.BaseApplication;
import com.feature.lock.photo.model.CaptureInfo;
import com.google.gson.reflect.TypeToken;
import com.support.base.util.JsonHelper;

import app.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The intruder photos, newest first. The list is read once from the JSON under "APP_LOCK_PHOTO";
 * whoever changes it writes it back there (MainService after a capture, the capture screens after
 * a delete), so the list and the stored JSON stay the same.
 */
public class PhotoStore {

    public static final PhotoStore INSTANCE = new PhotoStore();

    public static final String KEY = "APP_LOCK_PHOTO";

    /**
     * Null until the first read. Setting it back to null makes the next read parse the stored JSON
     * again.
     */
    public List<CaptureInfo> photos;

    /**
     * synchronized so two first calls cannot both parse and replace the list. Changes callers make
     * to the returned list are not covered by this lock.
     */
    public synchronized List<CaptureInfo> getPhotos() {
        if (photos == null) {
            String json = PrefsHelper.getInstance(BaseApplication.getContext()).getString(KEY, "");
            List<CaptureInfo> stored = json.isEmpty() ? null
                    : JsonHelper.companion.get().<List<CaptureInfo>>fromJson(json, new TypeToken<ArrayList<CaptureInfo>>() {
                    }.getType());
            // A missing key gives "" and skips parsing, and JSON that parses to null also yields a
            // new empty list.
            photos = stored == null ? new ArrayList<>() : stored;
        }
        return photos;
    }
}
