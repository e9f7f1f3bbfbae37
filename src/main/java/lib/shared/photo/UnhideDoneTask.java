/*
 * Adds nothing to DeleteDoneTask, so after an unhide the viewer updates exactly as after a delete.
 */
package lib.shared.photo;

import com.briveto.photomodule.PrivacyDetailActivity;

/**
 * An unhidden photo leaves the vault as a deleted one does.
 */
public class UnhideDoneTask extends DeleteDoneTask {

    public UnhideDoneTask(PrivacyDetailActivity activity) {
        super(activity);
    }
}
