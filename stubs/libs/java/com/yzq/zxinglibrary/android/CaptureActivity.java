// Stand-in for the yzq zxing library's camera scanner screen (not served here; the camera is a device).
// The "camera frame" is an image: the Uri in the starting Intent's data (content: or file:) if set,
// otherwise the file named FRAME_FILE in the app's cache dir (a test places it there). The activity
// decodes a QR code from it with the served zxing core and finishes with RESULT_OK and the text in the
// extra "codedContent", or with RESULT_CANCELED when there is no image or no readable code.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {
    /** The image read when the Intent carries no data Uri: cacheDir/FRAME_FILE. */
    public static final String FRAME_FILE = "capture_frame.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = null;
        try {
            // Only the data Uri is read, and no camera is opened. The library's scanner takes its
            // settings from a ZxingConfig extra, which is ignored here.
            Uri uri = getIntent().getData();
            if (uri == null) {
                uri = Uri.fromFile(new File(getCacheDir(), FRAME_FILE));
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            // Only QR codes are read here. The library's camera scanner also decodes
            // one-dimensional barcodes.
            text = new QRCodeReader().decode(image, hints).getText();
        } catch (Exception e) {
            // No image, not an image, or no QR code in it: the scan is cancelled below.
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
