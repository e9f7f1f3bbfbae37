/*
 * Inflates the search panel into itself and wires its buttons to two optional listeners: Go and
 * the keyboard action send the trimmed text with an address flag, and cancel and the backdrop send
 * a close. The show and hide helpers animate any view the caller passes and also handle focus and
 * the soft keyboard.
 */
package com.module.browsermodule.ui.main.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.module.browsermodule.R;

/**
 * The search panel: a box for words or an address with a Go button, a content area below it, and
 * a touch area behind that closes the panel. Go with an empty box does nothing.
 */
public class SearchLayout extends FrameLayout {

    public interface OnEnterClickListener {
        /** isUrl: the text is an address rather than words to search for. */
        void onLoadUrl(boolean isUrl, String text);
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Length in milliseconds of both the show and the hide animation.
     */
    private static final long DURATION = 250L;

    private final EditText searchEdit;
    private final View searchBar;
    private final View contentLayout;
    private final View touchLayout;
    private boolean show;
    private OnEnterClickListener enterClickListener;
    private OnCloseClickListener closeClickListener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so the findViewById calls below find the panel's views as its
        // children.
        LayoutInflater.from(context).inflate(R.layout.browser_search_panel, this, true);
        searchEdit = findViewById(R.id.browser_search_edit);
        searchBar = findViewById(R.id.browser_search_bar);
        contentLayout = findViewById(R.id.browser_search_content);
        touchLayout = findViewById(R.id.browser_search_touch_layout);
        findViewById(R.id.browser_search_enter_btn).setOnClickListener(v -> enter());
        // Every editor action, such as the keyboard's search key, runs enter; returning true
        // consumes it.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            enter();
            return true;
        });
        // Cancel and a touch on the backdrop both end here, and nothing happens without a
        // listener.
        View.OnClickListener close = v -> {
            if (closeClickListener != null) {
                closeClickListener.onCloseClick();
            }
        };
        findViewById(R.id.browser_search_cancel_btn).setOnClickListener(close);
        touchLayout.setOnClickListener(close);
    }

    private void enter() {
        String text = searchEdit.getText().toString().trim();
        // Text made only of spaces counts as empty. Without a listener the entry is dropped.
        if (text.isEmpty() || enterClickListener == null) {
            return;
        }
        enterClickListener.onLoadUrl(isAddress(text), text);
    }

    /** A network URL, or a host (name or IP, with port and path) without a scheme. */
    public static boolean isAddress(String text) {
        // Text that starts with an http or https scheme counts as an address. So does text that
        // fits the platform's web-address pattern without a scheme. Words with spaces match
        // neither and are searched for.
        return URLUtil.isNetworkUrl(text) || Patterns.WEB_URL.matcher(text).matches();
    }

    public boolean isShow() {
        return show;
    }

    /**
     * Only stored here and read back through isShow; nothing in this class acts on it.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSearchText(String text) {
        searchEdit.setText(text);
        // Selects all the text, so typing replaces it.
        searchEdit.selectAll();
    }

    /** Shows the view, fading it in and sliding it from y to its place, and focuses the box. */
    public void showAnimation(View view, float y) {
        view.setVisibility(View.VISIBLE);
        // Example: y = -100 starts the view 100 px above its place, fully transparent, and slides
        // it down over 250 ms.
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("translationY", y, 0.0f)).setDuration(DURATION).start();
        searchEdit.requestFocus();
        // Null when the service isn't available, and the keyboard is then simply not shown.
        InputMethodManager imm = ContextCompat.getSystemService(getContext(), InputMethodManager.class);
        if (imm != null) {
            imm.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Fades the view out towards y and then hides it; the keyboard goes at once. */
    public void hideAnimation(final View view, float y) {
        // The keyboard is hidden before the animation starts, not at its end.
        InputMethodManager imm = ContextCompat.getSystemService(getContext(), InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f),
                PropertyValuesHolder.ofFloat("translationY", 0.0f, y));
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha and offset are reset after hiding, so a view later shown without
                // showAnimation has no fade or offset left.
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
                view.setTranslationY(0.0f);
            }
        });
        animator.start();
    }

    /** alpha 0 to 255, for the search bar's background. */
    public void setSearchAlpha(int alpha) {
        if (searchBar.getBackground() != null) {
            // mutate keeps the alpha change on this bar's drawable, so other views sharing the
            // same drawable resource keep their alpha.
            searchBar.getBackground().mutate().setAlpha(alpha);
        }
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        this.enterClickListener = listener;
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeClickListener = listener;
    }

    public void setShowContentLayout(boolean showContent) {
        contentLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
    }

    /** colorRes: the colour behind the panel, which closes it when touched. */
    public void setTouchLayoutBg(int colorRes) {
        // A colour resource id, resolved to a colour through the context.
        touchLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
