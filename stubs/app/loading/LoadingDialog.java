/*
 * Plain stand-in for Mintegral's loading dialog (MTGLoadingDialog): a spinner
 * (MTGCircleView) and a close button whose click (app.loading.LoadingDialogCloseClickListener)
 * tells the close listener and dismisses the dialog.
 */
package app.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mintegral.msdk.interactiveads.view.MTGCircleView;

public class LoadingDialog extends Dialog {

    public interface CloseListener {
        void onClose();
    }

    private final MTGCircleView circleView;
    private final TextView closeButton;
    private CloseListener closeListener;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        circleView = new MTGCircleView(context);
        root.addView(circleView, new LinearLayout.LayoutParams(96, 96));
        closeButton = new TextView(context);
        closeButton.setText("Close");
        closeButton.setOnClickListener(new LoadingDialogCloseClickListener(this));
        root.addView(closeButton);
        setContentView(root);
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public MTGCircleView getCircleView() {
        return circleView;
    }

    public TextView getCloseButton() {
        return closeButton;
    }

    public static CloseListener getCloseListener(LoadingDialog dialog) {
        return dialog.closeListener;
    }
}
