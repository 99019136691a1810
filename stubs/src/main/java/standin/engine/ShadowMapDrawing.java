/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the deprecated map
 * drawing calls, kept in the map view's state (EngineMap).
 */
package standin.engine;

import com.elrorio.cpik.CopilotError;
import com.elrorio.cpik.CopilotLatLon;
import com.elrorio.cpik.MapDrawing;
import com.elrorio.cpik.POIDisplayType;
import com.elrorio.cpik.SideBarDisplayType;
import com.elrorio.cpik.Stop;
import com.swig.cpik.guidance.SwigLocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

@Implements(MapDrawing.class)
public class ShadowMapDrawing {

	private static EngineMap map() {
		return Engine.get().map();
	}

	private static void fail(CopilotError out, CopilotError.CPError code, String description) {
		if (out != null) {
			out.fill(Engine.error(code, description));
		}
	}

	@Implementation
	protected static long CPIK_Map_SetXmlDrawer(String xml) {
		synchronized (map()) {
			map().xmlDrawing = xml;
		}
		return 0;
	}

	@Implementation
	protected static void CPIK_SetMapOrientation(boolean headingUp) {
		synchronized (map()) {
			map().headingUp = headingUp;
		}
	}

	@Implementation
	protected static long CPIK_ToggleMap2d3d() {
		return map().toggle2d3d();
	}

	@Implementation
	protected static long CPIK_Map_Zoom(boolean zoomIn) {
		return map().zoom(zoomIn);
	}

	@Implementation
	protected static long CPIK_GetMapZoomLevel() {
		synchronized (map()) {
			return map().zoom;
		}
	}

	@Implementation
	protected static long CPIK_GetMapViewType() {
		synchronized (map()) {
			return map().viewType;
		}
	}

	@Implementation
	protected static void SetCurrentCoPilotNavView(MapDrawing.MapViewType view) {
		if (view != null && view != MapDrawing.MapViewType.Error) {
			synchronized (map()) {
				map().viewType = view.getNumValue();
			}
		}
	}

	@Implementation
	protected static CopilotError SnapToLocation(Stop stop) {
		if (stop == null) {
			return Engine.error(CopilotError.CPError.NULL_ARGUMENT_ERROR, "no stop");
		}
		map().centre(stop.getLatitude(), stop.getLongitude());
		return new CopilotError();
	}

	@Implementation
	protected static void setProjectionRectangle(CopilotLatLon a, CopilotLatLon b, CopilotError out) {
		if (a == null || b == null) {
			fail(out, CopilotError.CPError.NULL_ARGUMENT_ERROR, "a corner is missing");
			return;
		}
		if (a.dLatitude == b.dLatitude || a.dLongitude == b.dLongitude) {
			fail(out, CopilotError.CPError.MAP_ERROR, "the frame has no area");
			return;
		}
		map().centre((a.dLatitude + b.dLatitude) / 2, (a.dLongitude + b.dLongitude) / 2);
		synchronized (map()) {
			map().frame = new double[] { a.dLatitude, a.dLongitude, b.dLatitude, b.dLongitude };
		}
	}

	@Implementation
	protected static void drawImagesToPointDrawerWeb(String category, String dir, String file, AbstractList<CopilotLatLon> points,
			CopilotError out) {
		File image = new File(dir, file + ".png");
		if (!image.exists()) {
			fail(out, CopilotError.CPError.BAD_PARAMETERS, "no image " + image);
			return;
		}
		if (points == null || points.isEmpty()) {
			fail(out, CopilotError.CPError.NULL_ARGUMENT_ERROR, "no points");
			return;
		}
		List<double[]> drawn = new ArrayList<double[]>();
		for (CopilotLatLon p : points) {
			drawn.add(new double[] { p.dLatitude, p.dLongitude });
		}
		map().draw(category, image.getPath(), drawn);
	}

	@Implementation
	protected static void removeImagesFromPointDrawerWeb(CopilotError out) {
		map().removeAll();
	}

	@Implementation
	protected static void removeCategoryFromPointDrawerWeb(String category, CopilotError out) {
		if (!map().removeCategory(category)) {
			fail(out, CopilotError.CPError.BAD_PARAMETERS, "no images of " + category);
		}
	}

	@Implementation
	protected static boolean snapToCurrentLocation(CopilotError out) {
		SwigLocation position = Engine.cpik().GetGuidanceMgr().currentPosition();
		if (position == null) {
			fail(out, CopilotError.CPError.MAP_ERROR, "no position yet");
			return false;
		}
		synchronized (map()) {
			map().centre = new double[] { position.GetLatitude(), position.GetLongitude() };
			map().lockedToPosition = true;
		}
		return true;
	}

	@Implementation
	protected static POIDisplayType GetPOIDisplaySetting(int value) {
		POIDisplayType[] all = POIDisplayType.values();
		return value >= 0 && value < all.length ? all[value] : null;
	}

	@Implementation
	protected static SideBarDisplayType GetInfoBarSetting(int value) {
		SideBarDisplayType[] all = SideBarDisplayType.values();
		return value >= 0 && value < all.length ? all[value] : null;
	}
}
