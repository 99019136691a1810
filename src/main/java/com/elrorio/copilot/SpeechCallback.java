/*
 * Completion listener for a MediaPlayer. It releases the player, wakes any thread waiting on
 * synchObject unless constructed as async, and then reports the finished sound to the NativeApp
 * instance if one exists.
 */
package com.elrorio.copilot;

import android.media.MediaPlayer;

public class SpeechCallback implements MediaPlayer.OnCompletionListener {
    private boolean async = false;
    public Object synchObject = new Object();

    public native void onCompleteCallback(MediaPlayer mp);

    public SpeechCallback(boolean async) {
        this.async = async;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public void onCompletion(MediaPlayer mp) {
        // The player is released before the waiter is notified, so a woken thread finds it already
        // freed.
        mp.release();
        if (!this.async) {
            synchronized (this.synchObject) {
                this.synchObject.notify();
            }
        }
        NativeApp nActivity = NativeApp.getNativeApp();
        if (nActivity != null) {
            nActivity.OnPlaySoundComplete();
        }
    }
}
