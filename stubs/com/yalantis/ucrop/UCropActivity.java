// Stand-in for the UCrop library's crop screen (com.yalantis.ucrop.UCropActivity), which is not
// served. With no UI it crops the centred largest area of the asked ratio from the source image,
// writes it as PNG to the destination path and finishes with RESULT_OK and the output uri, or
// with RESULT_CANCELED when anything fails.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float ratio = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 1f)
                / intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 1f);
        try {
            Bitmap image;
            // The app hands the destination as a bare path; the source may be one too.
            try (InputStream in = source.getScheme() == null
                    ? new FileInputStream(source.getPath())
                    : getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (width > height * ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2,
                    (image.getHeight() - height) / 2, width, height);
            try (OutputStream out = new FileOutputStream(destination.getPath())) {
                if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("cannot write " + destination);
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception error) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
