package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase's app object (com.google.firebase.FirebaseApp): the app initialises it
 * once at start; it connects to nothing.
 */
public class FirebaseApp {

    public static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
