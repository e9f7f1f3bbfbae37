// Stand-in for Anko's AnkoInternals (org.jetbrains.anko:anko-commons, not on Maven Central): starts
// an activity with the pairs as extras, as Anko's startActivity<T>(...) does.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {

    private AnkoInternals() {
    }

    public static void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(ctx, activity);
        Bundle extras = new Bundle();
        for (Pair<String, ?> param : params) {
            Object value = param.getSecond();
            if (value instanceof Parcelable) {
                extras.putParcelable(param.getFirst(), (Parcelable) value);
            } else {
                // A value that is neither Parcelable nor Serializable throws ClassCastException
                // here, where Anko throws its AnkoException for an extra of a type it cannot
                // store.
                extras.putSerializable(param.getFirst(), (Serializable) value);
            }
        }
        intent.putExtras(extras);
        ctx.startActivity(intent);
    }
}
