/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the engine's side of
 * the marketing feed. It takes the cards as the five parallel arrays and records them.
 */
package standin.engine;

import com.elrorio.copilot.util.AppboyInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(AppboyInterface.class)
public class ShadowAppboyInterface {
	@Implementation
	protected void UpdateCards(String[] titles, String[] descriptions, String[] badges, String[] keys, String[] values) {
		Engine.get().log("UpdateCards " + Arrays.toString(titles) + " " + Arrays.toString(descriptions) + " "
				+ Arrays.toString(badges) + " " + Arrays.toString(keys) + " " + Arrays.toString(values));
	}
}
