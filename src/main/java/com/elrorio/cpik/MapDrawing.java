package com.elrorio.cpik;

import android.graphics.Bitmap;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.util.StorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A class that allows applications to change the map drawing.
 */
@Deprecated
public class MapDrawing
{
	/**
	 * Section and key names for CopilotApplication's config store. The setters and getters below
	 * read and write the same keys, so renaming one breaks the round trip.
	 */
	private static final String USER_SETTINGS = "User Settings";
	private static final String DISPLAY_POI = "DisplayPOIs";
	private static final String INFO_LEFT_BAR = "InfobarLeftSideIndex";
	private static final String INFO_RIGHT_BAR = "InfobarRightSideIndex";

	/**
	 * Passes XML drawing data to CoPilot's map drawer.
	 * @param xmlInformation A string representing XML.
	 * @return -1 if CoPilot has not been started, otherwise the result from CoPilot.
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	@Deprecated
	public static long mapSetXmlData(String xmlInformation) throws ParserConfigurationException, SAXException, IOException
	{
		// xmlInformation must not be null. Non-empty XML is parsed before the native call, and a
		// malformed document throws SAXException so CPIK_Map_SetXmlDrawer is never reached. An
		// empty string skips parsing and goes straight to the native call.
		long lRet = -1L;
		
		if( CopilotMgr.isActive() == false )
		{
			lRet = -1L;
		}
		else
		{
			// Parse the string so malformed XML is rejected before it reaches CoPilot.
			if( xmlInformation.length() > 0 )
			{
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities
				dbf.setExpandEntityReferences(false);
				// If the parser rejects these features, the exception is swallowed and parsing
				// continues with only setExpandEntityReferences(false) in effect.
				try
				{
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				}
				catch (ParserConfigurationException e)
				{
					// the parser does not support these features
				}
				DocumentBuilder db = dbf.newDocumentBuilder();
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(xmlInformation));
				// The parsed document is discarded. The parse only checks the input, and the
				// original string is what gets passed on.
				db.parse(is);
			}
			
			lRet = CPIK_Map_SetXmlDrawer( xmlInformation );
		}
		
		return lRet;
	}
	
	/**
	 * Change the orientation of the map.
	 * @return none
	 */
	@Deprecated
	public static void setMapOrientation(boolean headingUp )
	{
		// When CoPilot is not active, the call is silently ignored and there is no return value to
		// signal it.
		if( CopilotMgr.isActive() == true )
		{
			CPIK_SetMapOrientation(headingUp);
		}
	}

	/**
	 * @param zoomIn
	 * @return long return value. -1 if CoPilot has not been started, otherwise the result from CoPilot.
	 */
	@Deprecated
	public static long mapZoom(boolean zoomIn)
	{
		long lRet = -1L;
		
		if( CopilotMgr.isActive() == false )
		{
			lRet = -1L;
		}
		else
		{
			lRet = CPIK_Map_Zoom(zoomIn);
		}
		
		return lRet;
	}

	/**
	 * Switches the view on the map between 2d and 3d perspectives.
	 * @return long return value. -1 if CoPilot has not been started, otherwise the result from CoPilot.
	 */
	@Deprecated
	public static long toggleMapView()
	{
		long lRet = 0;
		
		if( CopilotMgr.isActive() == false )
		{
			lRet = -1L;
		}
		else
		{
			lRet = CPIK_ToggleMap2d3d();
		}
		
		return lRet;
	}

	/**
	 * Asks for the zoom level of the map.
	 * @return long return value. -1 if CoPilot has not been started, the zoom level otherwise.
	 */
	@Deprecated
	public static long getMapZoomLevel()
	{
		long lRet = 0;
		
		if( CopilotMgr.isActive() == false )
		{
			lRet = -1;
		}
		else
		{
			lRet = CPIK_GetMapZoomLevel();
		}
		
		return lRet;
	}

	/**
	 * Enumeration for possible results of getting the type of map view active.
	 */
	@Deprecated
	public enum MapViewType
	{
		/**
		 * These numbers are not the raw codes from CPIK_GetMapViewType. getMapView folds many raw
		 * codes into 2d or 3d, so getNumValue() of the result need not equal the raw code. For
		 * example, raw 1 gives MapViewType_2d, whose value is 3.
		 */
		Error(-1), MapViewType_Safety(0), MapViewType_2d(3), MapViewType_3d(6), MapViewType_Itinerary(9),
		MapViewType_2d_Itinerary(11), MapViewType_2d_Safety(12), MapViewType_3d_Itinerary(13), 
		MapViewType_3d_Safety(14), MapViewType_2d_No_Widgets(29), MapViewType_3d_No_Widgets(30);
		
		private int numValue;
		MapViewType(int numVal)
		{
			numValue = numVal;
		}
		/**
		 * Get the integer value of this map view type.
		 * @return An integer representation.
		 */
		public int getNumValue()
		{
			return numValue;
		}
	}
	/**
	 * @return MapViewType return value. Error if CoPilot has not been started or the view is unknown.
	 */
	@Deprecated
	public static MapViewType getMapView()
	{
		int iRet = -1;
		
		MapViewType ret = MapViewType.Error;
		
		if( CopilotMgr.isActive() == false )
		{
			iRet = -1;
			ret = MapViewType.Error;
		}
		else
		{
			iRet = (int)CPIK_GetMapViewType();
			
			// Every raw code from 0 to 30 has a case, and anything else becomes Error. Codes 1,
			// 3-5, 7, 8, 15, 17-20 and 22-27 collapse to 2d. Codes 2, 6, 10, 16, 21 and 28
			// collapse to 3d.
			switch( iRet )
			{
			case 0:
				ret = MapViewType.MapViewType_Safety;
				break;
			case 1:
				ret = MapViewType.MapViewType_2d;
				break;
			case 2:
				ret = MapViewType.MapViewType_3d;
				break;
			case 3:
				ret = MapViewType.MapViewType_2d;
				break;
			case 4:
				ret = MapViewType.MapViewType_2d;
				break;
			case 5:
				ret = MapViewType.MapViewType_2d;
				break;
			case 6:
				ret = MapViewType.MapViewType_3d;
				break;
			case 7:
				ret = MapViewType.MapViewType_2d;
				break;
			case 8:
				ret = MapViewType.MapViewType_2d;
				break;
			case 9:
				ret = MapViewType.MapViewType_Itinerary;
				break;
			case 10:
				ret = MapViewType.MapViewType_3d;
				break;
				
			case 11:
				ret = MapViewType.MapViewType_2d_Itinerary;
				break;
				
			case 12:
				ret = MapViewType.MapViewType_2d_Safety;
				break;
				
			case 13:
				ret = MapViewType.MapViewType_3d_Itinerary;
				break;
				
			case 14:
				ret = MapViewType.MapViewType_3d_Safety;
				break;
				
			case 15:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 16:
				ret = MapViewType.MapViewType_3d;
				break;
				
			case 17:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 18:
				ret = MapViewType.MapViewType_2d;
				break;
			
			case 19:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 20:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 21:
				ret = MapViewType.MapViewType_3d;
				break;
				
			case 22:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 23:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 24:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 25:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 26:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 27:
				ret = MapViewType.MapViewType_2d;
				break;
				
			case 28:
				ret = MapViewType.MapViewType_3d;
				break;
				
			case 29:
				ret = MapViewType.MapViewType_2d_No_Widgets;
				break;
				
			case 30:
				ret = MapViewType.MapViewType_3d_No_Widgets;
				break;
			default:
				ret = MapViewType.Error;
			}
		}
		
		return ret;		
	}
	
	/**
	 * Center the map to a given CopilotStop location.
	 * @param copilotStop A CopilotStop location..
	 * @return CopilotError An error, if one was returned from CoPilot.
	 */
	@Deprecated
	public static CopilotError centerMapToCopilotStop(CopilotStop copilotStop)
	{
		CopilotError e;
		if (!CopilotMgr.isActive())
		{
			e = new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started");
		}
		else
		{
			Stop stop = null;
			// A null copilotStop is not rejected here; it is passed on as a null Stop.
			if (copilotStop != null)
				stop = copilotStop.getStop();
			e = SnapToLocation(stop);
		}

		return e;
	}

	/**
	 * Sets the map frame to the rectangle spanned by the two points.
	 * @param pointA
	 * @param pointB
	 * @param outBoundError
	 * @return none
	 */
	@Deprecated
	public static void setMapFrame(CopilotLatLon pointA, CopilotLatLon pointB, CopilotError outBoundError)
	{
		// Forwards straight to native code with no CopilotMgr.isActive() check.
		setProjectionRectangle(pointA, pointB, outBoundError);
	}
	
	/**
	 * Displays an image at the points specified on the map moving along with the map.
	 * @param categoryName Can be used along with removeCategoryImagesFromMap() to remove
	 * images of a particular category.
	 * @param categoryImage A bitmap
	 * @param listOfPoints  A list of points that will have this image displayed at each of them
	 * @param outBoundError A CopilotError whose data will be filled with error data when applicable
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @return void
	 */
	@Deprecated
	public static void drawImageAtCoordinates(String categoryName, Bitmap categoryImage, 
										AbstractList<CopilotLatLon> listOfPoints, CopilotError outBoundError)
						throws FileNotFoundException, IOException
	{
		// Checks run only when outBoundError is non-null. Both are checked before returning, and the
		// error holds the last problem found. With a null outBoundError, none of these checks
		// happen.
		if( outBoundError != null )
		{
			boolean thereAreErrors = false;
			if( CopilotMgr.isActive() == false )
			{
				outBoundError.fill(new CopilotError(CopilotError.CPError.ILLEGAL_APPLICATION_STATE.ordinal(), "CoPilot has not been started"));
				thereAreErrors = true;
			}
			
			if( categoryImage == null )
			{
				outBoundError.fill(new CopilotError(CopilotError.CPError.BAD_PARAMETERS.ordinal(), "categoryImage can not be null"));
				thereAreErrors = true;
			}

			if( thereAreErrors == true )
			{
				return;
			}
		}
	
		
		// categoryName must not be null. An empty name becomes "categoryImage", which is also used
		// as the file name.
		if( categoryName.equals("") )
			categoryName = "categoryImage";
		
		StorageManager sm = StorageManager.getInstance();
		
		File skinDir = sm.getUserSkinDir();
		
		// Write the image into the user skin directory unless it is already there
		File file = new File(skinDir, categoryName + ".png");
		// The file is named after the category, for example "Depots.png". If that file already
		// exists it is reused as is, so a different bitmap drawn under the same category name does
		// not replace the stored picture.
		if (!file.exists())
		{
			try (FileOutputStream fOut = new FileOutputStream(file))
			{
				// The quality argument is ignored for lossless PNG.
				categoryImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
				fOut.flush();
			}
		}

		// categoryName is passed as both the category and the file name, and the file name is
		// given without the ".png" extension.
		drawImagesToPointDrawerWeb(categoryName, skinDir.getAbsolutePath(), categoryName, listOfPoints, outBoundError);
	}
	
	
	/**
	 * Removes an image (or images) from a series of different coordinates
	 * @param outBoundError A CopilotError whose data will be filled with error data when applicable
	 * @return void
	 */

	@Deprecated
	public static void removeImageAtCoordinates(CopilotError outBoundError)
	{
		removeImagesFromPointDrawerWeb(outBoundError);
	}
	
	/**
	 * Removes an image (or images) from a series of different coordinates
	 * @param categoryToRemove This removes a category of images to remove from the map
	 * @param outBoundError A CopilotError whose data will be filled with error data when applicable
	 * @return void
	 */
	@Deprecated
	public static void removeCategoryImagesFromMap(String categoryToRemove, CopilotError outBoundError)
	{
		removeCategoryFromPointDrawerWeb(categoryToRemove, outBoundError);
	}
	
	/**
	 * Set the center of the map to the user's current location.
	 * @param outBoundError A CopilotError whose data will be filled with error data when applicable.
	 * @return boolean return value.  A boolean success value is returned.
	 */
	@Deprecated
	public static boolean lockToCurrentLocation(CopilotError outBoundError)
	{
		return snapToCurrentLocation(outBoundError);
	}
	
	// Sets the current navigation view if CoPilot is active
	@Deprecated
	public static void SetCurrentNavView(MapViewType view)
	{
		// The view change is dropped silently when CoPilot is not active.
		if( CopilotMgr.isActive() == true )
		{
			SetCurrentCoPilotNavView(view);
		}
	}
	
	/**
	 * The display type of the POIs.  This will not change the POIs, just their appearance on the screen.
	 * @param value NEVER, WHEN_STOPPED, ALWAYS
	 * @return void
	 */
	@Deprecated
	public static void setPOIDisplaySetting(POIDisplayType value)
	{
		// Writes the config value directly, with no isActive() check. value must not be null. The
		// int stored comes from the native GetValue().
		CopilotApplication.configSetIntVal(USER_SETTINGS, DISPLAY_POI, value.GetValue());
	}
	
	/**
	 * Gets the setting on whether or when POIs are displayed.
	 * @return NEVER, WHEN_STOPPED, ALWAYS
	 */
	@Deprecated
	public static POIDisplayType getPOIDisplaySetting()
	{
		// The stored int is turned back into an enum by native code, so it has to match what
		// GetValue() wrote.
		return GetPOIDisplaySetting(CopilotApplication.configGetIntVal(USER_SETTINGS, DISPLAY_POI));
	}
	
	/**
	 * Sets the info bar's displayed info.
	 * @param value
	 * @return void
	 */
	@Deprecated
	public static void setInfoLeftBarSetting(SideBarDisplayType value)
	{
		CopilotApplication.configSetIntVal(USER_SETTINGS, INFO_LEFT_BAR, value.GetValue());
	}
	
	/**
	 * Sets the info bar's displayed info.
	 * @param value
	 * @return void
	 */
	@Deprecated
	public static void setInfoRightBarSetting(SideBarDisplayType value)
	{
		CopilotApplication.configSetIntVal(USER_SETTINGS, INFO_RIGHT_BAR, value.GetValue());
	}
	
	/**
	 * Gets the leftside setting of the info bar
	 * @return 
	 */
	@Deprecated
	public static SideBarDisplayType getInfoLeftBarSetting()
	{
		return GetInfoBarSetting(CopilotApplication.configGetIntVal(USER_SETTINGS, INFO_LEFT_BAR));
	}
	
	/**
	 * Gets the rightside setting of the info bar
	 * @return
	 */
	@Deprecated
	public static SideBarDisplayType getInfoRightBarSetting()
	{	
		return GetInfoBarSetting(CopilotApplication.configGetIntVal(USER_SETTINGS, INFO_RIGHT_BAR));
	}
	
	////////////////  Internal methods	//////////////////
	
	private static native long CPIK_Map_SetXmlDrawer(String xmlInformation);
	
	/**
	 * These natives are bound by name and signature. Renaming one or changing its parameter types
	 * causes an UnsatisfiedLinkError when it is called.
	 */
	private static native void CPIK_SetMapOrientation(boolean headingUp);
	
	private static native long CPIK_ToggleMap2d3d();
	
	private static native long CPIK_Map_Zoom(boolean zoomIn);
	
	private static native long CPIK_GetMapZoomLevel();
	
	private static native long CPIK_GetMapViewType();
	
	private static native void SetCurrentCoPilotNavView(MapViewType view);
	
	private static native CopilotError SnapToLocation(Stop stop);
	
	// native method that sets a custom navigation map frame on screen
	private static native void setProjectionRectangle(CopilotLatLon pointA, CopilotLatLon pointB, CopilotError outBoundError);
	
	private static native void drawImagesToPointDrawerWeb(String categoryName, String fileDirectory,
							String fileName, AbstractList<CopilotLatLon> listOfPoints, CopilotError outBoundError);
	
	private static native void removeImagesFromPointDrawerWeb(CopilotError outBoundError);
	
	private static native void removeCategoryFromPointDrawerWeb(String categoryToRemove, CopilotError outBoundError);
	
	// native call to snap the map to the user's current location
	private static native boolean snapToCurrentLocation(CopilotError outBoundError);
	
	private static native POIDisplayType GetPOIDisplaySetting(int value);
	
	private static native SideBarDisplayType GetInfoBarSetting(int value);

}
