// Stand-in for the QQ open SDK (not served here; QQ is an outside app, not on this device): with QQ absent,
// starting a QQ mini program answers QQ_NOT_INSTALLED and a share to QQ reports that error to its listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** What startMiniApp answers, and the error code shareToQQ reports, when QQ is not installed. */
    public static final int QQ_NOT_INSTALLED = -4;
    /** The last startMiniApp call: mini program id, path and version. */
    public static String[] lastMiniApp;

    private Tencent() {
    }

    /**
     * The app id and context are ignored here, unlike the QQ SDK, whose instance carries that app
     * id into every QQ call.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int startMiniApp(Activity activity, String miniAppId, String path, String version) {
        lastMiniApp = new String[]{miniAppId, path, version};
        return QQ_NOT_INSTALLED;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(QQ_NOT_INSTALLED, "QQ is not installed", null));
    }
}
