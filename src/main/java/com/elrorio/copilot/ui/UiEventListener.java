/*
 * Shows the engine's UI requests on the given Activity: the GPS-disabled prompt, an
 * asset-extraction progress dialog, error and media-state alerts, and toasts. Most callbacks wrap
 * their work in a Runnable posted with runOnUiThread, so the engine may call them from another
 * thread. onEnableGpsRequest and onQuitRequest act directly on the calling thread. The progress
 * dialog is built on the first extraction update and kept in mProgressDialog for the later update,
 * stop and error calls. Fixed labels come from ALKResource by key, while most message texts arrive
 * as arguments.
 */
package com.elrorio.copilot.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.elrorio.copilot.ALKResource;
import com.elrorio.copilot.NativeApp;
import com.elrorio.copilot.util.AssetExtraction;
import com.elrorio.cpik.ui.UiMessageInterface;
import com.elrorio.log.ALKLog;

public class UiEventListener implements UiMessageInterface
{
    
    /**
     * Keeps GPS prompts from stacking: it is set when the prompt is shown and cleared by any
     * button click on it.
     */
    private boolean m_bIsShowing = false;
    /**
     * Owns every dialog and toast, and finish() on it closes the screen on quit or a fatal error.
     */
    private Activity m_context = null;
    /**
     * Null until the first extraction update, then reused by later updates, by stop and by the
     * error handler.
     */
    private ProgressDialog mProgressDialog = null;
    private final String TAG = "ProgressBar";
    /**
     * Passed as the theme argument when the progress dialog is constructed.
     */
    private final int PROGRESS_DIALOG_THEME = 5;
    
    public UiEventListener(Activity activity)
    {
        m_context = activity;      
    }

    /**
     * Builds a fresh GPS-off dialog on each call but shows it only while m_bIsShowing is false.
     * Because the dialog is not cancelable, the user has to pick a button to close it.
     */
    @Override
    public void onEnableGpsRequest() {
        
        DialogInterface.OnClickListener dialogListener = new
        DialogInterface.OnClickListener() {
         
            public void onClick(DialogInterface dialogInterface, int which) {

                // Any button clears the flag, so a later request can show the prompt again.
                m_bIsShowing = false;
                AlertDialog dlg = (AlertDialog)dialogInterface;
                // BUTTON2 is the Cancel button added by setButton2 and only closes the dialog.
                // BUTTON1 is the OK button from setButton and opens the system location-source
                // settings.
                if (which == DialogInterface.BUTTON2){       

                    dlg.dismiss();
                }
                else if (which == DialogInterface.BUTTON1){             

                    m_context.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                else if (which == DialogInterface.BUTTON3){       
                    NativeApp nativeApp = NativeApp.getNativeApp();                 
                    nativeApp.shutdownCopilot();
                }               
                
            }
        };   

            AlertDialog.Builder builder;  

            builder = new AlertDialog.Builder(m_context);  

            AlertDialog GPS_OFF_DIALOG = builder.create();
            int iID = ALKResource.getResourceID("ALK_GPSIsDisabled", "string");
            // An id of 0 means the key was not found, and the dialog then stays untitled.
            if (iID != 0)
            {
            	GPS_OFF_DIALOG.setTitle(iID);
            }
            GPS_OFF_DIALOG.setMessage(ALKResource.getResourceText("ALK_WouldYouLikeToEnableTheGPSQuestionmark"));
            GPS_OFF_DIALOG.setButton(ALKResource.getResourceText("ALK_OK"), dialogListener);
            GPS_OFF_DIALOG.setButton2(ALKResource.getResourceText("ALK_Cancel"), dialogListener);
            GPS_OFF_DIALOG.setCancelable(false);
            if (!m_bIsShowing)
            {
            
                m_bIsShowing = true;
                GPS_OFF_DIALOG.show();
            }           
            
        }

    
    /**
     * Each update reuses the one progress dialog: it replaces the message and shows the dialog
     * again if it was hidden, so a stream of updates yields a single dialog.
     */
    @Override
    public void onAssetExtractionUpdate(CharSequence msg)
    {
        final CharSequence message = msg;
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                // This check runs inside the Runnable on the UI thread, so mProgressDialog is
                // created and used on one thread.
                if(mProgressDialog == null)
                {
                    mProgressDialog = extractionProgressDialog();
                }
                mProgressDialog.setMessage(message);
                if(!mProgressDialog.isShowing())
                    mProgressDialog.show();
            }
        };
        m_context.runOnUiThread(r);
    }

    @Override
    public void onAssetExtractionStop()
    {        
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                // No dialog exists yet if stop arrives before any update.
                if (mProgressDialog != null && mProgressDialog.isShowing())
                {
                    // hide keeps the object, so a later update can show the same instance again.
                    mProgressDialog.hide();
                }
            }
        };
        m_context.runOnUiThread(r);
    }
    
    
    /**
     * Shows an error alert whose OK button dismisses the progress dialog, if one was made, and
     * then finishes the Activity.
     */
    @Override
    public void onAssetExtractionError(CharSequence msg)
    {
        final CharSequence message = msg;
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder;  

                builder = new AlertDialog.Builder(m_context);  

                builder.setTitle(ALKResource.getResourceText("ALK_Error"))
                       .setMessage(message);
                
                builder.setPositiveButton(ALKResource.getResourceText("ALK_OK"), 
                    new DialogInterface.OnClickListener() {


                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (mProgressDialog != null)
                            {
                                mProgressDialog.dismiss();
                            }
                            m_context.finish();
                            
                        }
                    });
                
                AlertDialog alert = builder.create();
                
                alert.show();
            }
        };
        m_context.runOnUiThread(r);
    }


    /**
     * Shows a long toast. When the toast's view is a ViewGroup, its first child is taken as the
     * text view.
     */
    @Override
    public void onTurnNotificationToast(CharSequence message)
    {
        final CharSequence msg = message;
        Runnable r = new Runnable() {

            @Override
            public void run()
            {
                Toast toast = Toast.makeText(m_context, msg, Toast.LENGTH_LONG);
                View toastView = toast.getView();
                if(toastView instanceof ViewGroup)
                {
                    ViewGroup vg = (ViewGroup)toastView;
                    TextView toastTV = (TextView)vg.getChildAt(0);
                    int toastTextSize = AssetExtraction.getConfigValueInt("ToastTextSize");
                    // Zero or a negative value keeps the default size. A value of 18 sets the text
                    // to 18 in setTextSize's default unit, scaled pixels.
                    if(toastTextSize > 0)
                    {
                        toastTV.setTextSize(toastTextSize);
                    }
                }
                toast.show();
            }         
        };
        
        m_context.runOnUiThread(r);
    }
    
    /**
     * This is the listener for if CoPilot does not initialize.  It will wait for a button press
     * if it is supposed to exit or it will display the error message and continue.
     */
    @Override
    public void onCoPilotError( CharSequence title, CharSequence msg, boolean shouldExit)
    {
        // Copies the arguments into final locals so the anonymous classes below can capture them.
        final CharSequence message = msg;
        final CharSequence title2 = title;
        final boolean shouldExit2 = shouldExit;
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                    DialogInterface.OnClickListener dialogListener = new
                    DialogInterface.OnClickListener() {
                    
                        public void onClick(DialogInterface dialogInterface, int which) {
                
                            AlertDialog dlg = (AlertDialog)dialogInterface;
                            // Only the positive OK button is added, so BUTTON1 is the one value
                            // acted on. shouldExit decides between finishing the Activity and just
                            // closing the dialog.
                            if (which == DialogInterface.BUTTON1)
                            {       
                                if( shouldExit2)
                                {
                                    m_context.finish();
                                }
                                else
                                {
                                    dlg.dismiss();                                      
                                }
                            }
                            
                        }
                    };   
    
                    AlertDialog.Builder builder;
    
                    builder = new AlertDialog.Builder(m_context);
    
                    builder.setMessage( message );
                    builder.setTitle(title2);
                    builder.setPositiveButton(android.R.string.ok, dialogListener);
                    // Neither back nor an outside touch closes the dialog, so it stays up until OK
                    // is pressed. With shouldExit true, that button is then the only path to
                    // ending the Activity.
                    builder.setCancelable(false);
                    AlertDialog dlg = builder.create();
                    dlg.setCanceledOnTouchOutside(false);
                    dlg.show();   
            }
        };
        
        m_context.runOnUiThread(r);
    }
    
    /**
     * Displays the media state information.
     */
    @Override
    public void onMediaStateChange(CharSequence title, CharSequence msg)
    {
        final CharSequence message = msg;
        final CharSequence title2 = title;
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
      
                AlertDialog.Builder builder;  

                builder = new AlertDialog.Builder(m_context);  

                // The dialog gets no buttons and keeps the default cancelable setting, so the user
                // closes it by canceling, for example with the back key.
                AlertDialog ERROR_DIALOG = builder.create();
                ERROR_DIALOG.setTitle(title2);
                ERROR_DIALOG.setMessage(message);

                ERROR_DIALOG.show();
            }
        };        
        m_context.runOnUiThread(r);         
    }

    /**
     * Calls finish directly rather than through runOnUiThread, so it runs on the caller's thread.
     */
    @Override
    public void onQuitRequest()
    {
        m_context.finish();
    }

    /**
     * Builds an indeterminate progress dialog titled from ALK_UnpackingNewData. A missing resource
     * only logs an error and leaves the dialog untitled. The empty message is replaced by the
     * caller with the first update's text.
     */
    private ProgressDialog extractionProgressDialog()
    {
        ProgressDialog ret = new ProgressDialog(m_context, PROGRESS_DIALOG_THEME);
        int id = ALKResource.getResourceID("ALK_UnpackingNewData", "string");
        if (id != 0) {
            ret.setTitle(id);
        } else {
            ALKLog.e(TAG,
                    "ProgressBar#<init>: Could not find resource id for ALK_UnpackingNewData");
        }
        ret.setMessage("");
        ret.setIndeterminate(true);
        return ret;
    }
    
}
