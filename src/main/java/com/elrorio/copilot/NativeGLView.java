/*
 * A GL surface view whose frames are drawn by native code, and which reports to callers where it
 * sits on screen. Drawing happens only on request: signalWork queues an event that calls
 * requestRender, and the resulting onDrawFrame calls into native code. surfaceChanged passes the
 * new surface size and the display size to the NativeApp and sets mResizeComplete. That flag gates
 * updateScreen, which calls swap() and wakes any thread waiting on m_oDrawCompleteEvent. The
 * bitmap methods do nothing, and the view also acts as a text editor for the soft keyboard.
 */
package com.elrorio.copilot;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.elrorio.copilot.util.ALKInputConnection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class NativeGLView extends GLSurfaceView implements INativeView, GLSurfaceView.Renderer, SurfaceHolder.Callback
{
   /**
    * A 5/6/5 red/green/blue colour buffer with no alpha, depth or stencil bits, passed to
    * setEGLConfigChooser in the constructor.
    */
   private static final int RED_SIZE = 5;
   private static final int GREEN_SIZE = 6;
   private static final int BLUE_SIZE = 5;
   private static final int ALPHA_SIZE = 0;
   private static final int DEPTH_SIZE = 0;
   private static final int STENCIL_SIZE = 0;

   private CopilotApplication m_copilot;

   private InputConnection mInputConnection;
   
   // Threading stuff
   private Object m_oResizeEvent = new Object();
   private Object m_oDrawCompleteEvent = new Object();
   /**
    * Set once onSurfaceCreated has run and never cleared in this class; isReadyToRender needs it.
    */
   private boolean m_bReadyToRender = false;

   /**
    * Stays false until the first surfaceChanged, and until then updateScreen does nothing.
    */
   private boolean mResizeComplete = false;
   
   public NativeGLView(CopilotApplication copilot)
   {
      super(CopilotApplication.getContext());
      m_copilot = copilot;
      
      // An OpenGL ES 2 context is requested, and the config is chosen, before the renderer is
      // attached.
      setEGLContextClientVersion(2);
      setEGLConfigChooser(
         RED_SIZE, GREEN_SIZE, BLUE_SIZE, ALPHA_SIZE, DEPTH_SIZE, STENCIL_SIZE);
      setRenderer(this);
      // Render only when requested
      setRenderMode(0);
      
      setFocusable(true);
      setFocusableInTouchMode(true);
   }

   @Override
   public void surfaceChanged(SurfaceHolder holder, int format, int width,
         int height)
   {
      super.surfaceChanged(holder, format, width, height);
      
      // With no NativeApp the size is not forwarded, but the resize still counts as complete.
      NativeApp natApp = NativeApp.getNativeApp();
      if(natApp != null)
      {
         // Native code gets both the surface size and the whole display size, since the surface
         // can be smaller than the display.
         Display d = CopilotApplication.getSelf().mWindowManager.getDefaultDisplay();
         int windowWidth = d.getWidth();
         int windowHeight = d.getHeight();
         
         natApp.sizeChanged(
            width,
            height,
            windowWidth,
            windowHeight,
            0);
      }
      
      mResizeComplete = true;
   }
   
   @Override
   public void onSurfaceCreated(GL10 gl, EGLConfig config)
   {
      m_bReadyToRender = true;
   }

   @Override
   public void onSurfaceChanged(GL10 gl, int width, int height)
   {
   }

   @Override
   public void onDrawFrame(GL10 gl)
   {
      onDrawFrameNative();
   }

   private native void onDrawFrameNative();
   
   @Override
   public int getVisibleLeft()
   {
      int[] loc = {0,0};
      this.getLocationOnScreen(loc);
      return loc[0];
   }
   
   @Override
   public int getVisibleRight()
   {
      Rect r = new Rect();
      this.getWindowVisibleDisplayFrame(r);
      // The right edge is clipped to the visible display frame. Before layout getRight() is 0, so
      // the frame's edge is used. For example, with a view right of 1080 and a frame right of
      // 1000, the result is 1000.
      return (this.getRight() == 0) ? r.right : Math.min(this.getRight(), r.right);
   }
   
   @Override
   public int getVisibleTop()
   {
      int[] loc = {0,0};
      this.getLocationOnScreen(loc);
      return loc[1];
   }
   
   @Override
   public int getVisibleBottom()
   {
      Rect r = new Rect();
      this.getWindowVisibleDisplayFrame(r);
      // The bottom is the screen top plus the height, clipped to the frame. For example, with top
      // 100, height 1800 and frame bottom 1700, the result is 1700.
      return (this.getHeight() == 0) ? 
         r.bottom : 
         Math.min(getVisibleTop() + this.getHeight(), r.bottom);
   }
   
   @Override
   public int getVisibleWidth()
   {
      return getVisibleRight() - getVisibleLeft();
   }
   
   @Override
   public int getVisibleHeight()
   {
      return getVisibleBottom() - getVisibleTop();
   }
   
   @Override
   public void signalWork()
   {
      // requestRender is called from a queued event, and each call asks for one more frame.
      this.queueEvent(new Runnable(){
         @Override
         public void run()
         {
            NativeGLView.this.requestRender();
         }});
   }
   
   @Override
   public void updateScreen()
   {
      // Make sure previous resize occurred
      if(mResizeComplete)
      {
         swap();

         // Tell the UI thread we are ready for the next one.
         synchronized(m_oDrawCompleteEvent)
         {
            m_oDrawCompleteEvent.notifyAll();
         }
      }
   }
   
   @Override
   public boolean isReadyToRender()
   {
      // Both the surface creation and the superclass check must hold.
      return m_bReadyToRender && readyToConsiderDrawing();
   }

   @Override
   public View getAsView()
   {
      return this;
   }
   
   @Override
   public Bitmap acquireBitmap()
   {
      // no-op
      return null;
   }

   @Override
   public void releaseBitmapAndFlip()
   {
      // no-op
   }

   @Override
   public void resizeBitmap( int width , int height )
   {
      // no-op
   }
   
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
	    // The input type and return key are read from the application on each call. The connection
	    // object is built once and reused.
	    outAttrs.inputType = m_copilot.getCurrentInputType();
	    outAttrs.imeOptions = m_copilot.getCurrentReturnKeyType();
	    
		if(mInputConnection == null)
		{
			mInputConnection = new ALKInputConnection(this, false, m_copilot);
		}
		return mInputConnection;
	}
	
	@Override
	public boolean onCheckIsTextEditor()
	{
		// Returning true marks the view as accepting text, so a soft keyboard can attach to it.
		return true;
	}

}
