/*
 * Plays the user's side of the image picker in tests. It writes a small PNG to the cache and hands
 * it to the picker's static result listener as if it had been chosen. It must run after the screen
 * has opened the picker, since that is when PictureSelectionConfig.listener is expected to be set.
 * AddKillActivity's main photo in SeckillTest is the shown caller.
 */
package com.telbenix.tutuyoudian.marketing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** Answers the picture picker the screen has just opened with one small PNG file, as the user's pick. */
final class Pick {
    /**
     * Holds only a static helper and is never instantiated.
     */
    private Pick() {
    }

    static void image(Context context) {
        // System.nanoTime() in the name gives each call its own file in the cache directory.
        File f = new File(context.getCacheDir(), "pick" + System.nanoTime() + ".png");
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A solid 8 by 8 bitmap keeps the file small but still a valid, decodable PNG.
        b.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write is rethrown unchecked, which fails the test at this point.
            throw new RuntimeException(e);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        // Every path the picker result can carry points at the same file, so the screen finds the
        // image whichever path it reads.
        m.setCutPath(f.getPath());
        m.setOriginalPath(f.getPath());
        // Delivers a one-item result list through the picker's static listener, as a real pick
        // would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(m));
    }
}
