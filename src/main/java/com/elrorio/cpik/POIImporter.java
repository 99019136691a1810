package com.elrorio.cpik;

import android.graphics.Bitmap;

import com.elrorio.copilot.util.AssetExtraction;
import com.elrorio.copilot.util.StorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Imports a POI set.
 */
@Deprecated
public class POIImporter
{
	/**
	 * Imports a POI set into Copilot
	 * @param poiListXML XML data of all the POIs separated into subcategories
	 * @param isSetPersistent whether the set is kept persistently.
	 * @param categoryImage A Bitmap to represent this category of POIs
	 * @param setID An ID to be assigned to this set; used to delete the set later.
	 * @return -1 if CoPilot has not been started, otherwise the result from CoPilot.
	 * @throws IOException
	 * @throws SAXException 
	 * @throws ParserConfigurationException 
	 * @throws FileNotFoundException 
	 */
	public static long importPOISet( String poiListXML, boolean isSetPersistent, 
														Bitmap categoryImage, Integer setID ) throws IOException, ParserConfigurationException, SAXException, FileNotFoundException
	{
		long lRet = -1L;
		
		if( CopilotMgr.isActive() == false )
		{
			lRet = -1L;
		}
		else
		{
			// Checked first, so a missing pic directory throws before the XML is parsed, any image
			// is written, or the native import runs.
			if( StorageManager.getInstance().getRootPicDir().exists() == false )
			{
				// no pic directory in the root directory
				throw new FileNotFoundException("No pic directory in root.  Did you download data yet?");
			}
			
			// Parse the string so malformed XML is rejected before it reaches CoPilot.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities
			dbf.setExpandEntityReferences(false);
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
			is.setCharacterStream(new StringReader(poiListXML));
			// The parsed document is discarded. Malformed XML throws SAXException before the image
			// is saved or the set is imported. A null poiListXML fails here as well.
			db.parse(is);
			
			if( categoryImage != null )
			{
				// The image is saved as the set ID plus ".png", so setID 42 gives "42.png". An
				// existing file of that name is overwritten, unlike in
				// MapDrawing.drawImageAtCoordinates.
				String strSaveDir = AssetExtraction.getConfigValue("LRSaveDir");
				File f = new File( strSaveDir, setID + ".png" );
				try (FileOutputStream fOut = new FileOutputStream(f))
				{
					categoryImage.compress(Bitmap.CompressFormat.PNG, 100, fOut);
					fOut.flush();
				}
			}
		
			// setID is unboxed to int here, so it must not be null. The native int result is
			// widened to long.
			lRet = CPIK_ImportPOISet(poiListXML, isSetPersistent, setID);
		}
		
		return lRet;
	}
	
	/**
	 * Deletes a POI set from Copilot.
	 * @param setID The ID used to refer to this POI set.
	 * @return True if it was successful, false if unsuccessful.
	 */
	public static boolean deletePOISet(Integer setID)
	{
		boolean bRet = false;
		
		if( CopilotMgr.isActive() == false )
		{
			bRet = false;
		}
		else
		{
			// setID is unboxed to int, so a null ID throws when CoPilot is active.
			bRet = CPIK_DeletePOISet(setID);
		}
		
		return bRet;
	}

	// private native methods that link us to the correct methods
	private static native int  CPIK_ImportPOISet( String poiListXML, boolean isSetPersistent, int setID );
	private static native boolean CPIK_DeletePOISet( int setID );

}
