package com.elrorio.copilot;

import android.content.Context;
import android.content.res.Resources;

import com.elrorio.log.ALKLog;

/**
 * Looks up app resources by name at runtime through the context from CopilotApplication, so
 * callers can pass names instead of compiled R IDs.
 */
public class ALKResource {

    // Constants
    private final static String LOG = "CopilotResource";

    /**
     * Get the Resource ID for a given resource name and resource type
     * @param sStringName - name of the resource
     * @param sType - type of the resource (IE: "string", "array", etc...)
     * @return - Returns the resource ID for the given resource
     */
    public static int getResourceID(String sStringName, String sType) {
        // Android never assigns 0 as a resource ID, so 0 also means "not found" to callers.
        int iRet = 0;

        Context context = CopilotApplication.getContext();
        if (context != null) {
            iRet = context.getResources().getIdentifier(sStringName, sType, context.getPackageName());
        }
        else {
            ALKLog.e(LOG, "Copilot::getResourceText - Copilot ref is null!");
        }

        // This is also logged when there is no context, because iRet is still 0.
        if (iRet == 0) {
            ALKLog.e(LOG, "Copilot::getResourceID - Could not find resource ID for resource name: " + sStringName);
        }

        return iRet;
    }

    /**
     * Get text resource based on a string name and type
     * @param sStringName - resource name (IE: "app_name")
     * @return - Resource text, "" if not found
     */
    public static CharSequence getResourceText(String sStringName) {
        // Empty text is returned when there is no context, the ID lookup gives 0, or getText
        // throws.
        CharSequence ret = "";
        Context context = CopilotApplication.getContext();
        if (context != null) {
            try {
                int iID = getResourceID(sStringName, "string");
                // Skipping ID 0 avoids a getText call that would throw.
                if (iID != 0) {
                    ret = context.getResources().getText(iID);
                }
            }
            catch (Resources.NotFoundException e) {
                ALKLog.e(LOG, "Copilot::getResourceText - Could not find resource text for resource name: " + sStringName);
            }
        }
        else {
            ALKLog.e(LOG, "Copilot::getResourceText - context is null!");
        }
        return ret;
    }
}
