/*
 * Adds to the core group type the item list and flags that the clean screen and CleanService use.
 * getJunks and getItems return the same live list, not a copy, so an edit through either shows in
 * both. setScannedSize stores into the inherited size.
 */
package com.module.clean.mvp.model;

import app.module.clean.core.model.BaseJunkType;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the junk list: its items (junks, also read as getItems), whether the group is
 * checked, and whether its scan has reported. The scanned size is the group size.
 */
public class JunkType extends BaseJunkType {
    public boolean groupChecked;
    public boolean scanned;
    /**
     * Starts as an empty list, so a group with no results iterates zero times.
     */
    public List<BaseJunk> junks = new ArrayList<>();

    public boolean isGroupChecked() {
        return groupChecked;
    }

    public void setGroupChecked(boolean groupChecked) {
        this.groupChecked = groupChecked;
    }

    public List<BaseJunk> getJunks() {
        return junks;
    }

    public void setJunks(List<BaseJunk> junks) {
        this.junks = junks;
    }

    public List<BaseJunk> getItems() {
        return junks;
    }

    public void setScannedSize(long size) {
        setSize(size);
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }
}
