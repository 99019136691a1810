package com.elrorio.cpik;

import com.swig.cpik.SwigPOI;

/**
 * Represents a single POI search result from a Copilot POI search
 */
public class POISearchResult {
    private int m_CategoryID;
    private String m_POIName;
    private double m_dDistance;
    private String m_Misc;
    private String m_PhoneNumber;
    private Stop m_Stop;

    /**
     * Unfilled values are -1 for category and distance, empty strings for text and a null stop.
     */
    POISearchResult (){
        m_CategoryID=-1;
        m_POIName="";
        m_dDistance=-1.0;
        m_Misc="";
        m_PhoneNumber="";
        m_Stop=null;
    }

    POISearchResult ( SwigPOI p )
    {
        m_CategoryID = p.GetCategoryID();
        m_POIName = p.GetName();
        m_dDistance = p.GetDistance();
        m_PhoneNumber = p.GetPhoneNumber();
        m_Misc = p.GetMisc();

        try
        {
            StopBuilder stopBuilder = StopBuilder.fromLatLon( new Coordinate( p.GetLatitude(),p.GetLongitude()))
                .setPostalCode( p.GetPostalCode() )
                .setStreetAddress( p.GetAddress() )
                .setCity( p.GetCity() )
                .setName( p.GetName() );
            // With geocoding off, the best-match search returns a stop built from the POI's own
            // fields instead of searching again.
            stopBuilder.disableGeocoding();

            // When CoPilot is not active the list is empty, so get(0) throws and the catch leaves
            // m_Stop null.
            m_Stop = stopBuilder.geocode( GeocodeSearchType.BEST_MATCH ).get( 0 );

        }
        catch ( Exception e )
        {
            // The stop stays null when it cannot be built
        }


    }


    /**
     * Returns the ID of the POI category
     */
    public int getCategoryID(){return m_CategoryID;}

    /**
     * Returns the POI name
     */
    public String getName()	{return m_POIName;}

    /**
     * Returns the POI distance from the center of the search
     */
    public double getDistanceAway(){return m_dDistance;}

    /**
     * Returns phone number associated with this POI
     */
    public String getPhoneNumber(){return m_PhoneNumber;}
    /**
     * Returns miscellaneous text string associated with this POI
     */
    public String getMisc(){return m_Misc;}

    /**
     * Retrieves the {@link Stop} associated with this POI
     */
    public Stop getStop(){return m_Stop;}

    @Override
    public String toString (){
    	String sRet = new String();
    	String NEW_LINE = "\n";
    	sRet+="Category ID: " + this.getCategoryID()+NEW_LINE;
    	sRet+="Name: " + this.getName()+NEW_LINE;
    	sRet+="Distance away: " + String.valueOf(this.getDistanceAway())+NEW_LINE;
    	// String.valueOf prints "null" when no stop could be built.
    	sRet+="Stop: " + String.valueOf(this.getStop())+NEW_LINE;
    	return sRet;
  	}





}
