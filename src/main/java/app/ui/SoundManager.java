/*
 * Loads short effect sounds into a shared SoundPool and one non-looping MediaPlayer clip, then
 * plays effects only when the app can make sound. All fields except volume are static, so the
 * object that getInstance returns shares the pool, sound ids, audio manager and context with every
 * other instance. Each play method first refreshes volume from the music stream and then checks
 * canPlaySound before calling play. pauseMusic stops and rewinds the clip. Exceptions are printed
 * and swallowed, so a failure part-way through construction leaves the later fields unset.
 */
package app.ui;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.brivania.callbreak.R;
import com.utils.PreferenceManager;

import java.util.List;

/**
 * This is a singleton sound manager.
 */

public class SoundManager {

    /**
     * Created only by getInstance when still null, then returned on every later call.
     */
    public static SoundManager instance = null;
    public static SoundPool soundPool;
    public static MediaPlayer musicPlayer;

    public static int buttonClickSoundId;
    public static int dealSoundId;
    public static int throwCardSoundId;
    public static int magicCollectSoundId;
    public static int hathComingSoundId;
    public static int userTurnSoundId;
    public static AudioManager audioManager;
    public static Context context;
    /**
     * Left and right volume for button clicks, from 0 to 1, overwritten by updateVolume before
     * each play.
     */
    public float volume = 0.99f;

    public SoundManager(Context context) {
        try {
            // Allows up to 10 streams at once, all on the music stream.
            soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
            // Keeps the application context, so the static field does not hold an activity.
            SoundManager.context = context.getApplicationContext();
            buttonClickSoundId = soundPool.load(SoundManager.context, R.raw.button_click, 1);

            dealSoundId = soundPool.load(SoundManager.context, R.raw.dealt_card, 1);
            throwCardSoundId = soundPool.load(SoundManager.context, R.raw.throw_card, 1);
            soundPool.load(SoundManager.context, R.raw.hukum_open, 1);
            soundPool.load(SoundManager.context, R.raw.lose_sound, 1);
            magicCollectSoundId = soundPool.load(SoundManager.context, R.raw.magic_collect, 1);
            soundPool.load(SoundManager.context, R.raw.magic_full, 1);
            userTurnSoundId = soundPool.load(SoundManager.context, R.raw.user_turns_come, 1);
            hathComingSoundId = soundPool.load(SoundManager.context, R.raw.hath_coming, 1);

            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // MediaPlayer.create returns null on failure, so the next line then throws and the
            // catch leaves musicPlayer null, which isMusicPlaying and pauseMusic both tolerate.
            musicPlayer = MediaPlayer.create(context, R.raw.last_ten_second);
            musicPlayer.setLooping(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the instance from the given context on the first call only; the audio manager is also
     * refreshed only on that call.
     */
    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            if (instance == null)
                instance = new SoundManager(context);
            audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    public void playButtonClick() {
        try {
            updateVolume();
            if (canPlaySound()) {
                soundPool.play(buttonClickSoundId, volume, volume, 1, 0, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every condition must hold: own process in the foreground, pool present, no keyguard, audio
     * manager present, sound preference on, and ringer mode neither silent nor vibrate.
     */
    public final boolean canPlaySound() {
        return isAppInForeground() && soundPool != null && !isKeyguardLocked() && audioManager != null && PreferenceManager.isSoundEnabled() && !(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
    }

    public boolean isMusicPlaying() {
        try {
            return musicPlayer != null && musicPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Relies on the static context, so it needs a constructed instance first.
     */
    public final boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * For example, music stream level 7 of a maximum of 15 gives volume 0.4667; if an exception is
     * thrown, the previous value stays.
     */
    public final void updateVolume() {
        try {
            float currentVolume = (float) audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC);

            // Get the maximum volume
            float maxVolume = (float) audioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Calculate the volume
            volume = currentVolume / maxVolume;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void playUserTurn() {

        try {
            updateVolume();
            if (canPlaySound()) {
                // Unlike playButtonClick, this passes a fixed 100 for both channels instead of the
                // computed volume.
                soundPool.play(userTurnSoundId, 100, 100, 1, 0, 1f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts as in front only when a running process has exactly the package name and FOREGROUND
     * importance.
     */
    public final boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        // The app counts as in front only when its own process has foreground importance.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    public void pauseMusic(boolean isAppDestroyed) {
        try {
            updateVolume();
            // Pauses only a playing clip, and only when the app is in the background, the screen
            // is locked or isAppDestroyed is true; seekTo(0) rewinds so the next start plays from
            // the beginning.
            if (musicPlayer != null && musicPlayer.isPlaying() && (!isAppInForeground() || isKeyguardLocked() || isAppDestroyed)) {
                musicPlayer.pause();
                musicPlayer.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
