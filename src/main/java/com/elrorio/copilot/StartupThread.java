/*
 * Runs app startup off the UI thread. It checks voice data, extracts assets and the nomedia file,
 * creates the native app, and only then posts INITIALIZE_COPILOT_APP to the activity's handler.
 * The constructor hands the activity to AssetExtraction.setupUIThread before the thread starts.
 */
package com.elrorio.copilot;

import android.os.Message;

import com.elrorio.log.ALKLog;
import com.elrorio.copilot.util.AssetExtraction;

import java.io.IOException;

public class StartupThread extends Thread {
    private final Copilot activity;

    public StartupThread(Copilot activity) {
        setName("Copilot StartUp Thread");
        this.activity = activity;
        AssetExtraction.setupUIThread(activity);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            this.activity.mTtsHandler.CheckVoiceData(true);
            AssetExtraction.extractAssets(this.activity);
            AssetExtraction.extractNomediaFile(this.activity);
            NativeApp.createNativeApp(this.activity);
            // Reached only if every step above finished without an IOException; on failure the
            // exception is logged and no initialize message is sent.
            Message.obtain(this.activity.getHandler(), CommonCopilotActivity.CopilotMsg.INITIALIZE_COPILOT_APP.ordinal()).sendToTarget();
        } catch (IOException ex) {
            ALKLog.e("StartupThread", "IOException running startup thread:", ex);
        }
    }
}
