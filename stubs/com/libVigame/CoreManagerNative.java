/*
 * Stand-in for the JNI door of the game's native core. The core is the host that links this
 * library in and is not rebuilt here: this class only logs what it is handed. It is compiled
 * with the library and left out of its jar.
 */
package com.libVigame;

import android.util.Log;

public class CoreManagerNative {
    private static final String TAG = "CoreManagerNative";

    public static void nativeRewardFunc(String rewards) {
        Log.i(TAG, "nativeRewardFunc " + rewards);
    }

    public static void nativeJumpFunc(String jumpTo) {
        Log.i(TAG, "nativeJumpFunc " + jumpTo);
    }

    public static void nativeWebDialogLoadFinish(boolean finished) {
        Log.i(TAG, "nativeWebDialogLoadFinish " + finished);
    }
}
