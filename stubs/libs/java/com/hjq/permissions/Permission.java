// Stand-in for the XXPermissions library (not served here): the permission names the app uses.
package com.hjq.permissions;

public final class Permission {
    /** All-files access; granted through its own settings page on Android 11 and later. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    private Permission() {
    }
}
