package com.elrorio.copilot;

import android.media.MediaPlayer;

import com.elrorio.copilot.util.ALKCountDownLatch;
import com.elrorio.log.ALKLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Plays a byte range of a sound file. For synchronous requests it blocks the caller until playback
 * completes or 10 seconds pass.
 */
public class AlkMediaPlayer implements MediaPlayer.OnCompletionListener
{
	public static final String TAG = "SpeechCallback"; 
	MediaPlayer mp=null;
    private boolean					m_bAsync = false;
	private ALKCountDownLatch 		m_speechCompleteLatch;

	   
	public AlkMediaPlayer() {
		mp = new MediaPlayer();
		mp.reset();
		 // synch up speech and map display (only wait 10 secs for speech to complete)
        m_speechCompleteLatch = new ALKCountDownLatch(1);
	}
	
	public void stopSound () {
		if (mp.isPlaying()) {
			mp.stop();
			// Runs the completion handler directly, so the same reset and native notification
			// happen as after a natural finish.
			onCompletion(mp);
		}
	}
	
	public void playSound (String filename, long offset, long length, boolean async) {
		// A zero or negative length plays nothing and returns without waiting.
		if (length > 0 ) {
            // Stored so onCompletion knows whether a caller is blocked on the latch.
            m_bAsync = async;
			mp.setOnCompletionListener(this);
			try (FileInputStream fis= new FileInputStream(filename)) {
				FileDescriptor fd = fis.getFD();
		        mp.setDataSource(fd, offset, length);
                mp.setAudioStreamType(AlkAudioManager.COPILOT_AUDIO_STREAM);
		        mp.prepare();
			} catch (IOException ex) {
				 ALKLog.e("Copilot JNI", "IOException trying to play sound: ", ex);
				 // Nothing can be played, so there is nothing to wait for.
				 mp.reset();
				 return;
			}
			AlkAudioManager.getSelf().muteAudioForCopilotPlayback();
			// Armed before the start, so a clip that ends at once still releases the caller.
			if (!async) {
				m_speechCompleteLatch.setCount(1);
			}
			mp.start();
            // If we're using an async speech provider then just return and don't wait for completion!
            if (!async) {
                waitForSpeechCompletion();
            }
		}
	}

	void tearDown() {
		mp.release();
	}
	
	public native void onCompleteCallback(MediaPlayer mp);
	   
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reset returns the player to idle so the next playSound can set a new data source.
		mp.reset();
        if (!m_bAsync && m_speechCompleteLatch != null) {
            m_speechCompleteLatch.countDown();
        }
        NativeApp nativeApp = NativeApp.getNativeApp();
        if (nativeApp != null) {
            nativeApp.OnPlaySoundComplete();
            onCompleteCallback(mp);
        }
	}

    public synchronized void waitForSpeechCompletion() {
        // playSound sets it to 1 before the start. onCompletion counts it down only for synchronous
        // playback.
        try {
            // Returns false after 10 seconds without completion, and the caller continues anyway.
            boolean bComplete = m_speechCompleteLatch.await(10, TimeUnit.SECONDS);
            if (!bComplete) {
                ALKLog.w(TAG,"playSound() - speechCompleteLatch timed out!");
            }
        }
        catch (InterruptedException e) {
            ALKLog.w(TAG,"waitForSpeechCompletion",e);
        }
    }
}
