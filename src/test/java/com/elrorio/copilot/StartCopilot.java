/*
 * Launches the app through AppHost, prints the SDK's active flag, the engine's calls and the view
 * tree with sizes, then renders the decor view into an ARGB bitmap and saves it as a PNG. Native
 * graphics mode makes Canvas drawing produce real pixels. The map's surface frame is drawn on top
 * at the map view's position in the window.
 */
package com.elrorio.copilot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.elrorio.cpik.CopilotMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;

import standin.device.DisplaySurfaceView;
import standin.engine.Engine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app the way Android does (README: mvn -B test -Dtest=StartCopilot), then prints what
 * the screen holds and writes a PNG of it to target/copilot-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCopilot {

	@Test
	public void start() throws IOException {
		AppHost host = AppHost.start(null);
		CopilotActivity activity = host.activity.get();
		View content = activity.getWindow().getDecorView();
		System.out.println("CopilotMgr.isActive(): " + CopilotMgr.isActive());
		System.out.println("Engine received: " + Engine.get().calls());
		System.out.println("Screen:");
		print(content, "  ");

		Bitmap screen = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		content.draw(canvas);
		// The host composes the map view's surface onto the screen.
		View map = CopilotMgr.getView() == null ? null : CopilotApplication.getSelf().getView();
		Bitmap frame = map == null ? null : ((DisplaySurfaceView) Shadow.extract(map)).postedFrame();
		if (frame != null) {
			int[] at = new int[2];
			map.getLocationInWindow(at);
			canvas.drawBitmap(frame, at[0], at[1], null);
		}
		File png = new File("target/copilot-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to " + png.getAbsolutePath());
		// The host is stopped last, so its views stay alive for the drawing above.
		host.stop();
	}

	/**
	 * Depth-first dump of the view tree, with each level indented two more spaces.
	 */
	private static void print(View v, String indent) {
		System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight());
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), indent + "  ");
			}
		}
	}
}
