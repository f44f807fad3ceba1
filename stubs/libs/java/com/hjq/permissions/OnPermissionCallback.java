// Stand-in for the XXPermissions library (not served here): the result of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The granted permissions; all is true when every asked one is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when Android will not ask the user again for one of them. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
