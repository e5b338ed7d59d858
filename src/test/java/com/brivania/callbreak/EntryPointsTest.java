package com.brivania.callbreak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import app.ui.ScreenScaler;

/** What the manifest declares besides screens: the install-referrer receiver and the file provider. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installReferrerIsKept() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=play&utm_content=spring%20cup"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("spring cup", ScreenScaler.getInstance().label);
    }

    @Test
    public void fileProviderServesItsPaths() throws Exception {
        File photo = new File(app.getFilesDir(), "temp_photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Uri uri = FileProvider.getUriForFile(app, "com.brivania.callbreak.provider", photo);
        assertEquals("content://com.brivania.callbreak.provider/files/temp_photo.jpg", uri.toString());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
        // a file outside the named paths gets no address
        assertThrows(IllegalArgumentException.class,
                () -> FileProvider.getUriForFile(app, "com.brivania.callbreak.provider", new File(app.getCacheDir(), "x.jpg")));
    }
}
