/*
 * Base for fragments that can show inline or as a dialog: a subclass names its layout, and the
 * base inflates it and keeps the host context.
 */
package core.base.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment whose content is getLayoutId(). Added to a container it shows inline like a
 * plain fragment; shown with show() it is a dialog. context is the host, set in onAttach.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Null until onAttach; set again each time the fragment attaches to a host.
     */
    public Context context;

    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view itself;
        // passing container still gives the root view its layout parameters.
        return inflater.inflate(getLayoutId(), container, false);
    }
}
