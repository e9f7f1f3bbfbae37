/*
 * Keeps one shared factory that builds a full-screen view for a style code. getInstance creates it
 * with double-checked locking on the class, and the volatile field makes the new object visible to
 * other threads. Only a weak reference to the context is kept, so createView returns null once
 * that context is gone or when the code matches neither style.
 */
package app.mediaview.fullview;

import android.content.Context;
import android.view.View;

import com.mintegral.msdk.nativex.view.mtgfullview.BaseView;
import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralFullView;
import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralTopFullView;

import java.lang.ref.WeakReference;

/**
 * 功能描述: 全屏视图构造工厂
 */
public class FullViewFactory extends AbstractViewFactory {

    public WeakReference<Context> contextRef;

    public volatile static FullViewFactory instance;

    public FullViewFactory(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static FullViewFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (FullViewFactory.class) {
                // The first caller's context is the one stored, and later getInstance calls ignore
                // the context they pass.
                if (instance == null) {
                    instance = new FullViewFactory(context);
                }
            }
        }
        return instance;
    }

    public final <T extends View> T createView(int viewType) {
        Context context = contextRef.get();
        BaseView view = null;
        if (context != null) {
            switch (viewType) {
                case BaseView.Style.TOP_FULL_SCREEN:// 顶部全屏视图
                    view = new MIntegralTopFullView(context);
                    break;
                case BaseView.Style.FULL_SCREEN:// 全屏视图
                    view = new MIntegralFullView(context);
                    break;
                default:
                    break;
            }
            if (view != null) {
                view.setStyle(viewType);
            }
        }
        // The cast is unchecked, so a T that does not match the built view fails with
        // ClassCastException at the call site.
        return (T) view;
    }
}
