/*
 * Launches the app's launcher activity under Robolectric with native graphics, then checks the
 * first screen, the update offer and the exit gesture in one flow. The package manager finds the
 * activity from the manifest. It is drawn to a PNG, and its texts are printed and asserted. The
 * update dialog is awaited because the check replies on a background thread. Confirming it must
 * start a view intent whose URL serves a package archive, and two back presses must first warn,
 * then finish.
 */
package com.telbenix.tutuyoudian;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the manifest's launcher activity (after BaseApplication), against the
 * stand-in server; saves a picture of the first screen and prints its texts. Also the update offer
 * and its download, and back twice to quit.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends StubServerTest {

    @Test
    public void launcherScreenShowsItsTextsOffersTheUpdateAndQuitsOnTwoBacks() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        // Resolves the activity the way a home screen would: by MAIN and LAUNCHER within this
        // package.
        ResolveInfo info = context().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity in the manifest", info);
        main.setClassName(context(), info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();

        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap rejects zero sizes, so an unmeasured root still gives a 1 by 1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The start.png system property can set the output path.
        File png = new File(System.getProperty("start.png", "target/start-screen.png"));
        // getAbsoluteFile makes sure a bare file name still has a parent directory to create.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = texts(root);
        System.out.println("Launcher " + info.activityInfo.name + " saved to " + png.getAbsolutePath() + ", texts: " + texts);
        assertEquals("com.telbenix.tutuyoudian.activity.login.SelectLoginActivity", info.activityInfo.name);
        assertTrue(texts.toString(), texts.contains("登录") && texts.contains("注册"));

        // The update check finds version 1.2.0 on the server (the app is versionCode 1).
        waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Read only after waitUntil has seen a dialog, since the reply arrives off the main
        // thread.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.2.0", shadowOf(dialog).getTitle().toString());
        // 立即更新 opens the offered package, which the server hands out
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda, which may capture only effectively final locals,
        // hand back the started intent.
        Intent[] started = new Intent[1];
        waitUntil("download opened", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        Intent download = started[0];
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        HttpURLConnection apk = (HttpURLConnection) new URL(download.getDataString()).openConnection();
        assertEquals(200, apk.getResponseCode());
        assertEquals("application/vnd.android.package-archive", apk.getContentType());
        // At least one body byte must arrive, so the URL serves a file rather than an empty reply.
        assertTrue(apk.getInputStream().read(new byte[64]) > 0);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first back only warns and must leave the activity running. The same event is reused
        // for the second.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
