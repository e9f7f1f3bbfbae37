/*
 * Keeps the checked flag, the image and the content description in step through setCheck, which
 * both the constructor and the click path use. Only the click path calls the listener, so code
 * that sets the state never hears back.
 */
package com.briveto.comm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.briveto.comm.R;

/**
 * A check box drawn as an image. A click flips it and tells the OnCheckListener; setCheck only
 * shows the state.
 */
public class ImageCheckBox extends AppCompatImageView {

    public interface OnCheckListener {
        void onCheck(boolean isChecked);
    }

    private boolean checked;
    private OnCheckListener listener;

    public ImageCheckBox(Context context) {
        this(context, null);
    }

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts unchecked, so the off image and description show before any state is set.
        setCheck(false);
        // If outside code calls setOnClickListener, this listener is replaced and clicks no longer
        // flip the box.
        setOnClickListener(v -> {
            setCheck(!checked);
            if (listener != null) {
                // Receives the new state, so a click on an unchecked box reports true.
                listener.onCheck(checked);
            }
        });
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.ic_image_check_on : R.drawable.ic_image_check_off);
        setContentDescription(getResources().getString(checked ? R.string.image_check_on : R.string.image_check_off));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
