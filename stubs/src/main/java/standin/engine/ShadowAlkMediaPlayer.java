/*
 * Stand-in for the native engine (the "copilot" library can't be had here): told when a sound clip
 * has finished.
 */
package standin.engine;

import android.media.MediaPlayer;

import com.elrorio.copilot.AlkMediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AlkMediaPlayer.class)
public class ShadowAlkMediaPlayer {

	@Implementation
	protected void onCompleteCallback(MediaPlayer mp) {
		Engine.get().log("soundComplete");
	}
}
