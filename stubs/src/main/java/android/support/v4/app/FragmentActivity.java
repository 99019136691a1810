/*
 * Stand-in for the support library's FragmentActivity (not served here as a jar): an Activity, with
 * no fragment support, which the app does not use.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
