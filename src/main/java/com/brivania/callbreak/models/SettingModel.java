/*
 * Keeps one shared observable holder for the sound, vibrate, notification and challenge toggles.
 * Each getter reads the matching PreferenceManager value and ignores its field. Each setter stores
 * its field and notifies listeners with a fixed property id.
 */
package com.brivania.callbreak.models;

import androidx.databinding.BaseObservable;

import com.utils.PreferenceManager;

public class SettingModel extends BaseObservable {
    public boolean sound = true;
    public boolean vibrate = false;
    public boolean notification = false;
    public boolean challenge = false;
    public static SettingModel instance;

    /**
     * Created on the first call and reused after that; the static field is public, so it can also
     * be replaced directly.
     */
    public static SettingModel getInstance() {
        if (instance == null) {
            instance = new SettingModel();
        }
        return instance;
    }


    public boolean isSound() {

        return PreferenceManager.isSoundEnabled();
    }

    public void setSound(boolean sound) {
        this.sound = sound;
        // After this call, listeners re-read through isSound, which returns the stored preference,
        // not the value just set.
        notifyPropertyChanged(16);
    }

    public boolean isVibrate() {
        return PreferenceManager.isVibrateEnabled();
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        notifyPropertyChanged(18);
    }

    public boolean isNotification() {
        return PreferenceManager.isPushNotificationEnabled();
    }

    public void setNotification(boolean notification) {
        this.notification = notification;
        notifyPropertyChanged(6);
    }

    public boolean isChallenge() {
        return PreferenceManager.isChallengeEnabled();
    }

    public void setChallenge(boolean challenge) {
        this.challenge = challenge;
        notifyPropertyChanged(2);
    }
}
