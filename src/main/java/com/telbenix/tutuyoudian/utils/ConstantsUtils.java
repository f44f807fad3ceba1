/*
 * One-off intents shared across screens.
 */
package com.telbenix.tutuyoudian.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Small shared actions.
 */
public class ConstantsUtils {

    /**
     * Opens the dialer with the number filled in; the user places the call. Callers pass the
     * application context, so the activity is started in a new task.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer and needs no call permission. A null phone would
        // produce "tel:null".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
