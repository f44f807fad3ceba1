// Stand-in for the JPush push service SDK (not served here; the push service is outside this app).
// BaseApplication calls init at start. It keeps its state in the SharedPreferences file "jpush_stand_in": "alias" (setAlias / deleteAlias),
// "stopped" (isPushStopped / resumePush; a test may write true) and "registration_id" (made once by init).
// deliver() plays the push service: it sends a broadcast, limited to the app's own package, with
//   ACTION_REGISTRATION_ID  "cn.jpush.android.intent.REGISTRATION"      extra EXTRA_REGISTRATION_ID (init sends it)
//   ACTION_MESSAGE_RECEIVED "cn.jpush.android.intent.MESSAGE_RECEIVED"  extras EXTRA_MESSAGE (text), EXTRA_EXTRA (JSON)
// The app's receiver declares these actions; nothing is delivered while push is stopped.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }

    /** Makes this install's registration id once and delivers it to the app's receiver. */
    public static void init(Context context) {
        String id = prefs(context).getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("registration_id", id).apply();
        }
        Bundle extras = new Bundle();
        extras.putString(EXTRA_REGISTRATION_ID, id);
        deliver(context, ACTION_REGISTRATION_ID, extras);
    }

    /**
     * setAlias and deleteAlias only write the preferences, ignore sequence and report nothing
     * back. The JPush SDK sends the alias to its service and returns the result, tagged with this
     * sequence, to the app's JPushMessageReceiver.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    /** Sends what the push service would: a broadcast with the action and extras, to this app only. */
    public static void deliver(Context context, String action, Bundle extras) {
        if (isPushStopped(context)) {
            return;
        }
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
