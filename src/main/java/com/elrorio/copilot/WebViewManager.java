/*
 * Keeps web views keyed by integer id and runs each change to them on the main thread. Each change
 * posts a Runnable to mUIHandler and returns at once, so a true result means only that the work
 * was queued. When the Runnable finds no view for the id, it sends EVENT_WEB_BROWSER_KILL to the
 * NativeApp instead. The handler runs posts in order, so calls made after createWebView returns
 * see the new view. The back, forward and title queries read the array directly on the calling
 * thread.
 */
package com.elrorio.copilot;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.elrorio.copilot.util.ALKWebView;
import com.elrorio.copilot.util.NativeEnumMask;

public class WebViewManager
{
	/**
	 * Views are added only in createWebView and removed only in closeWebView, both on the UI
	 * thread. Only some reads take this map's lock.
	 */
	private final static SparseArray<ALKWebView> mWebViewArray = new SparseArray<ALKWebView>();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread in the order it was posted.
	 */
	private static final Handler mUIHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Tells the native side that the web view it asked about does not exist.
	 */
	private static void sendKillEvent()
	{
		NativeApp hostObj = NativeApp.getNativeApp();
		if(hostObj != null)
			hostObj.sendEvent(NativeEnumMask.EVENT_WEB_BROWSER_KILL.getNativeValue(), 0L, 0L, 0L, 0L, 0L);
	}

	static boolean stopLoading(final int iViewId)
	{
		// The lookup happens when the runnable runs on the UI thread, after any earlier create.
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					sendKillEvent();
					return;
				}
				view.stopLoading();
			}
		};
		mUIHandler.post(r);
		return true;
	}
	
	static boolean reload(final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					sendKillEvent();
					return;
				}
				view.reload();
			}
		};
		mUIHandler.post(r);
		return true;
	}
	
	static boolean goForward(final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					sendKillEvent();
					return;
				}
				view.goForward();
			}
		};
		mUIHandler.post(r);
		return true;
	}
	
	static boolean goBack(final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					sendKillEvent();
					return;
				}
				view.goBack();
			}
		};
		mUIHandler.post(r);
		return true;
	}
	
	static boolean loadUrl(final String url, final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{				
				final ALKWebView view;
				synchronized(mWebViewArray)
				{
					view = mWebViewArray.get(iViewId);
				}
				if(view == null)
				{
					NativeApp hostObj = NativeApp.getNativeApp();
					if(hostObj == null) return;
					hostObj.sendEvent(NativeEnumMask.EVENT_WEB_BROWSER_KILL.getNativeValue(), 0L, 0L, 0L, 0L, 0L);
				}
				else if(view.getUrl()!= null && view.getUrl().equals(url))
				{
					view.reload();
				}
				else
				{
					view.loadUrl(url);
				}
			}
		};
		mUIHandler.post(r);
		return true;
	}
	
	static void resizeWebView(final int x, final int y, final int width, final int height, final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{				
				final ALKWebView view;
				synchronized(mWebViewArray)
				{
					view = mWebViewArray.get(iViewId);
				}
				if(view == null)
				{
					NativeApp hostObj = NativeApp.getNativeApp();
					if(hostObj == null) return;
					hostObj.sendEvent(NativeEnumMask.EVENT_WEB_BROWSER_KILL.getNativeValue(), 0L, 0L, 0L, 0L, 0L);
				}
				else
				{
					// The sizes are first set on the current params, which are then replaced by
					// new RelativeLayout params that carry the position as margins. For example,
					// x=20, y=40, width=300 and height=200 give a 300x200 view 20 px from the left
					// and 40 px from the top.
					view.getLayoutParams().height = height;
					view.getLayoutParams().width = width;
					
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
					
					lp.leftMargin = x;
					lp.topMargin = y;
					
					view.setLayoutParams(lp);
				}
			}
		};
		mUIHandler.post(r);
	}
	
	static boolean createWebView(final int iViewId)
	{
		// An id is rejected only if its view already exists. The view is added later on the UI
		// thread, before the work of any call made after this returns.
		if(mWebViewArray.get(iViewId) != null)
			return false;

		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				synchronized(mWebViewArray)
				{
					// The view is created, initialised and added to the layout under the map's
					// lock.
					mWebViewArray.put(iViewId, new ALKWebView(CopilotApplication.getContext()));
					mWebViewArray.get(iViewId).init();
					CopilotApplication.getSelf().mLayout.addView(mWebViewArray.get(iViewId));
				}
			}
		};
		
		mUIHandler.post(r);
		
		return true;
	}
	
	static boolean hideWebView(final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					NativeApp hostObj = NativeApp.getNativeApp();
					if(hostObj == null) return;
					hostObj.sendEvent(NativeEnumMask.EVENT_WEB_BROWSER_KILL.getNativeValue(), 0L, 0L, 0L, 0L, 0L);
				}
				else
				{
					view.hide();
					// After hiding, focus moves back to the application's main view.
					if(CopilotApplication.getSelf() != null)
					{
						CopilotApplication.getSelf().getView().requestFocus();
					}
				}
			}
		};
		mUIHandler.post(r);
		
		return true;
	}
	
	static boolean showWebView(final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{				
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					NativeApp hostObj = NativeApp.getNativeApp();
					if(hostObj == null) return;
					hostObj.sendEvent(NativeEnumMask.EVENT_WEB_BROWSER_KILL.getNativeValue(), 0L, 0L, 0L, 0L, 0L);
				}
				else
				{
					view.show();
				}
			}
		};
		mUIHandler.post(r);

		return true;
	}
	
	static boolean closeWebView(final int iViewId)
	{
		Runnable r = new Runnable()
		{
			@Override
			public void run()
			{
				ALKWebView view = mWebViewArray.get(iViewId);
				if(view == null)
				{
					sendKillEvent();
					return;
				}
				view.close();
				
				// Without the application instance the view is closed but stays in the map and in
				// the layout.
				if(CopilotApplication.getSelf() != null)
				{
					CopilotApplication.getSelf().mLayout.removeView(view);
					mWebViewArray.remove(iViewId);
					CopilotApplication.getSelf().getView().requestFocus();
				}
			}
		};
		mUIHandler.post(r);

		return true;
	}
	
	static boolean canGoForward(final int iViewId)
	{
		boolean bCanGoForward = false;
		
		// This runs on the caller's thread without posting, so an id whose create is still queued
		// gives false.
		ALKWebView view = mWebViewArray.get(iViewId);
		if(view != null)
		{
			bCanGoForward = view.canGoForward();
		}
		
		return bCanGoForward;
	}
	
	static boolean canGoBack(final int iViewId)
	{
		boolean bCanGoBack = false;
		
		ALKWebView view = mWebViewArray.get(iViewId);
		if(view != null)
		{
			bCanGoBack = view.canGoBack();
		}
		
		return bCanGoBack;
	}
	
	static String getHeadingTitle(final int iViewId)
	{
		// An id with no view gives an empty string; otherwise the view's own title is returned.
		String sHeadingTitle = new String();
		
		ALKWebView view = mWebViewArray.get(iViewId);		
		if(view != null)
		{
			sHeadingTitle = view.getTitle();
		}
	
		return sHeadingTitle;
	}
}
