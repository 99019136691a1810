/*
 * Stand-in for the native engine (the "copilot" library can't be had here): drawing a frame on the
 * GL path, a plain fill, shown with the view's updateScreen.
 */
package standin.engine;

import android.graphics.Color;
import android.opengl.GLES20;

import com.elrorio.copilot.INativeView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import standin.device.DisplaySurfaceView;

@Implements(className = "com.elrorio.copilot.NativeGLView")
public class ShadowNativeGLView extends DisplaySurfaceView {
	@RealObject
	private Object realView;

	@Implementation
	protected void onDrawFrameNative() {
		GLES20.glClearColor(Color.red(Engine.MAP_FILL) / 255f, Color.green(Engine.MAP_FILL) / 255f, Color.blue(Engine.MAP_FILL) / 255f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		Engine.get().frameDrawn();
		((INativeView) realView).updateScreen();
	}
}
