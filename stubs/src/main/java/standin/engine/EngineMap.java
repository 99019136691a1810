/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the map view's state.
 * It keeps what the app sets (zoom, view, orientation, centre, frame, XML drawing, images by
 * category, POI sets) and answers from it.
 */
package standin.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EngineMap {
	public static final int MIN_ZOOM = 0;
	public static final int MAX_ZOOM = 16;
	/** Raw view codes: 2D safety, 2D, 3D, itinerary, ... as the engine numbers them. */
	static final int VIEW_2D = 3;
	/** The 2D and 3D form of each view that has both. */
	private static final int[][] VIEW_PAIRS = { { 3, 6 }, { 11, 13 }, { 12, 14 }, { 29, 30 } };

	public int zoom = 10;
	public int viewType = VIEW_2D;
	public boolean headingUp = false;
	/** The map's centre (latitude, longitude), null until the map is moved. */
	public double[] centre = null;
	/** The frame (two corners), null without one. */
	public double[] frame = null;
	public boolean lockedToPosition = true;
	public String xmlDrawing = "";
	/** The images drawn, by category: the image file and the points. */
	public final Map<String, String> categoryImages = new LinkedHashMap<String, String>();
	public final Map<String, List<double[]>> categoryPoints = new LinkedHashMap<String, List<double[]>>();
	/** The POI sets, by id: the XML they came with. */
	public final Map<Integer, String> poiSets = new LinkedHashMap<Integer, String>();

	/**
	 * @return the new zoom level; it stays within MIN_ZOOM and MAX_ZOOM
	 */
	synchronized int zoom(boolean in) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + (in ? 1 : -1)));
		return zoom;
	}

	/**
	 * @return the view code after the switch between 2D and 3D, -1 for a view with only one form
	 */
	synchronized int toggle2d3d() {
		for (int[] pair : VIEW_PAIRS) {
			if (viewType == pair[0] || viewType == pair[1]) {
				viewType = viewType == pair[0] ? pair[1] : pair[0];
				return viewType;
			}
		}
		return -1;
	}

	synchronized void centre(double lat, double lon) {
		centre = new double[] { lat, lon };
		lockedToPosition = false;
	}

	synchronized void draw(String category, String imageFile, List<double[]> points) {
		categoryImages.put(category, imageFile);
		List<double[]> drawn = categoryPoints.get(category);
		if (drawn == null) {
			drawn = new ArrayList<double[]>();
			categoryPoints.put(category, drawn);
		}
		drawn.addAll(points);
	}

	/**
	 * @return whether the category was drawn
	 */
	synchronized boolean removeCategory(String category) {
		categoryImages.remove(category);
		return categoryPoints.remove(category) != null;
	}

	synchronized void removeAll() {
		categoryImages.clear();
		categoryPoints.clear();
	}
}
