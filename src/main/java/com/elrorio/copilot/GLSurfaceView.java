package com.elrorio.copilot;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrorio.log.ALKLog;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A SurfaceView with its own GL thread, like the platform's GLSurfaceView, except that the
 * renderer decides when a frame is shown: drawing a frame does not swap the buffers, swap() does.
 * Everything GL runs on the GL thread: the renderer's callbacks, queued events and swap().
 */
class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	private static final String LOG = "GLSurfaceView";
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	public static final int RENDERMODE_WHEN_DIRTY = 0;
	public static final int RENDERMODE_CONTINUOUSLY = 1;

	public interface Renderer
	{
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	private Renderer mRenderer;
	private int mRenderMode = RENDERMODE_CONTINUOUSLY;
	private int mClientVersion = 1;
	private int[] mConfigSpec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_NONE };

	private HandlerThread mGLThread;
	private Handler mGLHandler;

	private EGL10 mEgl;
	private EGLDisplay mEglDisplay;
	private EGLConfig mEglConfig;
	private EGLContext mEglContext;
	private EGLSurface mEglSurface;
	private volatile boolean mHasSurface = false;

	private final Runnable mDrawFrame = new Runnable()
	{
		@Override
		public void run()
		{
			if (readyToConsiderDrawing())
			{
				mRenderer.onDrawFrame((GL10) mEglContext.getGL());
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
		mConfigSpec = new int[] { EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
				EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize, EGL10.EGL_NONE };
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
			mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
		}
	}

	/**
	 * @return true while there is a surface with a current GL context to draw on
	 */
	public boolean readyToConsiderDrawing()
	{
		return mHasSurface && mEglSurface != null && mEglSurface != EGL10.EGL_NO_SURFACE;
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
				if (createEgl(holder))
				{
					mRenderer.onSurfaceCreated((GL10) mEglContext.getGL(), mEglConfig);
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
					mRenderer.onSurfaceChanged((GL10) mEglContext.getGL(), width, height);
				}
			}
		});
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
		try
		{
			mEgl = (EGL10) EGLContext.getEGL();
			mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			if (mEglDisplay == null || mEglDisplay == EGL10.EGL_NO_DISPLAY || !mEgl.eglInitialize(mEglDisplay, new int[2]))
			{
				ALKLog.e(LOG, "no EGL display");
				return false;
			}
			EGLConfig[] configs = new EGLConfig[1];
			int[] numConfigs = new int[1];
			if (!mEgl.eglChooseConfig(mEglDisplay, mConfigSpec, configs, 1, numConfigs) || numConfigs[0] == 0)
			{
				ALKLog.e(LOG, "no EGL config");
				return false;
			}
			mEglConfig = configs[0];
			int[] contextAttribs = { EGL_CONTEXT_CLIENT_VERSION, mClientVersion, EGL10.EGL_NONE };
			mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
			mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, holder, null);
			if (mEglContext == null || mEglSurface == null || mEglSurface == EGL10.EGL_NO_SURFACE
					|| !mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext))
			{
				ALKLog.e(LOG, "cannot make an EGL surface current");
				mEglSurface = null;
				return false;
			}
			return true;
		}
		catch (RuntimeException e)
		{
			ALKLog.e(LOG, "EGL set-up failed", e);
			mEglSurface = null;
			return false;
		}
	}

	private void destroyEgl()
	{
		if (mEglSurface != null)
		{
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
			mEgl.eglDestroyContext(mEglDisplay, mEglContext);
			mEglSurface = null;
		}
	}
}
