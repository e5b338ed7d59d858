/*
 * Stand-in for CropImage of the image crop library simple-crop-image-lib
 * (eu.janmuller.android.simplecropimage), which no registry serves here. It shows no selection
 * frame: it crops the image at the "image-path" extra to its largest centred aspectX:aspectY
 * region, with "scale" scales the crop down to at most 1024 px a side, writes it back as JPEG to
 * the same path and returns RESULT_OK with "image-path" (RESULT_CANCELED if the image can't be
 * read or written).
 */
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropImage extends Activity {
    private static final int MAX_SIZE = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String imagePath = extras.getString("image-path");
        Bitmap image = BitmapFactory.decodeFile(imagePath);
        if (image == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int aspectX = extras.getInt("aspectX");
        int aspectY = extras.getInt("aspectY");
        int width = image.getWidth();
        int height = image.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = Math.max(1, height * aspectX / aspectY);
            } else {
                height = Math.max(1, width * aspectY / aspectX);
            }
        }
        image = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
        if (extras.getBoolean("scale") && Math.max(width, height) > MAX_SIZE) {
            float factor = (float) MAX_SIZE / Math.max(width, height);
            image = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(width * factor)), Math.max(1, Math.round(height * factor)), true);
        }
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }
}
