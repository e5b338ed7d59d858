package com.brivania.callbreak;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import api.request.ApiRequests;
import api.request.PhotoUploadTask;
import api.request.SocketManager;
import app.ui.callbacks.BaseActivity;
import app.ui.callbacks.ProfileScreenCallback;
import app.ui.callbacks.ProfileScreenHandler;
import app.ui.binding.ProfileBinding;
import app.ui.dialog.AlertDialog2;
import app.ui.dialog.DialogCallback;
import app.ui.table.ClickAction;
import app.ui.LoaderDialog;
import app.ui.ScreenScaler;
import app.ui.SoundManager;

import com.utils.PreferenceManager;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONObject;

public class ProfileScreen extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ClickAction {
    public static Handler callbackHandler;
    private Handler ownHandler;
    public LoaderDialog loadingHelper;
    public SoundManager soundManager;
    public ProfileBinding binding;
    /**
     * Each entry is the request code used for the permission at the same index of
     * storagePermissions, so both arrays must keep the same length and order.
     */
    public static int[] permissionRequestCodes = {3005, 3012, 3010};
    /**
     * Static, so the position in the permission sequence survives a new instance of this screen
     * and is shared by all of them.
     */
    public static int permissionRequestIndex = 0;
    public TextView[] rankPointViews = new TextView[5];
    public File tempPhotoFile;
    public boolean fromWhere = true;
    public boolean watchMode = false;
    public boolean isMyProfile = true;
    public String userId = "";
    public ScreenScaler appConfig = ScreenScaler.getInstance();
    // Clicks are ignored until this point in time
    public long inputUnlockTime = SystemClock.elapsedRealtime();
    public JSONObject multiplayerStats = null;
    public JSONObject vipStats = null;
    public JSONObject computerStats = null;
    public String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public long lastClickTime = 0;
    public boolean awaitingResult = false;

    public static void submitName(ProfileScreen screen) {
        screen.validateAndSaveName();
    }

    @Override
    public void finish() {
        super.finish();
        if (!watchMode) {
            ApiRequests.prepareTriggerEvent("Closing Profile Popup");
        }
    }

    // Asks for the permissions one at a time; once all were handled the request is sent
    public final void requestStoragePermission() {
        // Index runs 0 to 2; any index past the last permission means every permission was
        // handled, so the achievements request goes out.
        if (permissionRequestIndex <= storagePermissions.length - 1) {
            if (ContextCompat.checkSelfPermission(this, storagePermissions[permissionRequestIndex])
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{storagePermissions[permissionRequestIndex]},
                        permissionRequestCodes[permissionRequestIndex]);
                // Advanced before the result arrives; onRequestPermissionsResult steps it back on
                // denial so the same permission is asked again.
                permissionRequestIndex++;
            } else {
                permissionRequestIndex++;
                // Already granted permissions are skipped by recursing; at most three levels deep.
                requestStoragePermission();
            }
        } else {
            loadingHelper.showLoader();
            ApiRequests.sendGetAllAchievements();
        }
    }

    public final void validateAndSaveName() {
        String str = binding.nameEdit.getText().toString().trim();

        int length = str.length();
        boolean containsSpace = str.contains(" ");

        // A name with any space is rejected, even one in the middle, since leading and trailing
        // spaces were already trimmed.
        if (!containsSpace) {
            boolean foundBadWord = false;
            // Substring match, so a blocked word anywhere inside the name rejects it.
            for (String badWord : appConfig.badWords) {
                if (str.contains(badWord)) {
                    foundBadWord = true;
                    break;
                }
            }
            if (foundBadWord) {
                showInvalidUsernameDialog();
            } else if (length > 0 && length <= 15) {

                // An unchanged name only closes the editor and sends no request.
                if (str.equals(PreferenceManager.getUserName())) {
                    binding.userNameText.setVisibility(View.VISIBLE);
                    binding.nameEdit.setVisibility(View.GONE);
                    // The button tag tracks edit state: 0 means view mode, "1" means editing. Here
                    // it is set to the Integer 0, which onClickAction still reads as "0" through
                    // toString.
                    binding.changeNameButton.setTag(0);
                    binding.changeNameButton.setBackgroundResource(R.drawable.profile_edit_name);
                } else {
                    binding.changeNameButton.setTag(0);
                    binding.changeNameButton.setBackgroundResource(R.drawable.profile_edit_name);
                    loadingHelper.showLoader();
                    ApiRequests.sendEditName(str);
                }
            } else if (length > 15) {
                showMessageDialog("Error", "You can't type more than 15 words", "Ok");
            } else {
                showMessageDialog("Error", "Please enter valid name", "Ok");
            }
        } else {
            showInvalidUsernameDialog();
        }
    }

    public final void showInvalidUsernameDialog() {
        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        alertDialogBuilder.title = "Error";
        alertDialogBuilder.message = "Please Enter Valid Username";
        DialogCallback okCallback = new DialogCallback() {
            @Override
            public void onButtonClick() {

            }
        };
        alertDialogBuilder.firstButtonText = "OK";
        alertDialogBuilder.firstCallback = okCallback;
        alertDialogBuilder.activity = this;
        AlertDialog2 alertDialog = new AlertDialog2(alertDialogBuilder, null);
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        String str = "requestCode :: " + i + "  resultCode :: " + i2 + "  data ::  " + intent;
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK; a cancelled or failed result is ignored.
        if (i2 != -1) {
            return;
        }
        // Request 1: copies the picked content into tempPhotoFile in 1024-byte chunks so the
        // cropper can read it from a file path.
        if (i == 1) {
            // A null intent or missing data throws here, and the broad catch below swallows
            // it.
            try (InputStream openInputStream = getContentResolver().openInputStream(intent.getData());
                 FileOutputStream fileOutputStream = new FileOutputStream(this.tempPhotoFile)) {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = openInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.close();
                openInputStream.close();
                startCropImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 2) {
            startCropImage();
        } else if (i == 3) {
            String stringExtra = intent.getStringExtra("image-path");
            if (stringExtra == null) {
            } else {
                new PhotoUploadTask(this, stringExtra).execute(new Void[0]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Resets all three tabs to purple first, so only the picked tab ends up yellow.
        this.binding.radioMultiplayer.setTextColor(getApplicationContext().getResources().getColor(R.color.text_purple));

        this.binding.radioVip.setTextColor(getApplicationContext().getResources().getColor(R.color.text_purple));
        this.binding.radioComputer.setTextColor(getApplicationContext().getResources().getColor(R.color.text_purple));
        switch (i) {
            case R.id.radio_computer:
                this.binding.radioComputer.setTextColor(getApplicationContext().getResources().getColor(R.color.text_yellow));
                showStats(this.computerStats);
                return;
            case R.id.radio_multiplayer:
                this.binding.radioMultiplayer.setTextColor(getApplicationContext().getResources().getColor(R.color.text_yellow));
                showStats(this.multiplayerStats);
                return;
            case R.id.radio_vip:
                this.binding.radioVip.setTextColor(getApplicationContext().getResources().getColor(R.color.text_yellow));
                showStats(this.vipStats);
                return;
            default:
        }
    }

    @Override
    public void onClickAction(View view) {
        // Needs both 1000 ms since the last accepted click and the unlock time passed; a click
        // dropped here does not reset lastClickTime.
        if (SystemClock.elapsedRealtime() - this.lastClickTime >= 1000 && this.inputUnlockTime <= SystemClock.elapsedRealtime()) {
            this.lastClickTime = SystemClock.elapsedRealtime();
            if (this.soundManager != null) {
                this.soundManager.playButtonClick();
            }
            String str = "";
            switch (view.getId()) {

                case R.id.user_name:
                case R.id.bg_title:
                case R.id.change_name:
                    ApiRequests.sendTrackEvent(appConfig.profileLabel, appConfig.profileEditNameLabel, "", "");
                    // getTag() is null until a tag is set, so these calls depend on the layout
                    // giving the button a starting tag.
                    str = " name edit 44 " + binding.changeNameButton.getTag() + "   " + binding.changeNameButton.getTag().toString().equals("0");
                    if (binding.changeNameButton.getTag().toString().equals("0")) {

                        binding.userNameText.setVisibility(View.INVISIBLE);
                        binding.nameEdit.setVisibility(View.VISIBLE);
                        binding.changeNameButton.setBackgroundResource(R.drawable.checkmark);
                        binding.changeNameButton.setTag("1");
                    } else {
                        validateAndSaveName();
                    }
                    return;
                case R.id.user_image:
                case R.id.change_profile:
                    ApiRequests.sendTrackEvent(this.appConfig.profileLabel, this.appConfig.profileEditLabel, "", "");
                    if (this.isMyProfile) {
                        // From API 23 on, permissions are asked at runtime before going on; on
                        // older versions they are granted at install.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestStoragePermission();
                            return;
                        }
                        this.loadingHelper.showLoader();
                        ApiRequests.sendGetAllAchievements();
                        return;
                    }
                    Intent intent = new Intent(this, MessageScreen.class);
                    intent.putExtra("DATA", this.userId);
                    intent.putExtra("IsFrom", false);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    return;
                case R.id.close:
                    finish();
                    overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
                    return;
                default:
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = (ProfileBinding) DataBindingUtil.setContentView(this, R.layout.profile_screen);
        binding.setActionHandler(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.loadingHelper = new LoaderDialog(this, this.loadingHelper);
        this.soundManager = SoundManager.getInstance(getApplicationContext());
        // Static handler: the newest ProfileScreen replaces any earlier one as the target for
        // server callbacks.
        ProfileScreen.callbackHandler = this.ownHandler = new Handler(new ProfileScreenHandler(this));
        this.appConfig.handler = callbackHandler;
        SocketManager.setCurrentActivity(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("MyProfile")) {
                this.isMyProfile = extras.getBoolean("MyProfile");
            }
            if (extras.containsKey("watchMode")) {
                this.watchMode = extras.getBoolean("watchMode");
            }
        }
        // Looks up the views by name, rank_point1 to rank_point5, matching the array length of 5.
        for (int i = 0; i < this.rankPointViews.length; i++) {
            this.rankPointViews[i] = findViewById(getResources().getIdentifier("rank_point" + (i + 1), "id", getPackageName()));
        }
        // Name editing is hidden for Facebook logins and for other players' profiles.
        if (PreferenceManager.getLoginType().equals("FB") || !this.isMyProfile) {
            this.binding.changeNameButton.setVisibility(View.GONE);
        }
        if (this.isMyProfile) {
            this.loadingHelper.showLoader();
            ApiRequests.sendUserProfileRequest(PreferenceManager.getStoredUserId());
            if (extras != null && extras.containsKey("FromWhere")) {
                this.fromWhere = extras.getBoolean("FromWhere");
            }
            // FromWhere defaults to true, so editing is switched off unless the caller passes
            // false.
            if (this.fromWhere) {
                this.binding.changeProfileButton.setVisibility(View.GONE);
                this.binding.changeNameButton.setVisibility(View.GONE);
                this.binding.userImage.setEnabled(false);
                this.binding.userNameText.setEnabled(false);
                this.binding.titleBackground.setEnabled(false);
            }
        } else {
            if (extras != null) {
                // Leaves userId null if the extras have no "ID"; the profile request then goes out
                // with null.
                this.userId = getIntent().getExtras().getString("ID");
            }
            this.loadingHelper.showLoader();
            ApiRequests.sendUserProfileRequest(this.userId);
            this.binding.changeProfileButton.setVisibility(View.GONE);
            this.binding.changeNameButton.setVisibility(View.GONE);
            this.binding.userImage.setEnabled(false);
            this.binding.userNameText.setEnabled(false);
            this.binding.titleBackground.setEnabled(false);
        }
        this.binding.radioGroup.setOnCheckedChangeListener(this);
        // Uses external storage only when it is mounted, otherwise the app's private files folder;
        // the file name is the same either way.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            this.tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
        } else {
            this.tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        this.binding.nameEdit.setText(PreferenceManager.getUserName());
        this.binding.nameEdit.setSelection(this.binding.nameEdit.getText().length());
        this.binding.nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 6 is EditorInfo.IME_ACTION_DONE; returning false still lets the keyboard's
                // default handling run.
                if (i != 6) {
                    return false;
                }
                ProfileScreen.submitName(ProfileScreen.this);
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbackHandler == this.ownHandler) {
            if (this.appConfig.handler == callbackHandler) {
                this.appConfig.handler = null;
            }
            callbackHandler = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        int length = iArr.length;
        Arrays.toString(iArr);
        // An empty result array, which comes when the request is interrupted, is handled as a
        // denial.
        if (iArr.length <= 0 || iArr[0] != PackageManager.PERMISSION_GRANTED) {
            permissionRequestIndex--;
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.title = "Stop!";
            alertDialogBuilder.message = getApplicationContext().getResources().getString(R.string.permission_msg);
            ProfileScreenCallback okCallback = new ProfileScreenCallback(this);
            alertDialogBuilder.firstButtonText = "Ok";
            alertDialogBuilder.firstCallback = okCallback;
            alertDialogBuilder.activity = this;
            AlertDialog2 alertDialog = new AlertDialog2(alertDialogBuilder, null);
            alertDialog.show();
            return;
        }
        requestStoragePermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.awaitingResult) {
            this.awaitingResult = false;
            // Blocks clicks for 3000 ms after coming back from an awaited result.
            this.inputUnlockTime = SystemClock.elapsedRealtime() + 3000;
        }
        // Sets the handler again on every resume, since another screen may have taken the shared
        // handler or current activity.
        this.appConfig.handler = callbackHandler;
        SocketManager.setCurrentActivity(this);
        if (this.isMyProfile) {
            this.binding.userNameText.setText(PreferenceManager.getUserName());
        }
        this.binding.chipsText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
    }

    public final void startCropImage() {
        try {
            Intent intent = new Intent(getApplicationContext(), CropImage.class);
            intent.putExtra("image-path", this.tempPhotoFile.getPath());
            intent.putExtra("scale", true);
            // Equal aspect values give a square crop.
            intent.putExtra("aspectX", 6);
            intent.putExtra("aspectY", 6);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showStats(JSONObject jsonObject) {
        try {
            this.binding.gamesPlayedText.setText(jsonObject.optString("gp"));
            this.binding.gamesWonText.setText(jsonObject.optString("gw"));
            try {
                // Integer percent rounded down, e.g. gw 7 and gp 9 gives 77%. Zero or missing gp
                // divides by zero and shows 0%.
                this.binding.winRateText.setText((jsonObject.optInt("gw") * 100) / jsonObject.optInt("gp") + "%");
            } catch (ArithmeticException unused) {
                this.binding.winRateText.setText("0%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showMessageDialog(String str, String str2, String str3) {
        AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
        alertDialogBuilder.title = str;
        alertDialogBuilder.message = str2;
        DialogCallback okCallback = new DialogCallback() {
            @Override
            public void onButtonClick() {

            }
        };
        alertDialogBuilder.firstButtonText = str3;
        alertDialogBuilder.firstCallback = okCallback;
        // The message dialog cannot be dismissed without its button.
        alertDialogBuilder.cancelable = false;
        alertDialogBuilder.activity = this;
        AlertDialog2 alertDialog = new AlertDialog2(alertDialogBuilder, null);
        alertDialog.show();
    }
}
