package com.elrorio.copilot;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The view the engine renders into: the CPU path hands out a bitmap, the GL path draws on request.
 */
public interface INativeView {
	View getAsView();

	int getVisibleLeft();

	int getVisibleRight();

	int getVisibleTop();

	int getVisibleBottom();

	int getVisibleWidth();

	int getVisibleHeight();

	/**
	 * Asks for a frame to be drawn (GL path).
	 */
	void signalWork();

	/**
	 * Shows the frame just drawn (GL path).
	 */
	void updateScreen();

	boolean isReadyToRender();

	/**
	 * Returns the bitmap to draw the next frame into (CPU path).
	 */
	Bitmap acquireBitmap();

	/**
	 * Copies the drawn bitmap to the screen (CPU path).
	 */
	void releaseBitmapAndFlip();

	void resizeBitmap(int width, int height);
}
