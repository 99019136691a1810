/*
 * Provides a SurfaceView whose content is drawn into a Java Bitmap and then copied to the surface.
 * A drawer takes the bitmap with acquireBitmap, which arms m_BitmapLatch, and finishes with
 * releaseBitmapAndFlip, which releases the latch and posts the bitmap to the surface canvas.
 * resizeBitmap waits on that latch, so a bitmap that has been handed out is not replaced before it
 * is released. Surface callbacks keep the creation and destruction flags and latches in step, and
 * tell NativeApp about size changes and screen deactivation. The class also blocks an orientation
 * request until the new surface arrives, and supplies the soft-keyboard input connection.
 */
package com.elrorio.copilot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.elrorio.copilot.util.ALKCountDownLatch;
import com.elrorio.copilot.util.ALKInputConnection;
import com.elrorio.log.ALKLog;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NativeCPUView extends SurfaceView implements INativeView, SurfaceHolder.Callback {

	// ----------------------------------------------------------------------------
	// CPU rendering variables
	private InputConnection mInputConnection;
	/**
	 * Static, so the config is chosen on the first resize or acquire and shared by every instance.
	 */
	private static Bitmap.Config mBitmapConfig = null;
	
	public static final String LOG = "NativeRenderer";
	// ----------------------------------------------------------------------------

	private static boolean m_bSynchronous = false;
	private static ALKCountDownLatch m_OrientationLatch;
	private volatile Bitmap mBitmap;

	/**
	 * Starts at 0, so a resize before any acquire does not block.
	 */
	private static final ALKCountDownLatch m_BitmapLatch = new ALKCountDownLatch(0);

	/**
	 * Open from surfaceCreated until handleSurfaceDestroyed sets it back to 1.
	 */
	private static final ALKCountDownLatch m_SurfaceCreatedLatch = new ALKCountDownLatch(1);

	/**
	 * Read from other threads through isSurfaceDestroying, and true only while deactivateScreen
	 * runs.
	 */
	private volatile boolean m_bSurfaceDestroying;

	private SurfaceHolder mHolder;

	private boolean m_bReadyToDraw = false;
	private volatile int m_iLastWidth = 0;
	private volatile int m_iLastHeight = 0;
	private volatile int m_iLastMaxHeight;

	private boolean m_bNewSurface = false;

	private final Lock m_surfaceChangedLock = new ReentrantLock();

	private final static String JNI = "Copilot JNI";

	private CopilotApplication m_copilot;
	
	/**
	 * Starts true, so a surfaceDestroyed before any surfaceCreated only logs a warning.
	 */
	private boolean m_bSurfaceDestroyed = true;

	public NativeCPUView(CopilotApplication copilotApplication) {
		super(CopilotApplication.getContext());
		m_copilot = copilotApplication;
		setup();
	}

	private void setup() {
		// The identity check stops the callback from being added twice when surfaceCreated calls
		// setup again with the same holder.
		if (mHolder != getHolder()) {
			mHolder = getHolder();
			mHolder.addCallback(this);
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
			mHolder.setFormat(PixelFormat.RGBA_8888);

			setFocusable(true);
			setFocusableInTouchMode(true);
		}
	}

	private void setBitmapConfig() {
		Integer viewPixelFormat = m_copilot.getViewPixelFormat();
		int pixelFormat;
		// With no format from the application, RGB_565 is assumed. 565 and 5551 surfaces get a
		// 16-bit RGB_565 bitmap, and all others get ARGB_8888.
		if (viewPixelFormat == null) {
			pixelFormat = PixelFormat.RGB_565;
		} else {
			pixelFormat = viewPixelFormat;
		}

		switch (pixelFormat) {
		case PixelFormat.RGB_565:
		case PixelFormat.RGBA_5551:
			mBitmapConfig = Bitmap.Config.RGB_565;
			break;
		default:
			mBitmapConfig = Bitmap.Config.ARGB_8888;
			break;
		}
	}

	public void setPixelFormat() {
		Integer viewPixelFormat = m_copilot.getViewPixelFormat();
		if (viewPixelFormat != null) {
			mHolder.setFormat(viewPixelFormat);
		}
	}

	// ============================================================================
	// INativeView implementation
	// ============================================================================

	public void resizeBitmap(int width, int height) {
		// The monitor is held during the wait, so acquireBitmap cannot hand out the old bitmap
		// mid-swap. An interrupt is only logged and leaves the bitmap unchanged.
		synchronized (this) {
			if (mBitmapConfig == null) {
				setBitmapConfig();
			}
			try {
				m_BitmapLatch.await();
				if (mBitmap != null) {
					mBitmap.recycle();
					mBitmap = null;
				}
				mBitmap = Bitmap.createBitmap(width, height, mBitmapConfig);
			} catch (InterruptedException e) {
				ALKLog.e(JNI, "", e);
			}
		}
	}

	public Bitmap acquireBitmap() {
		synchronized (this) {
			if (mBitmapConfig == null) {
				setBitmapConfig();
			}
			// The latch is armed on every acquire, whether or not a bitmap is created. A new
			// bitmap takes the view's current size.
			m_BitmapLatch.setCount(1);
			if (mBitmap == null) {
				mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), mBitmapConfig);
			}

			return mBitmap;
		}
	}

	@Override
	public boolean onCheckIsTextEditor() {
		return true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		ALKLog.i(LOG, "surfaceChanged");
		// Set even when NativeApp is missing, and never cleared in this class.
		m_bReadyToDraw = true;

		NativeApp nativeApp = NativeApp.getNativeApp();

		if (nativeApp != null) {
			Display d = CopilotApplication.getSelf().mWindowManager.getDefaultDisplay();
			int iDesiredWidth = d.getWidth();
			int iDesiredHeight = d.getHeight();

			resizeBitmap(width, height);
			// The bitmap gets the surface size, and the display size is passed alongside it as the
			// desired size.
			nativeApp.sizeChanged(width, height, iDesiredWidth, iDesiredHeight, 0);
			m_bNewSurface = false;
		}
		// A surface of the new orientation ends a synchronous orientation request.
		if (m_bSynchronous) {
			m_bSynchronous = false;
			m_OrientationLatch.countDown();
		}
	}

	public void releaseBitmapAndFlip() {
		// Counted down before taking the monitor, which resizeBitmap holds while it waits.
		m_BitmapLatch.countDown();
		synchronized (this) {
			// Render the Bitmap to the real canvas
			Canvas drawCanvas = this.getHolder().lockCanvas();
			// lockCanvas returns null when no surface is available, and then the frame is skipped.
			// The bitmap is drawn unscaled at the top-left.
			if (drawCanvas != null && mBitmap != null) {
				drawCanvas.drawBitmap(mBitmap, 0, 0, null);
				this.getHolder().unlockCanvasAndPost(drawCanvas);
			}
		}
	}

	public void updateScreen() {
		// Not applicable for CPU renderering
		return;
	}

	// Get the visible size.

	public int getVisibleLeft() {
		return getLeft();
	}

	public int getVisibleRight() {
		return getRight();
	}

	public int getVisibleTop() {
		return getTop();
	}

	public int getVisibleBottom() {
		return getBottom();
	}

	public int getVisibleWidth() {
		return getWidth();
	}

	public int getVisibleHeight() {
		return getHeight();
	}

	public void signalWork() {
		// For CPU rendering, this is just a no-op
	}

	public boolean isReadyToRender() {
		return m_bReadyToDraw;
	}

	// ============================================================================
	// INativeView SurfaceHolder.Callback overload implementations
	// ============================================================================

	public View getAsView() {
		return this;
	}

	public void surfaceCreated(SurfaceHolder holder) {
	    synchronized (this) 
	    {
		    ALKLog.i(LOG, "surfaceCreated");
		
    		setup();
    		m_bNewSurface = true;
            m_bSurfaceDestroyed = false;
    
    		m_SurfaceCreatedLatch.countDown();
	    }
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			ALKLog.i(LOG, "surfaceDestroyed");
            
    		// Prevents handling destruction twice, since onWindowVisibilityChanged may already
    		// have done it.
    		if (!m_bSurfaceDestroyed)
    		{
    		    handleSurfaceDestroyed();
    		}
    		else
    		{
    		    ALKLog.w(LOG, "Unexpected surfaceDestroyed call!");
    		}
		}
	}
	
	private void handleSurfaceDestroyed()
	{
	    m_bSurfaceDestroying = true;

        NativeApp nativeApp = NativeApp.getNativeApp();

        if (nativeApp != null) {
            nativeApp.deactivateScreen();
        }

        m_SurfaceCreatedLatch.setCount(1);
        m_bSurfaceDestroying = false;
        m_bSurfaceDestroyed = true;
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
	    super.onWindowVisibilityChanged(visibility);
	    ALKLog.v(LOG, "onWindowVisibilityChanged - " + visibility);
	    // GONE without a prior surfaceDestroyed runs the same teardown, so a later
	    // surfaceDestroyed only logs a warning.
	    if ((visibility == View.GONE) && !m_bSurfaceDestroyed)
	    {
	        ALKLog.i(LOG, "Did not receive surfaceDestroyed call prior to losing window visibility. Halting drawing...");
	        handleSurfaceDestroyed(); 
	    }
	}

	public boolean isSurfaceDestroying() {
		return m_bSurfaceDestroying;
	}

	/**
	 * Returns at once if this orientation is already requested. Otherwise it waits up to one
	 * second for surfaceChanged to count down. After a timeout m_bSynchronous stays true, so the
	 * next surfaceChanged still clears it and counts down the stale latch.
	 */
	public static void setOrientationSynchronous(Activity activity, int orientation) {
		if (activity.getRequestedOrientation() != orientation) {
			m_bSynchronous = true;
			m_OrientationLatch = new ALKCountDownLatch(1);

			activity.setRequestedOrientation(orientation);

			try {
				m_OrientationLatch.await(1, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				ALKLog.w(LOG, "setOrientationSynchronous", e);
			}
		}
	}

	public InputConnection onCreateInputConnection(EditorInfo outAttrs) 
	{
		// EditorInfo fields are refreshed from the application on every call, but one input
		// connection is created lazily and reused.
		outAttrs.inputType     = m_copilot.getCurrentInputType();
		outAttrs.imeOptions    = m_copilot.getCurrentReturnKeyType();
		
		if (mInputConnection == null) {
			mInputConnection = new ALKInputConnection(this, false, m_copilot);
		}
		
		return mInputConnection;
	}
}
