/*
 * A web view that stays hidden while a page loads, tells the native app when loading starts,
 * finishes or fails, and turns trackball motion into D-pad key presses. The inner client tracks
 * three flags: whether a load has ended, whether a redirect interrupted it, and whether the
 * loading event is outstanding. Together they send one loading event and one matching finished or
 * error event for each visible load, even across redirects. Callers run init first to set the
 * layout, client and settings, then use show, hide and close to control visibility and lifetime.
 */
package com.elrorio.copilot.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elrorio.copilot.NativeApp;
import com.elrorio.log.ALKLog;

import java.lang.reflect.Method;

public class ALKWebView extends WebView
{
    private class ALKWebViewClient extends WebViewClient { 

        /**
         * False from a page start until a finish or error that is not part of a redirect.
         */
        boolean m_bLoadingFinished = true; 
        /**
         * Set when a new URL is loaded while a page is still loading; the next finish or error
         * then only clears this flag instead of ending the load.
         */
        boolean m_bRedirect = false; 
        /**
         * True between the loading event and its matching finished or error event, so each of
         * those events is sent at most once.
         */
        boolean m_bSpinnerVisible = false; 

        @Override 
        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
            m_bLoadingFinished = false; 
            //SHOW loading IMAGE 
            view.setVisibility(View.GONE);
            
            // Redirects start further pages within one load, and this check keeps the loading
            // event to one per load.
            if (!m_bSpinnerVisible) {
                NativeApp nativeApp = NativeApp.getNativeApp(); 
                if (nativeApp != null) {
                    nativeApp.sendEvent(
                            NativeEnumMask.EVENT_WEB_BROWSER_LOADING.getNativeValue(), 
                            0,0,0,0,0);
                } 
                m_bSpinnerVisible = true;
            }            
        } 

        @Override 
        public void onPageFinished(WebView view, String url) { 
            if(!m_bRedirect){ 
                m_bLoadingFinished = true; 
            } 

            // Trace: page A starts, a link to B is followed while A is loading (redirect true),
            // then A finishes; only the flag is cleared. When B finishes, redirect is false,
            // loading is finished and the spinner flag is set, so the finished event goes out and
            // the view appears.
            if(m_bLoadingFinished && !m_bRedirect && m_bSpinnerVisible){ 
                // HIDE LOADING IMAGE 
                NativeApp nativeApp = NativeApp.getNativeApp();
                if (nativeApp != null) {
                    nativeApp.sendEvent(
                            NativeEnumMask.EVENT_WEB_BROWSER_FINISHED_LOADING.getNativeValue(), 
                            0,0,0,0,0);
                }
                m_bSpinnerVisible = false;

                view.setVisibility(View.VISIBLE);
                view.requestFocus();
            } else{ 
                m_bRedirect = false; 
            } 

        } 

        @SuppressWarnings("unused")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            
            if(!m_bRedirect){ 
                m_bLoadingFinished = true; 
            } 

            // Same rule as in onPageFinished, but an error event is sent and the view stays
            // hidden.
            if(m_bLoadingFinished && !m_bRedirect && m_bSpinnerVisible){ 
                // HIDE LOADING IMAGE 
                NativeApp nativeApp = NativeApp.getNativeApp();
                if (nativeApp != null) {
                    nativeApp.sendEvent(
                            NativeEnumMask.EVENT_WEB_BROWSER_ERROR.getNativeValue(), 
                            0,0,0,0,0);
                }
                m_bSpinnerVisible = false;

                view.setVisibility(View.GONE);
                view.requestFocus();
            } else{ 
                m_bRedirect = false; 
            } 
        }

        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
            // Every link opens in this view, and returning true keeps the WebView from handling it
            // again. A link followed before the current load ends is marked as a redirect.
            if(!m_bLoadingFinished){ 
                m_bRedirect = true; 
            } 

            m_bLoadingFinished = false; 
            view.loadUrl(url); 
            return true; 
        } 
    }

    /**
     * Fractions of trackball movement carried between move events until they add up to a whole key
     * step.
     */
    private float xAccumulator = 0.0f;
    private float yAccumulator = 0.0f;
    private ALKWebViewClient m_webViewClient = new ALKWebViewClient(); 

    public ALKWebView(Context context) {
        super(context);        
    }
    
    /**
     * The view starts hidden and fills its parent; the client sends the loading events and reveals
     * the page.
     */
    public void init()
    {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT,
                Gravity.LEFT);

        this.setLayoutParams(lp);
        this.setVisibility(View.GONE);
        this.setVerticalScrollbarOverlay(true);
        this.setWebViewClient(m_webViewClient);        
        WebSettings wvSettings = this.getSettings();
        wvSettings.setBuiltInZoomControls(true);
        
        wvSettings.setJavaScriptEnabled(true);
        
        // Match html screen dimensions to device's screen dimensions
        wvSettings.setUseWideViewPort(true);
        
        // Resize page to fit within width of view port
        // setLoadWithOverviewMode is introduced in API 7
        // try to call it using reflection, if it fails, we're running on older version
        // and safely ignore it
        try {
            // If the method does not exist, getMethod throws and the catch below handles it, so
            // setup still completes.
            Method m = WebSettings.class.getMethod("setLoadWithOverviewMode", boolean.class);
            if (m != null) {
                m.invoke(wvSettings, true);
            }
        }                
        catch(Exception e) { ALKLog.i("ALKWebView", e.toString()); }
    }
    
    public void show()
    {
        this.setVisibility(View.VISIBLE);
        this.requestFocus();
    }

    /**
     * Stops loading and frees the view; it cannot be used afterwards.
     */
    public void close()
    {
        this.stopLoading();
        this.destroy();
    }

    /**
     * Unlike close, this leaves the view usable: the load stops and the shown content is cleared
     * before the view is hidden.
     */
    public void hide()
    {
        this.stopLoading();
        this.clearView();
        this.setVisibility(View.GONE);
        this.invalidate();
    }
    
    @Override
    public boolean onTrackballEvent(MotionEvent event) {

        // Null events and trackball clicks count as handled.
        boolean bHandled = true;
        if (event != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Y is subtracted, so upward motion (negative y) builds a positive total and sends
                // up presses. Example: x moves of 0.8 and 1.7 add up to 2.5, which sends two right
                // presses and keeps 0.5.
                xAccumulator += event.getX();
                yAccumulator -= event.getY();
                while (xAccumulator >= 1.0f) {
                    this.onKeyDown(
                            KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                    this.onKeyUp(
                            KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
                    xAccumulator -= 1.0f;
                }
                while (xAccumulator <= -1.0f) {
                    this.onKeyDown(
                            KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                    this.onKeyUp(
                            KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
                    xAccumulator += 1.0f;
                }
                
                while (yAccumulator >= 1.0f) {
                    this.onKeyDown(
                            KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    this.onKeyUp(
                            KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
                    
                    yAccumulator -= 1.0f;
                }
                while (yAccumulator <= -1.0f) {
                    this.onKeyDown(
                            KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                    this.onKeyUp(
                            KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
                    yAccumulator += 1.0f;
                }

            } else if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP) {
                // Trackball clicks (down/up) are reported as handled; other actions are not.
                bHandled = false;
            }
        }
        return bHandled;
    }
}
