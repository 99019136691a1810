/*
 * Reads per-device override settings from an XML device list and answers lookups against them. A
 * parser is supplied through the constructor or setDeviceFileParser. The first GetOverride call
 * walks that parser once and collects each Override element that applies to this device's
 * manufacturer and model into three parallel static lists. Later lookups find the first entry with
 * a given name and return its OverrideWith text when its OverrideValue matches the value asked
 * about.
 */
package com.elrorio.copilot.util;

import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CopilotDeviceListHandler {

	/**
	 * Set only after a full pass reaches END_DOCUMENT. While it is false, each GetOverride call
	 * runs the parse again, for instance when no parser has been set yet.
	 */
	static Boolean bParsed = false;
	/**
	 * Parallel lists in which entry i of each describes one Override element. The three are filled
	 * together so their indexes stay aligned. Duplicate names keep every entry, but lookups use
	 * only the first.
	 */
	static ArrayList<String> OverrideName = new ArrayList<String>();
	static ArrayList<String> OverrideValue = new ArrayList<String>();
	static ArrayList<String> OverrideWith = new ArrayList<String>();

	/**
	 * Shared by every instance and by the static calls. Once bParsed is true, setting a new parser
	 * no longer changes the lookups.
	 */
	static XmlPullParser deviceFileParser = null;

    public CopilotDeviceListHandler(XmlPullParser parser) {
    	deviceFileParser = parser;
    }

    public static void setDeviceFileParser(XmlPullParser parser) {
    	deviceFileParser = parser;
    }

    /**
     * Walks events from the parser's current one to the end of the document, tracking nesting with
     * flags. An Override counts when it sits inside the matching Manufacturer but outside any
     * Device. It also counts inside a Device whose Model matches Build.MODEL under a matching
     * manufacturer.
     */
    private static void ParseXMLDeviceList() throws XmlPullParserException, IOException{
    	if(deviceFileParser == null)
    		return;

    	boolean bFoundMfg= false;
        boolean bFoundDevice=false;
        boolean bInDeviceTag=false;
        
        int eventType = deviceFileParser.getEventType();
        
        while(eventType != XmlPullParser.END_DOCUMENT) {
        	if (eventType == XmlPullParser.START_TAG) {
        		if(deviceFileParser.getName().equalsIgnoreCase("Manufacturer")) {
        			String currentMfgName = deviceFileParser.getAttributeValue(null, "Name");
        			// Case is ignored in both the manufacturer and the model comparison.
        			if(currentMfgName.equalsIgnoreCase(Build.MANUFACTURER))
                        bFoundMfg = true;
                }
        		else if(deviceFileParser.getName().equalsIgnoreCase("Device")) {
        			bInDeviceTag = true;
        			String model = deviceFileParser.getAttributeValue(null, "Model");
                    if(model.equalsIgnoreCase(Build.MODEL)) {
                    	if(bFoundMfg)
                    		bFoundDevice = true;
                    }
        		}
        		else if(deviceFileParser.getName().equalsIgnoreCase("Override")) {
                    // Manufacturer-level overrides apply to every model of that maker, while
                    // device-level ones apply only to the matching model. Entries missing any of
                    // the three attributes are skipped.
                    if((bFoundMfg && !bInDeviceTag) || bFoundDevice) {
                        String name = deviceFileParser.getAttributeValue(null, "Name");
                        String ov =  deviceFileParser.getAttributeValue(null, "OverrideValue");
                        String ow =  deviceFileParser.getAttributeValue(null, "OverrideWith");
                        if(name != null && ov != null && ow != null) {
                            OverrideName.add(name);
                            OverrideValue.add(ov);
                            OverrideWith.add(ow);
                        }
                    }
        		}
        	}

        	// Closing tags reset the flags so that later Manufacturer or Device blocks are judged
        	// afresh.
        	if (eventType == XmlPullParser.END_TAG) {
        		if(deviceFileParser.getName().equalsIgnoreCase("Manufacturer"))
                    bFoundMfg = false;
                else if(deviceFileParser.getName().equalsIgnoreCase("Device")) {
                	bFoundDevice = false;
                    bInDeviceTag = false;
                }
        	}
        	
        	eventType = deviceFileParser.next();
        }
        bParsed = true;
    }

    /**
     * Returns OverrideWith only when the stored OverrideValue equals value or is "All", ignoring
     * case. For example, an entry NMEASupported/All/false gives "false" for any value.
     */
    public static String GetOverride(String override, String value) {
        String rc = null;
        
        if(!bParsed) {
            try {
				ParseXMLDeviceList();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        if(IsOverride(override)) {
            String OV = GetOverrideValue(override);
            if(OV != null && (OV.equalsIgnoreCase(value) || OV.equalsIgnoreCase("All"))) {
            	rc = GetOverrideWith(override);
            }
        }
        
        return rc; // Returns null if not found.
    }

    /**
     * NMEA is used unless the device list overrides "NMEASupported" for this model with "false".
     */
    public static boolean isNMEASupported() {
        String supported = GetOverride("NMEASupported", Build.MODEL);
        // Case is ignored, so "FALSE" also turns NMEA off.
        return supported == null || !supported.equalsIgnoreCase("false");
    }

    /**
     * Reads the lists as they stand without triggering a parse, so before the first GetOverride
     * call it finds nothing.
     */
    public static boolean IsOverride(String override) {
        boolean bRet = false;
        
        if(OverrideName != null) {
            if(OverrideName.contains(override))
                bRet = true;
        }
        
        return bRet;
    }

    public static String GetOverrideValue(String override) {

        if(OverrideName != null && OverrideValue != null) {
            // indexOf picks the first entry with this name, and the size check keeps the index
            // within the values list.
            int iIndex = OverrideName.indexOf(override);
            if(iIndex > -1)
                if( OverrideValue.size() > iIndex )
                    return OverrideValue.get(iIndex);
        }

        return null;
    }

    public static String GetOverrideWith(String override) {

        if(OverrideName != null && OverrideWith != null) {
            int iIndex = OverrideName.indexOf(override);
            if(iIndex > -1)
                if( OverrideWith.size() > iIndex )
                    return OverrideWith.get(iIndex);
        }

        return null;
    }
}
