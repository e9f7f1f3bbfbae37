/*
 * A carrier filled through its setters. junkTypes is a raw List, so its element type is not
 * checked and readers must cast.
 */
package app.module.clean.core.model;

import com.module.clean.mvp.model.BoostItem;

import java.util.List;

/**
 * What a clean run covers: the junk groups to delete and the running apps to release.
 */
public class CleanEvent {
    public List junkTypes;
    public List<BoostItem> boostItems;

    public void setJunkTypes(List junkTypes) {
        this.junkTypes = junkTypes;
    }

    public void setBoostItems(List<BoostItem> boostItems) {
        this.boostItems = boostItems;
    }
}
