package com.elrorio.copilot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.elrorio.log.ALKLog;
import com.elrorio.copilot.util.NativeEnumMask;

import java.lang.reflect.Method;

/**
 * NativeRenderer is an extended SurfaceView accepting
 * keyboard and touch events and handing its surface
 * to the native app.
 */
public class NativeRenderer extends SurfaceView implements SurfaceHolder.Callback
{
	// public interface

	public NativeRenderer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setup(context);
	}

	public NativeRenderer(CommonCopilotActivity activity)
	{
		super(activity);
		setup(activity);
	}
	
	/**
	 * Both constructors end here. The context must be a CommonCopilotActivity, because input type,
	 * return key type, view size and the window manager are all read from it later; any other
	 * context throws IllegalArgumentException.
	 */
	private void setup(Context context) {
		//Make sure our constructor is called properly with a CommonCopilotActivity.
		if(!(context instanceof CommonCopilotActivity)) {
			throw new IllegalArgumentException("We explicitly expect a CommonCopilotActivity to be our constructor, sorry!");
		}
		else {
			this.mActivity = (CommonCopilotActivity)context;
		}
		this.mHolder = this.getHolder();
	    this.mHolder.addCallback(this);
	    this.mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	    setPixelFormat();
	    // Both focus flags are needed for this view to receive key events and the soft keyboard in
	    // touch mode as well as with a trackball or keypad.
	    setFocusable(true);
	    setFocusableInTouchMode(true);
	}
	
	/**
	 * A null format from the activity leaves the holder's default format in place.
	 */
	public void setPixelFormat() {
		Integer pixelFormat = this.mActivity.getViewPixelFormat();
		if(pixelFormat != null) {
			ALKLog.v(LOG, "use adjusted pixel format " + pixelFormat);
			this.mHolder.setFormat(pixelFormat);
		}
	}
	
	// === Rendering work ===

	@Override
	// lets the soft keyboard attach to this view
	public boolean onCheckIsTextEditor ()
	{
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The spec mode is ignored, so the view always takes the full size offered. Under
		// UNSPECIFIED this can be 0.
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		ALKLog.i(LOG, "calling setMeasuredDimensions with " + measuredWidth + ", " + measuredHeight);
		setMeasuredDimension(measuredWidth,measuredHeight);
	}
	

	/**
	 * Blocks the caller in 50 ms steps until the first surfaceChanged has run. The flag is static
	 * and is never cleared, so every later call returns at once. Interrupts are swallowed, so
	 * interrupting the thread does not end the wait. Surface callbacks run on the UI thread, so
	 * calling this from the UI thread before the first change would not return.
	 */
	public synchronized void WaitForView()
	{
		while (bSurfaceChanged == false)
		{
			try {
				wait(50);
			} catch (InterruptedException e) {
				//Swallow interruption.
			}
		}
		// Wakes one other thread waiting on this view's monitor.
		this.notify();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
		ALKLog.i(LOG, "surfaceChanged");
		bSurfaceChanged = true;
        NativeApp nativeApp = NativeApp.getNativeApp();
        if( nativeApp != null )
        {
        	Display d = mActivity.getWindowManager().getDefaultDisplay();
        	int windowWidth = d.getWidth();
        	int windowHeight = d.getHeight();
			// Set by setOrientationSynchronous, which is waiting on synchronizeObject. The flag is
			// cleared and the waiter notified under the same lock, only after the native side has
			// the new size. The last sizeChanged argument differs between the two branches.
			if(synchronous)
			{
    			synchronized(synchronizeObject)
    			{
    				synchronous = false;
                    // A zero or negative dimension skips the bitmap resize but is still reported
                    // to sizeChanged.
                    if( width > 0 && height > 0)
                    nativeApp.resizeBitmap(width, height);
                    nativeApp.sizeChanged(width, height, windowWidth, windowHeight, false);
    				synchronizeObject.notifyAll();
    			}
			}
			else
			{
				if( width > 0 && height > 0)
                nativeApp.resizeBitmap(width, height);
                nativeApp.sizeChanged(width, height, windowWidth, windowHeight, true);
			}
        }
        else if (isSurfaceAvailable())
        {
        	// no native app yet, so draw the splash ourselves
        	
        	Canvas c = holder.lockCanvas();
        	// lockCanvas returns null when the surface cannot be drawn; the splash is then
        	// skipped.
        	if (c != null)
        	{
        		//Draw an intro view here, based on the device size.
        		int viewWidth = mActivity.getViewWidth();
        		int viewHeight = mActivity.getViewHeight();
        		
        		Resources r = mActivity.getResources();
        		Drawable dSplash = null;
        		
        		//Because we can run in landscape or portrait make sure we look at the smaller # (width or height) to get a true
        		//size for the device
        		int smallerSize = viewHeight < viewWidth ? viewHeight: viewWidth;
        		if (smallerSize >= XLARGE_SPLASH_SIZE) {
        			dSplash = r.getDrawable(R.drawable.splash_xlarge);
        		}
        		else if (smallerSize >= LARGE_SPLASH_SIZE) {
        			dSplash = r.getDrawable(R.drawable.splash_large);
        		}
        		else if (smallerSize >= MEDIUM_SPLASH_SIZE) {
    				dSplash = r.getDrawable(R.drawable.splash_medium);
    			} 
        		else {
        			dSplash = r.getDrawable(R.drawable.splash);
        		}
        		// Only a BitmapDrawable is drawn; any other drawable leaves the canvas as locked.
        		if (dSplash instanceof BitmapDrawable) {
        			BitmapDrawable bd = (BitmapDrawable)dSplash;
        			Bitmap b = bd.getBitmap();
    				if (b != null) {
    					// Centres the bitmap. Example: a 480-wide view and a 200-wide bitmap give
    					// a left edge of 140.
    					c.drawBitmap(b, viewWidth/2 - b.getWidth()/2, viewHeight/2- b.getHeight()/2, null);
    				}
        		}
        		
        		// The canvas must be unlocked even when nothing was drawn, or the surface stays
        		// locked.
        		holder.unlockCanvasAndPost(c);
        	}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		ALKLog.i(LOG,  "surfaceCreated");
		m_bSurfaceAvailable = true;
        NativeApp nativeApp = NativeApp.getNativeApp();
        if (nativeApp != null)
        {
        	Display d = mActivity.getWindowManager().getDefaultDisplay();
        	int windowWidth = d.getWidth();
        	int windowHeight = d.getHeight();

            // Passes the view size and the display size separately. The availability flag is set
            // above, before this call.
            boolean ret = nativeApp.SetSurface(holder.getSurface(),getWidth(),getHeight(), windowWidth, windowHeight);
            ALKLog.i(LOG,  "nativeApp.SetSurface returned " + ret);
        }
	}

	private boolean m_bSurfaceAvailable = false;
	
	public boolean isSurfaceAvailable()
	{
		return m_bSurfaceAvailable;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
        ALKLog.v(LOG, "surfaceDestroyed called");
		m_bSurfaceAvailable = false;
		// destroy surface when it's destroyed
        NativeApp nativeApp = NativeApp.getNativeApp();
        if (nativeApp != null)
        {
        	ALKLog.v(LOG, "calling jni to DestroySurface()");
            // The native side drops the surface before the process may be killed below.
            nativeApp.DestroySurface();
				
			// Only when the activity is finishing; otherwise a later surfaceCreated hands a new
			// surface over.
			if ( nativeApp.isActivityFinishing() )
			{
				//Finish the entire application.
				nativeApp.exitApp();
				
	            nativeApp.destroyLicenseChecker();
				
	            //Kill our own process.
	            int myPid = android.os.Process.myPid();
	            // Ends the process, so nothing after this line runs.
	            android.os.Process.killProcess(myPid);
			}
		}
	}

	// === handling orientation ===
	public static void setOrientationSynchronous(Activity activity, int newOrientation)
	{
		// With no change requested no surfaceChanged would follow, so the wait is skipped.
		if(activity.getRequestedOrientation() != newOrientation)
		{
			ALKLog.v(LOG, "setOrientationSynchronous start");
    		synchronized(synchronizeObject)
    		{
    			// The flag is set under the lock before the request, so surfaceChanged cannot
    			// clear it and notify before this thread waits.
    			synchronous = true;
				activity.setRequestedOrientation(newOrientation);			
				try {
					// wait releases the lock so surfaceChanged can take it. After the timeout the
					// flag may still be true, and the next surfaceChanged then takes the
					// synchronous branch.
					synchronizeObject.wait(1000); // max wait
				} catch (InterruptedException e) {
				}
    		}
			ALKLog.v(LOG, "setOrientationSynchronous finish");
		}
	}


	
	// === touch event handling ===

	/**
	 * Check that multi-touch methods and properties are supported
	 * @return true if the multi-touch methods of MotionEvent could be looked up
	 */
	private boolean isMultiTouchSupported() {
		// The reflection lookup runs at most once per process; any failure marks multi-touch as
		// unsupported.
		if (!m_bMultiTouchTested) {
			m_bMultiTouchTested = true;
			
			try {
				//If we can load these methods, then we know this phone has multi-touch.
				Class<?> motionEvent = MotionEvent.class;
				methodGetPointerCount 	= motionEvent.getMethod("getPointerCount", (Class[]) null);
				methodGetX = 			  motionEvent.getMethod("getX", int.class);
				methodGetY = 			  motionEvent.getMethod("getY", int.class);				
				m_bIsMultiTouchSupported = true;
			}
			catch (Exception e) {
				m_bIsMultiTouchSupported = false;
			}
		}
	    return m_bIsMultiTouchSupported;
	}

	/**
	 * Get the pointer count for multi-touch
	 * @return the pointer count, or 0 if it can't be read
	 */
	private int getPointerCount(MotionEvent e) {
		// 0 on any failure, so the caller treats the event as single touch.
		int nRet = 0;
		try
		{
			if (isMultiTouchSupported() && methodGetPointerCount != null) {
				Object retObj = methodGetPointerCount.invoke(e,(Object[])null);
				nRet = (Integer)retObj;						
			}
		} 
		catch(Exception exception){
		}
		
		return nRet;		
	}		

	/** Get the Pointer 2 X from a multitouch event
	 * @param e
	 * @return the X of the second pointer, or 0 if it can't be read
	 *
	 */
	private float getPointer2X(MotionEvent e) {
		float fX = 0;
		try {
			if (isMultiTouchSupported() && methodGetX != null) {
				// Index 1 is the second pointer; the result is truncated when cast to long.
				Object retObj = methodGetX.invoke(e, new Integer(1));
				fX = (Float)retObj;				
				}
			}
		catch(Exception exception){
		}
		return fX;
	}
	
		
	/** Get the Pointer 2 Y from a multitouch event
	 * @param e
	 * @return the Y of the second pointer, or 0 if it can't be read
	 *
	 */
	private float getPointer2Y(MotionEvent e) {
		float fY = 0;
		try {
			if (isMultiTouchSupported() && methodGetY != null) {
				Object retObj = methodGetY.invoke(e, new Integer(1));
				fY = (Float)retObj;				
				}
			}
		catch(Exception exception){
		}
		return fY;
	}


	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
        NativeApp nativeApp = NativeApp.getNativeApp();
        
		// Returning false leaves the gesture unconsumed while there is no native app. Every other
		// case returns true, so the rest of the gesture keeps arriving here.
		if (nativeApp == null)
		{
			return false;
		}
		
        // getAction is not masked. The POINTER_2 constants only match the second pointer, and
        // events for further pointers fall through without a case.
        switch (e.getAction())
        {
        case MotionEvent.ACTION_CANCEL:
        	break;
        case MotionEvent.ACTION_DOWN:
         	 // m_bMultitouchBegin is set by a second-pointer down. Until the next down it
         	 // suppresses single-pointer moves and the final left release. Example pinch: press,
         	 // multi press, multi moves, multi release, then nothing on the last up.
         	 m_bMultitouchBegin = false; 
        	 nativeApp.sendEvent(NativeEnumMask.EVENT_MOUSE_L_PRESS.getNativeValue(), 0, (long)e.getX(), (long)e.getY(), 0, 0);
        	break;
        case MotionEvent.ACTION_UP :
        	if(!m_bMultitouchBegin)
        	{
        		nativeApp.sendEvent(NativeEnumMask.EVENT_MOUSE_L_RELEASE.getNativeValue(), 0, (long)e.getX(), (long)e.getY(), 0, 0);
        	}      	
        	
        	m_bMultitouchBegin = false;        	
        	break;
        case MotionEvent.ACTION_MOVE:
        	if ( 2 == getPointerCount(e))
        	{
        		int nType;
        		if(!m_bMultitouchBegin)        			
        			nType =  NativeEnumMask.EVENT_MULTI_TOUCH_PRESS.getNativeValue();
        		else
        			nType = NativeEnumMask.EVENT_MULTI_TOUCH_MOVE.getNativeValue();
        		
        		nativeApp.sendEvent(nType, 0, (long)e.getX(), (long)e.getY(), (long)getPointer2X(e), (long)getPointer2Y(e));
        	}
        	else if(!m_bMultitouchBegin)
        	{
        		nativeApp.sendEvent(NativeEnumMask.EVENT_MOUSE_MOVE.getNativeValue(), 0, (long)e.getX(), (long)e.getY(), 0, 0);
        	}
        	break;
        case MotionEvent.ACTION_POINTER_2_DOWN:
        	if ( 2 == getPointerCount(e))
        	{
        		nativeApp.sendEvent(NativeEnumMask.EVENT_MULTI_TOUCH_PRESS.getNativeValue(), 0, (long)e.getX(), (long)e.getY(), (long)getPointer2X(e), (long)getPointer2Y(e));
        		m_bMultitouchBegin = true;
        	}
        	break;
        case MotionEvent.ACTION_POINTER_2_UP:
        	if( 2 == getPointerCount(e))
        	{
        		nativeApp.sendEvent(NativeEnumMask.EVENT_MULTI_TOUCH_RELEASE.getNativeValue(), 0, (long)e.getX(), (long)e.getY(), (long)getPointer2X(e), (long)getPointer2Y(e));
        	}
        	break;
        case MotionEvent.ACTION_OUTSIDE:
         	break;
        }

        return true;
	}
	
	
	 
	@Override
	 public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	 {
		 outAttrs.inputType = mActivity.getCurrentInputType();
		 outAttrs.imeOptions = mActivity.getCurrentReturnKeyType();
		 
		  // Input type and return key type are refreshed on every call, while the connection
		  // object is created once and reused.
		  if(mInputConnection == null)
		  {
			  mInputConnection = new BaseInputConnection(this, false)
			  {
				  String mComposingText = "";
				  
				  @Override
				  public boolean sendKeyEvent(KeyEvent event)
				  {
		            NativeApp nativeApp = NativeApp.getNativeApp();

		            // The else-if below belongs to the action check, not the null check. With no
		            // native app every event goes to super.
		            if( nativeApp != null )
					if(event.getAction() == KeyEvent.ACTION_DOWN)
					{
						// 0 means the key has no character, so the key code is sent as a key press
						// instead.
						int uniCodeChar = event.getUnicodeChar();
						
						if(uniCodeChar == 0)
						{
							nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), event.getKeyCode(), 0, 0, 0, 0);							
			            }
						else if( uniCodeChar == 0xa)  //return or go
						{
							// The same condition is used in performEditorAction, so return and the
							// editor action hide the keyboard alike.
							if(	mActivity.getCurrentReturnKeyType() != EditorInfo.IME_FLAG_NO_EXTRACT_UI
								&& (mActivity.getCurrentReturnKeyType() & 5) == 0 )
							{
								mActivity.showSoftInputKeyboard(CommonCopilotActivity.eAlkScreenKeyboardType.KeyboardNone);
							}
							nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), uniCodeChar, 0, 0, 0, 0);
						}
			            else 
			            {
							nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), uniCodeChar, 0, 0, 0, 0);
			            }
						return true;						
					}
					else if(event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) //weird case where the keycode is unknown with a key multiple event
					{
						String str = event.getCharacters();
						if(str.length() > 0)
						{
							// Only the first character of the string is sent.
							nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), str.charAt(0), 0, 0, 0, 0);
							return true;
						}
						else if(event.getKeyCode() != KeyEvent.KEYCODE_UNKNOWN)
						{
							int uniCodeChar = event.getUnicodeChar();
							if( uniCodeChar == 0)
							{
								nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), event.getKeyCode(), 0, 0, 0, 0);							
							}
							else
							{
								nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), uniCodeChar, 0, 0, 0, 0);
							}
							return true;
						}
					}
					return super.sendKeyEvent(event);
				  }
				  
				  @Override
		    	  public boolean performEditorAction(int editorAction)
				  {
					   if( mActivity.getCurrentReturnKeyType() != EditorInfo.IME_FLAG_NO_EXTRACT_UI && ((mActivity.getCurrentReturnKeyType() & 5) == 0 ))
					   {
						   mActivity.showSoftInputKeyboard(CommonCopilotActivity.eAlkScreenKeyboardType.KeyboardNone);
					   }
				       return  super.performEditorAction(editorAction);
				  }

				  @Override
				  public boolean finishComposingText()
				  {
					  // Clears the stored text so the next composing text is diffed against empty.
					  mComposingText = "";
					  return  super.finishComposingText();
				  }
				  
				  
				  @Override
				  public boolean commitText(CharSequence text, int newCursorPosition) 
				  {
					  //this is intentionally almost the same as setComposingText().
		            NativeApp nativeApp = NativeApp.getNativeApp();		            
		            if (nativeApp != null)
		            {
		                // The composing text was already sent, so it is erased first.
		                for( int i = 0; mComposingText != null && i < mComposingText.length(); i++ )
		                {
		                	nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DEL, 0, 0, 0, 0);
		                }
		                // Each character is sent as its own char press; newCursorPosition is not
		                // used. Returns true even with no native app.
		                for( int i = 0; i < text.length(); i++ )
		    			{
		            		nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), text.charAt(i), 0, 0, 0, 0);
		    			}
		            }
		            mComposingText = "";
		            return  true; //I DID do something with it.
		          }

				  
				  @Override
					  public boolean beginBatchEdit(){
					  // Nesting is not tracked; every call reports success.
					  return true; //I did something, so returning true
				  }

				  @Override
				  public boolean endBatchEdit(){
					  return true; //I did something, so returning true
				  }
				  
				  @Override
				  public boolean setSelection(int start, int end)
				  {
					//we dont care about this one so just return super		            
		              return super.setSelection(start, end);
				  }
				  
				  // Only the length difference from the previous composing text is sent. Examples:
				  // "he" to "hel" sends 'l'; "hel" to "he" sends one backspace; "hel" to "hem"
				  // sends a backspace and 'm'. Equal lengths only compare and replace the last
				  // character.
				  @Override
				  /**
				   *  In this method our text will pre-pend the current text. PLEASE HANDLE IT AS SUCH.
				   */
				  public boolean setComposingText(CharSequence text, int newCursorPosition)
				  {
		            NativeApp nativeApp = NativeApp.getNativeApp();
		            
		            if(mComposingText != null && nativeApp != null )
		            {
		            	//We need to take the composing region and apply this as a difference operation
		            	if(mComposingText.length() < text.length())
		            	{
		            		//this is a true composing with a prepending state
		            		for(int iIndex = mComposingText.length(); iIndex < text.length(); iIndex++)
		            		{
		            			nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), text.charAt(iIndex), 0, 0, 0, 0);
		    				}	            		
		            	} 
		            	else if(mComposingText.length() > text.length())
		            	{
		            		//this is deleting something so send the delete character
		            		for(int iIndex = text.length(); iIndex < mComposingText.length(); iIndex++)
			            	{
		            			//send the delete key. (backspace)
		            			nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DEL, 0, 0, 0, 0);
		    				}	            
		            	}
		            	else if(!mComposingText.contentEquals(text))
		            	{
		            		//just swap the final character
		            		//send the delete key. (backspace)
	            			nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DEL, 0, 0, 0, 0);
	            			nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), text.charAt(text.length()-1), 0, 0, 0, 0);
		            	}
		            	//else if they are equal length and same text do nothing.
		            }		            
		            if(text != null)		            	
		            	mComposingText = text.toString();
	            	return  true; //I did something, so returning true
				  }
				  
				  @Override
				  public boolean reportFullscreenMode(boolean enabled) {
				      //we dont care about this one so just return super
				      return super.reportFullscreenMode(enabled);
				  }

				  @Override
				  public boolean performPrivateCommand(String action, Bundle data) {
				      //we dont care about this one so just return super
				      return super.performPrivateCommand(action, data);
				  }

				  @Override
				  public boolean performContextMenuAction(int id) {
				      //we dont care about this one so just return super
				      return super.performContextMenuAction(id);
				  }

				  @Override
				  public CharSequence getTextBeforeCursor(int n, int flags) {
				      //we dont care about this one so just return super
				      return super.getTextBeforeCursor(n, flags);
				  }

				  @Override
				  public CharSequence getTextAfterCursor(int n, int flags) {
				      //we dont care about this one so just return super
				      return super.getTextAfterCursor(n, flags);
				  }

				  @Override
				  public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
				      //we dont care about this one so just return super
				      return super.getExtractedText(request, flags);
				  }

				  @Override
				  public int getCursorCapsMode(int reqModes) {
				      //we dont care about this one so just return super
				      return super.getCursorCapsMode(reqModes);
				  }

				  @Override 
				  public boolean deleteSurroundingText(int leftLength, int rightLength) 
				  {
		            NativeApp nativeApp = NativeApp.getNativeApp();
		            if( nativeApp != null )
		            {
		            	// Sends one backspace per character before the cursor, and a move right and a
		            	// backspace per character after it. Example: leftLength 2, rightLength 1 gives
		            	// two backspaces, then one move right and one backspace.
		            	int numDel = leftLength;
		            	for(int i = 0; i < numDel; i++)
		            	{	//send the delete key. (backspace)
		            		nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DEL, 0, 0, 0, 0);
		            	}
		            	for(int i = 0; i < rightLength; i++)
		            	{
		            		nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DPAD_RIGHT, 0, 0, 0, 0);
		            		nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), KeyEvent.KEYCODE_DEL, 0, 0, 0, 0);
		            	}
		            }
	                return  true; //I did something, so returning true
				  }

				  @Override
				  public boolean commitCompletion(CompletionInfo text) {
				      //we dont care about this one so just return super
				      return super.commitCompletion(text);
				  }

				  @Override
				  public boolean clearMetaKeyStates(int states) {
				      //we dont care about this one so just return super
				      return super.clearMetaKeyStates(states);
				  }				  
			  };
		  }			  
		  return  mInputConnection;
	 }
	 
	 public static final String LOG = "NativeRenderer";
	 public static final String LOG_INPUT_CONNECTION = "InputConnection";

	 /**
	  * These are static, so all instances share them.
	  */
	 public static boolean synchronous = false;
	 public static boolean bSurfaceChanged = false;
	 private static Object synchronizeObject = new Object();
	 private SurfaceHolder mHolder;
	 
	 
	 //Multitouch support on the phone.
	 static Method methodGetPointerCount = null;
	 static Method methodGetX = null;
	 static Method methodGetY = null;

	 
	 private static boolean m_bIsMultiTouchSupported = false;
	 private static boolean m_bMultiTouchTested = false;
	 private static boolean m_bMultitouchBegin = false;
	 
	 
	 private CommonCopilotActivity mActivity;

	 private InputConnection mInputConnection;

	/**
	 * Thresholds in pixels, compared with the smaller view side and checked from the largest down.
	 */
	private static final int LARGE_SPLASH_SIZE = 550;
	private static final int MEDIUM_SPLASH_SIZE = 440;
	private static final int XLARGE_SPLASH_SIZE = 700;
}
