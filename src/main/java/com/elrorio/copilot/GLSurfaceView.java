/*
 * Runs an EGL window surface and GLES context on a HandlerThread of its own. The UI thread's
 * SurfaceHolder callbacks post creation, resize and teardown to that thread, and requestRender
 * posts one shared draw runnable, which reposts itself in continuous mode. The EGL handles are
 * touched only on the GL thread. setRenderer must come before any surface callback or
 * requestRender, because all of them post through the handler it creates.
 */
package com.elrorio.copilot;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrorio.log.ALKLog;

import javax.microedition.khronos.opengles.GL10;

/**
 * A SurfaceView with its own GL thread, like the platform's GLSurfaceView, except that the
 * renderer decides when a frame is shown: drawing a frame does not swap the buffers, swap() does.
 * Everything GL runs on the GL thread: the renderer's callbacks, queued events and swap(). The
 * renderer draws with the static GLES API; the GL10 and config arguments of its callbacks are null.
 */
class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	private static final String LOG = "GLSurfaceView";
	public static final int RENDERMODE_WHEN_DIRTY = 0;
	public static final int RENDERMODE_CONTINUOUSLY = 1;

	public interface Renderer
	{
		void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	private Renderer mRenderer;
	private int mRenderMode = RENDERMODE_CONTINUOUSLY;
	private int mClientVersion = 1;
	/**
	 * Attribute list of key, value pairs ended by EGL_NONE. The default asks for RGB 565 with no
	 * alpha, depth or stencil minimum, and setEGLConfigChooser replaces the whole list.
	 */
	private int[] mConfigSpec = { EGL14.EGL_RED_SIZE, 5, EGL14.EGL_GREEN_SIZE, 6, EGL14.EGL_BLUE_SIZE, 5, EGL14.EGL_NONE };

	private HandlerThread mGLThread;
	private Handler mGLHandler;

	private EGLDisplay mEglDisplay;
	private EGLConfig mEglConfig;
	private EGLContext mEglContext;
	private EGLSurface mEglSurface;
	/**
	 * Written on the UI thread and read on the GL thread, hence volatile. It drops to false before
	 * destroyEgl runs, so draws queued in between skip the dying surface.
	 */
	private volatile boolean mHasSurface = false;

	private final Runnable mDrawFrame = new Runnable()
	{
		@Override
		public void run()
		{
			if (readyToConsiderDrawing())
			{
				mRenderer.onDrawFrame(null);
				// Reposting puts the next frame behind anything already queued, so queued events
				// and swaps interleave with frames. The chain ends when the surface goes away or
				// the mode changes, and requestRender restarts it.
				if (mRenderMode == RENDERMODE_CONTINUOUSLY)
				{
					mGLHandler.post(this);
				}
			}
		}
	};

	GLSurfaceView(Context context)
	{
		super(context);
		getHolder().addCallback(this);
	}

	public void setEGLContextClientVersion(int version)
	{
		mClientVersion = version;
	}

	public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize)
	{
		mConfigSpec = new int[] { EGL14.EGL_RED_SIZE, redSize, EGL14.EGL_GREEN_SIZE, greenSize, EGL14.EGL_BLUE_SIZE, blueSize,
				EGL14.EGL_ALPHA_SIZE, alphaSize, EGL14.EGL_DEPTH_SIZE, depthSize, EGL14.EGL_STENCIL_SIZE, stencilSize, EGL14.EGL_NONE };
	}

	/**
	 * Sets the renderer and starts the GL thread; call once.
	 */
	public void setRenderer(Renderer renderer)
	{
		mRenderer = renderer;
		mGLThread = new HandlerThread("GLThread");
		mGLThread.start();
		mGLHandler = new Handler(mGLThread.getLooper());
	}

	public void setRenderMode(int renderMode)
	{
		mRenderMode = renderMode;
		if (renderMode == RENDERMODE_CONTINUOUSLY)
		{
			requestRender();
		}
	}

	public void requestRender()
	{
		// Removing a pending draw first means that several requests made before the GL thread
		// reaches it yield a single frame.
		mGLHandler.removeCallbacks(mDrawFrame);
		mGLHandler.post(mDrawFrame);
	}

	/**
	 * Runs r on the GL thread.
	 */
	public void queueEvent(Runnable r)
	{
		mGLHandler.post(r);
	}

	/**
	 * Shows the frame drawn last. Call on the GL thread.
	 */
	public void swap()
	{
		if (readyToConsiderDrawing())
		{
			EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
		}
	}

	/**
	 * @return true while there is a surface with a current GL context to draw on
	 */
	public boolean readyToConsiderDrawing()
	{
		// Both checks are needed. mHasSurface turns false as soon as the surface is destroyed,
		// before the GL thread tears EGL down, while mEglSurface is null before creation and after
		// a failed one.
		return mHasSurface && mEglSurface != null && mEglSurface != EGL14.EGL_NO_SURFACE;
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder)
	{
		mHasSurface = true;
		mGLHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// EGL is created here and not in the callback, because eglMakeCurrent binds the
				// context to the calling thread and the renderer draws on this one.
				if (createEgl(holder))
				{
					mRenderer.onSurfaceCreated(null, null);
				}
			}
		});
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height)
	{
		mGLHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (readyToConsiderDrawing())
				{
					mRenderer.onSurfaceChanged(null, width, height);
				}
			}
		});
		// Posted after the resize runnable on the same queue, so the renderer learns the new size
		// before the frame drawn for it.
		requestRender();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mHasSurface = false;
		mGLHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				destroyEgl();
			}
		});
	}

	private boolean createEgl(SurfaceHolder holder)
	{
		mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
		int[] version = new int[2];
		if (mEglDisplay == null || mEglDisplay == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(mEglDisplay, version, 0, version, 1))
		{
			ALKLog.e(LOG, "no EGL display");
			return false;
		}
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfigs = new int[1];
		if (!EGL14.eglChooseConfig(mEglDisplay, mConfigSpec, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0)
		{
			ALKLog.e(LOG, "no EGL config");
			return false;
		}
		mEglConfig = configs[0];
		int[] contextAttribs = { EGL14.EGL_CONTEXT_CLIENT_VERSION, mClientVersion, EGL14.EGL_NONE };
		mEglContext = EGL14.eglCreateContext(mEglDisplay, mEglConfig, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
		mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, new int[] { EGL14.EGL_NONE }, 0);
		if (mEglContext == null || mEglSurface == null || mEglSurface == EGL14.EGL_NO_SURFACE
				|| !EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext))
		{
			ALKLog.e(LOG, "cannot make an EGL surface current");
			// Clearing the surface keeps readyToConsiderDrawing false, so draws and swaps do
			// nothing after a failed setup.
			mEglSurface = null;
			return false;
		}
		return true;
	}

	private void destroyEgl()
	{
		if (mEglSurface != null)
		{
			// The context is released from this thread before surface and context are destroyed.
			// The null check makes a second call, or a call after a failed setup, do nothing.
			EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
			EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
			EGL14.eglDestroyContext(mEglDisplay, mEglContext);
			mEglSurface = null;
		}
	}
}
