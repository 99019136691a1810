/*
 * Connects the market's in-app billing service to the native app. onCreate binds to the remote
 * service and keeps its interface in a static field. Each request method builds a bundle with
 * makeRequestBundle, sends it through that interface, and turns non-OK response codes into native
 * billing events. Intents delivered to onStart carry notification confirmations, purchase-state
 * changes and asynchronous response codes. requestMap links the request IDs returned by the
 * service to request names so that later response codes can be matched.
 */
package com.elrorio.copilot.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.elrorio.copilot.NativeApp;
import com.elrorio.log.ALKLog;
import com.elrorio.copilot.util.NativeEnumMask;
import com.android.vending.billing.IMarketBillingService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class CopilotBillingService extends Service implements ServiceConnection {
    private static final String TAG = "CopilotBillingService";
    /**
     * Set by init and used to look up and call startIntentSender, so init must run before
     * requestPurchase.
     */
    private static Activity mActivity = null;
    /**
     * Stays null until onServiceConnected runs; every send path checks it and yields no response
     * while it is null.
     */
    private static IMarketBillingService mMarketBillingService = null;
    /**
     * Parameter types of Activity.startIntentSender(IntentSender, Intent, int, int, int), used for
     * the reflective lookup.
     */
    private static final Class[] START_INTENT_SENDER_SIG = {IntentSender.class, Intent.class, Integer.TYPE, Integer.TYPE, Integer.TYPE};
    private long mCurrRequestID;
    /**
     * Set only when a purchase or restore request gets a response; onStart uses it to choose which
     * native completion event to send.
     */
    private Consts.RequestType mCurrRequestType;
    /**
     * Once true, checkBillingSupported stops asking the service again.
     */
    private boolean mBillingSupported = false;
    /**
     * Handed out by onBind so a local client can reach this instance.
     */
    private final IBinder mBinder = new CopilotBillingServiceBinder();
    private Method mStartIntentSender = null;
    /**
     * Reusable argument array for the reflective startIntentSender call, refilled on each
     * purchase.
     */
    private Object[] mStartIntentSenderArgs = new Object[5];
    /**
     * Maps a request ID returned by the service to its request name; the RESPONSE_CODE branch of
     * onStart looks IDs up here.
     */
    HashMap<Long, String> requestMap = new HashMap<>();
    ArrayList<String> processedOrderIDs = new ArrayList<>();

    @Override // android.app.Service
    public void onCreate() {
        // Binding completes asynchronously, so requests sent right after creation find no service
        // and get null responses.
        bindToMarketBillingService();
    }

    /**
     * The service argument is not used; only the activity is kept, and then startIntentSender is
     * resolved on its class.
     */
    public void init(Activity activity, IBinder service) {
        mActivity = activity;
        initCompatibilityLayer();
    }

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return this.mBinder;
    }

    @Override // android.app.Service
    public void onStart(Intent intent, int startId) {
        String action = intent.getAction();
        ALKLog.v(action, "Message Received");
        // Sends the given notification IDs in a CONFIRM_NOTIFICATIONS request; the response is not
        // kept and nothing is added to requestMap.
        if ("CONFIRM_NOTIFICATION".equals(action)) {
            String[] notifyIds = intent.getStringArrayExtra("notification_id");
            Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
            request.putStringArray("NOTIFY_IDS", notifyIds);
            ALKLog.v(action, "CopilotBillingReceiver::onStart CONFIRM_NOTIFICATION");
            try {
                if (mMarketBillingService != null) {
                    mMarketBillingService.sendBillingRequest(request);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else if ("GET_PURCHASE_INFORMATION".equals(action)) {
            // Wraps the single notification ID in an array and sends it with a fresh nonce; the
            // returned request ID is recorded so a later RESPONSE_CODE intent can be matched to
            // it.
            String[] notifyIds2 = new String[1];
            notifyIds2[0] = intent.getStringExtra("notification_id");
            long mNonce = Security.generateNonce();
            ALKLog.v(action, "CopilotBillingReceiver::onStart GET_PURCHASE_INFORMATION " + notifyIds2[0]);
            Bundle request2 = makeRequestBundle("GET_PURCHASE_INFORMATION");
            request2.putLong("NONCE", mNonce);
            request2.putStringArray("NOTIFY_IDS", notifyIds2);
            try {
                Bundle response = null;
                if (mMarketBillingService != null) {
                    response = mMarketBillingService.sendBillingRequest(request2);
                }
                if (response != null) {
                    this.requestMap.put(Long.valueOf(response.getLong("REQUEST_ID")), "GET_PURCHASE_INFORMATION");
                }
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        } else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
            ALKLog.v(TAG, "com.android.vending.billing.PURCHASE_STATE_CHANGED");
            String signedData = intent.getStringExtra("inapp_signed_data");
            String signature = intent.getStringExtra("inapp_signature");
            // A null result from verifyPurchase ends handling with nothing forwarded or confirmed.
            ArrayList<Security.VerifiedPurchase> purchases = Security.verifyPurchase(signedData, signature);
            if (purchases == null) {
                ALKLog.v(TAG, "purchases is null");
                return;
            }
            ArrayList<String> notifyList = new ArrayList<>();
            for (Security.VerifiedPurchase vp : purchases) {
                ALKLog.v(action, "CopilotBillingReceiver::onStart com.android.vending.billing.PURCHASE_STATE_CHANGED");
                // Purchases with no notification ID are skipped entirely, and so are those with no
                // product ID, apart from being added to notifyList.
                if (vp.notificationId != null) {
                    ALKLog.v(action, "VerifiedPurchase Notif ID " + vp.notificationId);
                    notifyList.add(vp.notificationId);
                    if (vp.productId != null) {
                        ALKLog.v(action, "VerifiedPurchase Product ID " + vp.productId);
                        // PURCHASED items go to the native app as pending transactions; CANCELED
                        // and REFUNDED items are confirmed at once through purchaseComplete; any
                        // other state is left as it is.
                        if (vp.purchaseState == Consts.PurchaseState.PURCHASED) {
                            NativeApp nActivity = NativeApp.getNativeApp();
                            if (nActivity != null) {
                                nActivity.addPendingTransaction(vp.productId, vp.notificationId);
                            }
                        } else if (vp.purchaseState == Consts.PurchaseState.CANCELED || vp.purchaseState == Consts.PurchaseState.REFUNDED) {
                            purchaseComplete(vp.notificationId);
                        }
                    }
                }
            }
        } else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
            // A missing response_code extra defaults to the ordinal of RESULT_ERROR, which
            // Consts.ResponseCode.valueOf maps back to an enum value.
            int responseCodeIndex = intent.getIntExtra("response_code", Consts.ResponseCode.RESULT_ERROR.ordinal());
            Consts.ResponseCode responseCode = Consts.ResponseCode.valueOf(responseCodeIndex);
            // A missing request_id becomes 0, which finds an entry only if 0 was stored as a
            // request ID.
            long requestID = intent.getLongExtra("request_id", 0L);
            String requestType = this.requestMap.get(Long.valueOf(requestID));
            // Only responses to tracked GET_PURCHASE_INFORMATION requests are acted on; codes for
            // any other request, or for an unknown ID, are ignored.
            if (requestType != null && requestType.equalsIgnoreCase("GET_PURCHASE_INFORMATION")) {
                ALKLog.v("com.android.vending.billing.RESPONSE_CODE", "responseCode:" + responseCode.toString());
                int nativeCode = NativeEnumMask.CODE_CPSTORE_PURCHASE_FAILED.getNativeValue();
                // RESULT_OK returns with no event and leaves the entry in requestMap.
                // RESULT_USER_CANCELED maps to CODE_CPSTORE_CANCELLED and every other code maps to
                // CODE_CPSTORE_PURCHASE_FAILED. For example, a user cancel while mCurrRequestType
                // is PURCHASE sends EVENT_BILLING_PURCHASE_COMPLETE with the cancelled code.
                switch (responseCode) {
                    case RESULT_USER_CANCELED:
                        nativeCode = NativeEnumMask.CODE_CPSTORE_CANCELLED.getNativeValue();
                        break;
                    case RESULT_OK:
                        return;
                    default:
                        nativeCode = NativeEnumMask.CODE_CPSTORE_PURCHASE_FAILED.getNativeValue();
                        break;
                }
                NativeApp nActivity2 = NativeApp.getNativeApp();
                if (nActivity2 != null) {
                    // The event is chosen by the type of the latest purchase or restore request,
                    // not by this request ID; if neither has been recorded, no event is sent.
                    if (this.mCurrRequestType == Consts.RequestType.PURCHASE) {
                        nActivity2.sendEvent(NativeEnumMask.EVENT_BILLING_PURCHASE_COMPLETE.getNativeValue(), nativeCode, 0L, 0L, 0L, 0L);
                    } else if (this.mCurrRequestType == Consts.RequestType.RESTORE_TRANSACTIONS) {
                        nActivity2.sendEvent(NativeEnumMask.EVENT_BILLING_RESTORE_COMPLETE.getNativeValue(), nativeCode, 0L, 0L, 0L, 0L);
                    }
                }
                // The entry is dropped only after a non-OK code has been handled.
                this.requestMap.remove(Long.valueOf(requestID));
            }
        }
    }

    public boolean isBillingSupported() {
        return this.mBillingSupported;
    }

    private boolean bindToMarketBillingService() {
        try {
            // Flag 1 is Context.BIND_AUTO_CREATE. A false result or a SecurityException leaves
            // mMarketBillingService null.
            boolean bindResult = bindService(new Intent("com.android.vending.billing.MarketBillingService.BIND"), this, 1);
            if (bindResult) {
                return true;
            }
            Log.e(TAG, "Could not bind to service.");
            return false;
        } catch (SecurityException e) {
            ALKLog.v(TAG, "Security exception: " + e);
            return false;
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Turns the raw binder into the AIDL proxy; the field is static, so every instance of this
        // class shares it.
        mMarketBillingService = IMarketBillingService.Stub.asInterface(service);
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
    }

    public void unbind() {
        try {
            // unbindService throws IllegalArgumentException when this connection is not bound;
            // swallowing it lets unbind be called repeatedly.
            unbindService(this);
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * Queries the service until it first answers RESULT_OK. A null response counts as
     * RESULT_ERROR, and because CHECK_BILLING_SUPPORTED matches neither event branch in
     * handleResponseCode, a failure here is only logged.
     */
    public boolean checkBillingSupported() {
        if (!this.mBillingSupported) {
            Bundle requestBundle = makeRequestBundle("CHECK_BILLING_SUPPORTED");
            Bundle response = sendBillingRequest(requestBundle);
            int responseCode = Consts.ResponseCode.RESULT_ERROR.ordinal();
            if (response != null) {
                responseCode = response.getInt("RESPONSE_CODE");
            }
            this.mBillingSupported = handleResponseCode("CHECK_BILLING_SUPPORTED", responseCode);
        }
        return this.mBillingSupported;
    }

    // Looked up by reflection; when missing, requestPurchase falls back to PendingIntent.send.
    private void initCompatibilityLayer() {
        try {
            // getMethod searches the runtime class, so the public startIntentSender inherited from
            // Activity is found; mActivity must already be set.
            this.mStartIntentSender = mActivity.getClass().getMethod("startIntentSender", START_INTENT_SENDER_SIG);
        } catch (NoSuchMethodException e) {
            this.mStartIntentSender = null;
        } catch (SecurityException e2) {
            this.mStartIntentSender = null;
        }
    }

    public void requestPurchase(String productID, String developerPayload) {
        // When billing is unsupported, handleResponseCode sends a purchase-failure event to the
        // native app.
        if (!checkBillingSupported()) {
            handleResponseCode("REQUEST_PURCHASE", Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal());
        }
        Bundle requestBundle = makeRequestBundle("REQUEST_PURCHASE");
        requestBundle.putString("ITEM_ID", productID);
        if (developerPayload != null) {
            requestBundle.putString("DEVELOPER_PAYLOAD", developerPayload);
        }
        Bundle response = sendBillingRequest(requestBundle);
        // Without a response the code stays RESULT_ERROR and no intent is launched; with one, its
        // request ID and the PURCHASE type are recorded for onStart.
        int responseCode = Consts.ResponseCode.RESULT_ERROR.ordinal();
        PendingIntent pendingIntent = null;
        if (response != null) {
            responseCode = response.getInt("RESPONSE_CODE");
            pendingIntent = (PendingIntent) response.getParcelable("PURCHASE_INTENT");
            this.mCurrRequestID = response.getLong("REQUEST_ID");
            this.mCurrRequestType = Consts.RequestType.PURCHASE;
        }
        // Any non-OK code sends EVENT_BILLING_PURCHASE_COMPLETE with CODE_CPSTORE_PURCHASE_FAILED.
        handleResponseCode("REQUEST_PURCHASE", responseCode);
        if (pendingIntent != null) {
            Intent intent = new Intent();
            // The PendingIntent's sender is started through the activity with an empty fill-in
            // intent and zero flag mask, flag values and extra flags; any exception from the
            // reflective call is only logged.
            if (this.mStartIntentSender != null) {
                try {
                    this.mStartIntentSenderArgs[0] = pendingIntent.getIntentSender();
                    this.mStartIntentSenderArgs[1] = intent;
                    this.mStartIntentSenderArgs[2] = 0;
                    this.mStartIntentSenderArgs[3] = 0;
                    this.mStartIntentSenderArgs[4] = 0;
                    this.mStartIntentSender.invoke(mActivity, this.mStartIntentSenderArgs);
                } catch (Exception e) {
                    Log.e(TAG, "error starting activity", e);
                }
            } else {
                try {
                    // Used when startIntentSender was not resolved: sends the PendingIntent with
                    // mActivity as context, result code 0 and the empty fill-in intent.
                    pendingIntent.send(mActivity, 0, intent);
                } catch (PendingIntent.CanceledException e3) {
                    Log.e(TAG, "error starting activity", e3);
                }
            }
        }
    }

    public void requestRestorePurchases(String developerPayload) {
        if (!checkBillingSupported()) {
            handleResponseCode("RESTORE_TRANSACTIONS", Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal());
        }
        Bundle requestBundle = makeRequestBundle("RESTORE_TRANSACTIONS");
        // Restore requests carry a fresh nonce from Security.generateNonce, like
        // purchase-information requests.
        long mNonce = Security.generateNonce();
        requestBundle.putLong("NONCE", mNonce);
        if (developerPayload != null) {
            requestBundle.putString("DEVELOPER_PAYLOAD", developerPayload);
        }
        Bundle response = sendBillingRequest(requestBundle);
        int responseCode = Consts.ResponseCode.RESULT_ERROR.ordinal();
        // Recording RESTORE_TRANSACTIONS makes a later failing RESPONSE_CODE send
        // EVENT_BILLING_RESTORE_COMPLETE instead of the purchase event.
        if (response != null) {
            responseCode = response.getInt("RESPONSE_CODE");
            this.mCurrRequestID = response.getLong("REQUEST_ID");
            this.mCurrRequestType = Consts.RequestType.RESTORE_TRANSACTIONS;
        }
        // A non-OK code sends EVENT_BILLING_RESTORE_COMPLETE with CODE_CPSTORE_PURCHASE_FAILED.
        handleResponseCode("RESTORE_TRANSACTIONS", responseCode);
    }

    /**
     * Confirms one notification ID and records the request ID as CONFIRM_NOTIFICATIONS, a name the
     * RESPONSE_CODE branch does not act on. It does nothing while the service is not connected.
     */
    public void purchaseComplete(String orderID) {
        String[] notifyIds = {orderID};
        Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notifyIds);
        try {
            if (mMarketBillingService != null) {
                Bundle response = mMarketBillingService.sendBillingRequest(request);
                if (response != null) {
                    this.requestMap.put(Long.valueOf(response.getLong("REQUEST_ID")), "CONFIRM_NOTIFICATIONS");
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the service is not connected or the remote call throws RemoteException;
     * callers treat null as RESULT_ERROR.
     */
    public Bundle sendBillingRequest(Bundle requestBundle) {
        Bundle response = null;
        try {
            if (mMarketBillingService != null) {
                response = mMarketBillingService.sendBillingRequest(requestBundle);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Common header of every request: the method name, API_VERSION 1 and this app's package name.
     */
    protected Bundle makeRequestBundle(String method) {
        Bundle request = new Bundle();
        request.putString("BILLING_REQUEST", method);
        request.putInt("API_VERSION", 1);
        request.putString("PACKAGE_NAME", getPackageName());
        return request;
    }

    /**
     * Returns true only for RESULT_OK. Three failure codes get specific log lines, and any non-OK
     * code for REQUEST_PURCHASE or RESTORE_TRANSACTIONS also sends that request's completion event
     * to the native app with CODE_CPSTORE_PURCHASE_FAILED; other request names are only logged.
     */
    boolean handleResponseCode(String reqType, int code) {
        boolean bRet = false;
        if (code == Consts.ResponseCode.RESULT_OK.ordinal()) {
            bRet = true;
        } else {
            if (code == Consts.ResponseCode.RESULT_BILLING_UNAVAILABLE.ordinal()) {
                ALKLog.v(TAG, String.valueOf(reqType) + ": Android Market In-App Billing is not available");
            } else if (code == Consts.ResponseCode.RESULT_ERROR.ordinal()) {
                ALKLog.v(TAG, String.valueOf(reqType) + ": There was an error trying to access Android Market In-App Billing");
            } else if (code == Consts.ResponseCode.RESULT_DEVELOPER_ERROR.ordinal()) {
                ALKLog.v(TAG, String.valueOf(reqType) + ": In-app billing is cool.  This one is my bad.");
            }
            NativeApp nActivity = NativeApp.getNativeApp();
            if (nActivity != null) {
                if (reqType.equals("REQUEST_PURCHASE")) {
                    nActivity.sendEvent(NativeEnumMask.EVENT_BILLING_PURCHASE_COMPLETE.getNativeValue(), NativeEnumMask.CODE_CPSTORE_PURCHASE_FAILED.getNativeValue(), 0L, 0L, 0L, 0L);
                } else if (reqType.equals("RESTORE_TRANSACTIONS")) {
                    nActivity.sendEvent(NativeEnumMask.EVENT_BILLING_RESTORE_COMPLETE.getNativeValue(), NativeEnumMask.CODE_CPSTORE_PURCHASE_FAILED.getNativeValue(), 0L, 0L, 0L, 0L);
                }
            }
        }
        return bRet;
    }

    /**
     * Binder returned from onBind; getService gives an in-process client direct access to this
     * service instance.
     */
    public class CopilotBillingServiceBinder extends Binder {
        public CopilotBillingServiceBinder() {
        }

        public CopilotBillingService getService() {
            return CopilotBillingService.this;
        }
    }
}
