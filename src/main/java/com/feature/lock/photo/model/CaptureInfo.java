/*
 * A mutable data holder. Gson fills its fields by name when PhotoStore reads the stored JSON, so
 * renaming a field leaves that field unset in photos stored earlier.
 */
package com.feature.lock.photo.model;

/**
 * One intruder photo: the app whose unlock failed, the photo file and the time it was taken (ms).
 * Posted on the EventBus when it is taken, and kept by PhotoStore as JSON under "APP_LOCK_PHOTO".
 */
public class CaptureInfo {

    public String pkgName;
    public String path;
    public long time;

    public CaptureInfo(String pkgName, String path, long time) {
        this.pkgName = pkgName;
        this.path = path;
        this.time = time;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
