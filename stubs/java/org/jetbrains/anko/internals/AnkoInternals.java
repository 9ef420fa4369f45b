// Stand-in for Anko's AnkoInternals: starts an activity with key/value pairs as intent extras.
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    private AnkoInternals() {
    }

    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        // Anko also takes Parcelable and Bundle values; here every value is cast to Serializable.
        if (params != null) {
            // A bundle keeps the boxed value, so getIntExtra and the like read it back as it was put.
            for (Pair<String, ?> pair : params) intent.putExtra(pair.getFirst(), (Serializable) pair.getSecond());
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
