package com.elrorio.copilot.tts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.util.NativeEnumMask;

public class TtsInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Any status other than success leaves the receiver registered, waiting for a later
        // broadcast. A broadcast without the status is no success.
        int status = intent.getIntExtra(TextToSpeech.Engine.EXTRA_TTS_DATA_INSTALLED, TextToSpeech.ERROR);
        if (status == TextToSpeech.SUCCESS) {
            NativeApp nativeApp = NativeApp.getNativeApp();
            if (nativeApp == null) return;
            
            nativeApp.sendEvent(NativeEnumMask.EVENT_UNPACK_COMPLETE.getNativeValue(),
                    NativeEnumMask.CODE_ANDROID_PICO.getNativeValue(), 0,0,0,0);
            
            // Unregistered after the event so later install broadcasts do not send it again.
            nativeApp.unregisterTtsInstalledReceiver();
        }
    }

}
