/*
 * Lists avatars parsed from a JSON string extra in a horizontal list, and lets the user claim the
 * selected avatar or upload a cropped photo. The photo flow runs through onActivityResult by
 * request code: a gallery pick (1) is copied into tempPhoto, a camera capture (2) writes to it
 * directly, both then open the crop screen (3), and the path the crop returns goes to
 * PhotoUploadTask. The static handler, built around AvatarScreenHandler, is installed into
 * ScreenScaler on each resume so other components can post to this screen.
 */
package com.brivania.callbreak;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import api.request.ApiRequests;
import api.request.SocketManager;
import api.request.PhotoUploadTask;

import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;
import app.ui.adapter.AvatarAdapter;
import app.ui.binding.AvatarListBinding;
import app.ui.callbacks.AvatarListTypeToken;
import app.ui.callbacks.AvatarScreenHandler;
import app.ui.callbacks.BaseActivity;

import com.google.gson.Gson;

import com.brivania.callbreak.models.Avatar;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is for showing Avatar Screen
 */

public class AvatarScreen extends
        BaseActivity implements View.OnClickListener,
        AvatarAdapter.CameraListener, AvatarAdapter.GalleryListener {
    /**
     * Replaced by the Gson result in onCreate and set to null in onDestroy.
     */
    public ArrayList<Avatar> avatars = new ArrayList<Avatar>();
    public SoundManager soundManager;
    public LoaderDialog loader;
    public File tempPhoto;
    /**
     * Static, so each newly created screen replaces the handler of any earlier one.
     */
    public static Handler handler;
    public ScreenScaler appState = ScreenScaler.getInstance();
    public AvatarAdapter adapter;
    public AvatarListBinding binding;

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in,
                R.anim.activity_transition_out);
    }

    @Override
    public void onClick(View v) {

        // adapter exists only when the JSON parsed and "err" was false; otherwise the save button
        // does nothing.
        if (v == binding.saveButton && adapter != null) {

            loader.showLoader();
            Avatar avatar = avatars.get(adapter.selectedIndex);
            // Shows the loader, then sends a claim request with the id of the avatar at the
            // adapter's selectedIndex.
            ApiRequests.sendClaimAchievement(avatar.get_id());

        } else if (v.getId() == R.id.close) {
            soundManager.playButtonClick();
            finish();
            overridePendingTransition(R.anim.activity_transition_in,
                    R.anim.activity_transition_out);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (AvatarListBinding) DataBindingUtil.setContentView(this, R.layout.avatar_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Passes the current loader field, which is still null here.
        loader = new LoaderDialog(this, loader);
        soundManager = SoundManager.getInstance(getApplicationContext());

        binding.avatarList.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));

        // Assumes the extras bundle exists; the string must hold an object with "err" and a "data"
        // array.
        String data = getIntent().getExtras().getString("DATA");
        try {
            // One temp file serves the gallery copy, the camera output and the crop input: on
            // external storage when it is mounted, otherwise in the app's files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                tempPhoto = new File(Environment.getExternalStorageDirectory(),
                        "temp_photo.jpg");

            } else {
                tempPhoto = new File(this.getFilesDir(), "temp_photo.jpg");
            }

            JSONObject dataObj = new JSONObject(data);
            if (!dataObj.getBoolean("err")) {
                JSONArray array = dataObj.getJSONArray("data");
                // The type token gives Gson the generic list type so each element becomes an
                // Avatar.
                Type avatarListType = new AvatarListTypeToken(this).getType();
                avatars = new Gson().fromJson(
                        array.toString(), avatarListType);
                adapter = new AvatarAdapter(this, avatars,
                        this, this);
                binding.avatarList.setAdapter(adapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = new Handler(new AvatarScreenHandler(this));
        binding.saveButton
                .setOnClickListener(this);
        binding.close.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        avatars = null;
    }

    @Override
    public void onGalleryClicked() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCameraClicked() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The output URI points at tempPhoto only when external storage is mounted; otherwise
            // null is put.
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState()) ? Uri.fromFile(tempPhoto)
                            : null);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public final void startCrop() {
        try {
            Intent i = new Intent(getApplicationContext(), CropImage.class);
            i.putExtra("image-path", tempPhoto.getPath());
            i.putExtra("scale", true);
            // Equal aspect values ask the crop screen for a square image.
            i.putExtra("aspectX", 6);
            i.putExtra("aspectY", 6);
            startActivityForResult(i, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only successful results are handled
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                try {
                    // Copies the picked image in 1 KB chunks until read returns -1;
                    // try-with-resources closes both streams before cropping starts.
                    try (InputStream inputStream = getContentResolver()
                            .openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(
                            tempPhoto)) {
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                    }

                    // Cropping starts only if the copy finished without an exception.
                    startCrop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 2) {

                startCrop();

            } else if (requestCode == 3) {
                String realPath = data.getStringExtra("image-path");
                // With no path from the crop screen, nothing is uploaded.
                if (realPath == null)
                    return;
                new PhotoUploadTask(this, realPath)
                        .execute();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Installs this screen's handler as ScreenScaler's current one each time the screen
        // returns to the front.
        appState.handler = handler;
        SocketManager.setCurrentActivity(this);
    }
}
