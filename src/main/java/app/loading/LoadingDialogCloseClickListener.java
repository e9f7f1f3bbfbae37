/*
 * Click handler for a LoadingDialog's close control. It calls the dialog's close listener when one
 * is set, otherwise it logs that the listener is missing.
 */
package app.loading;

import android.view.View;

import sdk.ads.core.common.util.Log2;

public final class LoadingDialogCloseClickListener implements View.OnClickListener {
    public final LoadingDialog dialog;

    public LoadingDialogCloseClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (LoadingDialog.getCloseListener(dialog) != null) {
            LoadingDialog.getCloseListener(dialog).onClose();
        } else {
            Log2.debug("MTGLoadingDialog", "MTGLoadingDialog LoadingDialogCloseListener is null");
        }
        // Dismiss comes after the close callback and also runs when no listener is set.
        dialog.dismiss();
    }
}
