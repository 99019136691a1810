/*
 * Stand-in for the native engine (the "copilot" library can't be had here): registers the JNI
 * shadows with Robolectric, which then instruments the app's classes so that their native methods
 * run the shadows' implementations.
 */
package standin.engine;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class EngineShadowProvider implements ShadowProvider {
	private static final String[][] SHADOWS = {
		{ "com.elrorio.startup.AlkNativeFragment", "standin.engine.ShadowAlkNativeFragment" },
		{ "com.elrorio.copilot.CopilotApplication", "standin.engine.ShadowCopilotApplication" },
		{ "com.elrorio.copilot.NativeApp", "standin.engine.ShadowNativeApp" },
		{ "com.elrorio.copilot.NativeGLView", "standin.engine.ShadowNativeGLView" },
		{ "com.elrorio.copilot.InputListener", "standin.engine.ShadowInputListener" },
		{ "com.elrorio.copilot.GestureListener", "standin.engine.ShadowGestureListener" },
		{ "com.elrorio.copilot.LongPressGestureListener", "standin.engine.ShadowLongPressGestureListener" },
		{ "com.elrorio.copilot.AlkMediaPlayer", "standin.engine.ShadowAlkMediaPlayer" },
		{ "com.elrorio.cpik.Speech", "standin.engine.ShadowSpeech" },
		{ "com.elrorio.copilot.BillingManager", "standin.engine.ShadowBillingManager" },
		{ "com.elrorio.copilot.util.AppboyInterface", "standin.engine.ShadowAppboyInterface" },
		{ "com.elrorio.cpik.Copilot", "standin.engine.ShadowCopilot" },
		{ "com.elrorio.cpik.MapDrawing", "standin.engine.ShadowMapDrawing" },
		{ "com.elrorio.cpik.POIImporter", "standin.engine.ShadowPOIImporter" },
		{ "com.elrorio.cpik.POIDisplayType", "standin.engine.ShadowPOIDisplayType" },
		{ "com.elrorio.cpik.SideBarDisplayType", "standin.engine.ShadowSideBarDisplayType" },
		{ "com.elrorio.cpik.settings.ConfigEditor", "standin.engine.ShadowConfigEditor" },
		{ "com.elrorio.cpik.settings.GuidanceSettings", "standin.engine.ShadowGuidanceSettings" },
		{ "com.elrorio.cpik.settings.LanguageVoiceSettings", "standin.engine.ShadowLanguageVoiceSettings" },
		{ "com.elrorio.cpik.trip.Trip", "standin.engine.ShadowTrip" },
		{ "com.elrorio.cpik.guidance.Geocode", "standin.engine.ShadowGeocode" },
		{ "com.elrorio.cpik.guidance.Guidance", "standin.engine.ShadowGuidance" },
		{ "com.elrorio.cpik.routesync.RouteSync", "standin.engine.ShadowRouteSync" },
		{ "com.elrorio.cpik.licensing.License", "standin.engine.ShadowLicense" },
	};

	@Override
	public void reset(ClassTracker classTracker) {
		Engine.reset();
	}

	@Override
	public String[] getProvidedPackageNames() {
		return new String[] { "com.elrorio" };
	}

	@Override
	public Collection<Map.Entry<String, String>> getShadows() {
		List<Map.Entry<String, String>> shadows = new ArrayList<Map.Entry<String, String>>();
		for (String[] s : SHADOWS) {
			shadows.add(new AbstractMap.SimpleImmutableEntry<String, String>(s[0], s[1]));
		}
		return shadows;
	}
}
