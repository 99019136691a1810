package com.elrorio.cpik;

import com.swig.cpik.CPIKGlobals;
import com.swig.cpik.ConfigValidationResult;

import java.util.Objects;

/**
 * This class is responsible for handling various config settings.
 * Example:  Whether instructions are verbose or not
 */
public class ConfigurationSetting
{
    /**
     * Creates the Configuration setting with a given key and boolean value.
     * The config value typically has a default value.
     * See the definitions of static strings and their corresponding values.
     * Alternatively, to see the current configuration value, simply use
     * {@link ConfigurationSetting#getBooleanValue() }.
     *
     * @param config the key that we are going to change
     * @param value the boolean value that we are going to use to modify the key
     * @throws ConfigurationException if the config is not on the white list, or the value is not valid for the key.
     **/
    public static ConfigurationSetting create(String config, boolean value) throws ConfigurationException {
        // The active check runs before the native setter is reached. Creating a setting before
        // startup throws COPILOT_NOT_STARTED and never touches CPIKGlobals.
        if (!CopilotMgr.isActive()) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.COPILOT_NOT_STARTED);
        }
        ConfigValidationResult result = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().SetBoolConfig(config, value, false);
        // Only these two results become exceptions. Any other result falls through and returns a
        // new setting holding the value passed in, not one read back.
        if (result == ConfigValidationResult.CONFIG_KEY_NOT_ON_WHITELIST) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.INVALID_CONFIGURATION);
        }
        if (result == ConfigValidationResult.CONFIG_VALUE_INVALID_FOR_KEY) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.INVALID_SETTING_FOR_CONFIGURATION);
        }
        // The returned object records the key and value that were requested. The other two value
        // fields stay null.
        return new ConfigurationSetting(config, value);
    }

    /**
     * Creates the Configuration setting with a given key and integer value.
     * The config value typically has a default value.
     * See the definitions of static integers and their corresponding values.
     * Alternatively, to see the current configuration value, simply use
     * {@link ConfigurationSetting#getIntegerValue() }.
     *
     * @param config the key that we are going to change
     * @param value the integer value that we are going to use to modify the key
     * @throws ConfigurationException if the config is not on the white list, or the value is not valid for the key.
     **/
    public static ConfigurationSetting create(String config, int value) throws ConfigurationException {
        if (!CopilotMgr.isActive()) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.COPILOT_NOT_STARTED);
        }
        ConfigValidationResult result = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().SetIntConfig(config, value, false);
        if (result == ConfigValidationResult.CONFIG_KEY_NOT_ON_WHITELIST) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.INVALID_CONFIGURATION);
        }
        if (result == ConfigValidationResult.CONFIG_VALUE_INVALID_FOR_KEY) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.INVALID_SETTING_FOR_CONFIGURATION);
        }
        return new ConfigurationSetting(config, value);
    }

    /**
     * Creates the Configuration setting with a given key and String value.
     * The config value typically has a default value.
     * See the definitions of static Strings and their corresponding values.
     * Alternatively, to see the current configuration value, simply use
     * {@link ConfigurationSetting#getStringValue() }.
     *
     * @param config the key that we are going to change
     * @param value the String value that we are going to use to modify the key
     * @throws ConfigurationException if the config is not on the white list, or the value is not valid for the key.
     **/
    public static ConfigurationSetting create(String config, String value) throws ConfigurationException {
        if (!CopilotMgr.isActive()) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.COPILOT_NOT_STARTED);
        }
        ConfigValidationResult result = CPIKGlobals.GetCPIKGlobals().GetCPIK().GetCopilotMgr().SetStringConfig(config, value, false);
        if (result == ConfigValidationResult.CONFIG_KEY_NOT_ON_WHITELIST) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.INVALID_CONFIGURATION);
        }
        if (result == ConfigValidationResult.CONFIG_VALUE_INVALID_FOR_KEY) {
            throw new ConfigurationException(ConfigurationException.ConfigurationError.INVALID_SETTING_FOR_CONFIGURATION);
        }
        return new ConfigurationSetting(config, value);
    }

    /**
     * Default constructor.
     * Does nothing.
     */
    ConfigurationSetting() {

    }
    
    /**
     * Constructor.  Creates the object with the given boolean 
     */
    ConfigurationSetting(String config, boolean value){
        m_Key = config;
        m_BoolVal = value;
    }
    
    /**
     * Constructor.  Creates the object with the given integer 
     */
    ConfigurationSetting(String config, int value){
        m_Key = config;
        m_IntVal = value;
    }
    
    /**
     * Constructor.  Creates the object with the given String 
     */
    ConfigurationSetting(String config, String value){
        m_Key = config;
        m_StringVal = value;
    }
    
    /**
     * Gets the current value of this key as a boolean.
     * @return the current value of this key as a boolean.  The associated value must be set prior to calling this
     */
    public Boolean getBooleanValue(){
        // The value fields are boxed, so a getter for a type this setting was not created with
        // returns null rather than a default. For example, getIntegerValue() on a boolean setting
        // returns null.
        return m_BoolVal;
    }
    
    /**
     * Gets the current value of this key as an integer.
     * @return the current value of this key as an integer.  The associated value must be set prior to calling this
     */
    public Integer getIntegerValue(){
    	return m_IntVal;
    }
    
    /**
     * Gets the current value of this key as a String.
     * @return the current value of this key as a String.  The associated value must be set prior to calling this
     */
    public String getStringValue(){
    	return m_StringVal;
    }
    
	@Override
    public boolean equals( Object other )
    {
		// A null argument, or one of another type, leaves this false.
		boolean bRet = false; 
        if( other != null )
        {
            if( other == this )
            {
                bRet = true;
            }
            else if( other instanceof ConfigurationSetting)
            {
            	ConfigurationSetting otherConfig = (ConfigurationSetting)other;
                bRet = true;
                // Each field is compared with a null-safe test, so two settings whose unused
                // fields are both null still count as equal. The &= chain requires the key and all
                // three value fields to match.
                bRet &= otherConfig.m_BoolVal == null ? m_BoolVal == null : otherConfig.m_BoolVal.equals(m_BoolVal);
                bRet &= otherConfig.m_IntVal == null ? m_IntVal == null : otherConfig.m_IntVal.equals(m_IntVal);
                bRet &= otherConfig.m_StringVal == null ? m_StringVal == null : otherConfig.m_StringVal.equals(m_StringVal);
                bRet &= otherConfig.m_Key == null ? m_Key == null : otherConfig.m_Key.equals(m_Key);
            }
        }
        return bRet;
    }

	@Override
	public int hashCode()
	{
		// Built from the same four fields that equals() compares.
		return Objects.hash(m_Key, m_BoolVal, m_IntVal, m_StringVal);
	}
	
	@Override
	public String toString() 
	{
    	StringBuilder result = new StringBuilder();
    	if( m_Key != null )
    	{
    		result.append("Key: " + m_Key + " with ");
    	}
    	// Only the first non-null value is printed, checked in the order Boolean, Integer, String.
    	// For example, create("PlayWelcome", true) prints "Key: PlayWelcome with Boolean value:
    	// true".
    	if( m_BoolVal != null )
    	{
    		result.append("Boolean value: " + m_BoolVal);
    	}
    	else if( m_IntVal != null )
    	{
    		result.append("Integer value: " + m_IntVal);
    	}
    	else if( m_StringVal != null )
    	{
    		result.append("String value: " + m_StringVal);
    	}
    	else
    	{
    		// This is reached only when all three value fields are null. That happens with the
    		// default constructor, or with the String constructor given a null value.
    		result.append("ERROR!");
    	}
    		
    	return result.toString();
    }
	
	/**
     * Set the verbosity for spoken instructions.
     */
    public static final String VERBOSE_SPEECH = "VerboseSpeech";

    /**
     * Play the welcome audio sound.
     */
    public static final String PLAY_WELCOME = "PlayWelcome";
    /**
     * These named booleans are just true and false. They exist so that calls to create read as the
     * intended setting.
     */
    public static final boolean PLAY_WELCOME_TRUE = true;
    public static final boolean DO_NOT_PLAY_WELCOME = false;
    
    /**
     * Speak the welcome message
     */
    public static final String SAY_WELCOME = "SayWelcome";
    public static final boolean SAY_WELCOME_TRUE = true;
    public static final boolean DO_NOT_SAY_WELCOME = false;
    
    /**
     * Show the arrival popup dialog at the destination.
     */
    public static final String SHOW_ARRIVAL_POPUP = "ShowArrivalPopup";
    public static final boolean SHOW_ARRIVAL_POPUP_TRUE = true;
    public static final boolean DO_NOT_SHOW_ARRIVAL_POPUP = false;
    
    /**
     * Enable speaking the calculating route instructions.
     */
    public static final String SPEAK_CALCULATING_ROUTE = "SpeakCalculatingRoute";
    public static final boolean SPEAK_CALCULATING_ROUTE_TRUE = true;
    public static final boolean DO_NOT_SPEAK_CALCULATING_ROUTE = false;

    /**
     * Enables the traffic bar.
     */
    public static final String TRAFFIC_BAR_VISIBILITY = "DisplayTrafficBar";
    public static final boolean TRAFFIC_BAR_SHOW = true;
    public static final boolean TRAFFIC_BAR_HIDE = false;

    /**
     * Allows enabling compliance mode.
     */
    public static final String ALLOW_ENABLE_COMPLIANCE = "AllowEnableCompliance";
    public static final boolean ENABLE_COMPLIANCE_TRUE = true;
    public static final boolean ENABLE_COMPLIANCE_FALSE = false;

    /**
     * Enables flow traffic.
     */
    public static final String FLOW_TRAFFIC_AVAILABILITY = "FlowTrafficEnabled";
    public static final boolean FLOW_TRAFFIC_ENABLED = true;
    public static final boolean FLOW_TRAFFIC_DISABLED = false;

    /**
     * Enables route sync.
     */
    public static final String ROUTE_SYNC_AVAILABILITY = "RouteSyncEnabled";
    public static final boolean ROUTESYNC_ENABLED = true;
    public static final boolean ROUTESYNC_DISABLED = false;

    /**
     * Enables posting to the fleet portal.
     */
    public static final String POST_TO_FLEET_PORTAL = "PostToFleetPortal";
    public static final boolean POST_TO_FLEET_PORTAL_TRUE = true;
    public static final boolean POST_TO_FLEET_PORTAL_FALSE = false;
    
    /**
     * Turn on or off advanced alerts.
     */
    public static final String ENABLE_ADVANCED_ALERTS = "EnableAdvancedAlerts";
    public static final boolean ENABLE_ADVANCE_ALERTS = true;
    public static final boolean DISABLE_ADVANCE_ALERTS = false;
	
	/**
	 * Internal variable for the key
	 */
	String m_Key;
    /**
     * Internal variable for booleans
     */
    Boolean m_BoolVal;
    /**
     * Internal variable for numbers
     */
    Integer m_IntVal;
    /**
     * Internal variable for strings
     */
    String m_StringVal;
    
    /**
     * Chevron display values.
     */
    public static final String CHEVRON_DISPLAY = "ChevronDisplaySetting";
    /**
     * The chevron setting takes one of these integers, from 0 to 5, through the int overload of
     * create.
     */
    public static final int CHEVRON_DISPLAY_NONE = 0;
    public static final int CHEVRON_DISPLAY_CURRENT_ROAD = 1;
    public static final int CHEVRON_DISPLAY_DESTINATION = 2;
    public static final int CHEVRON_DISPLAY_NEAREST_TOWN = 3;
    public static final int CHEVRON_DISPLAY_HEADING = 4;
    public static final int CHEVRON_DISPLAY_LAT_LON = 5;
    
    /**
     * Values for the top info bar.
     */
    public static final String INFO_BAR_RIGHT = "InfobarRightSideIndex";
    public static final String INFO_BAR_LEFT = "InfobarLeftSideIndex";
    /**
     * Info bar values start at 6, so they do not overlap the chevron values 0 to 5.
     */
    public static final int INFO_BAR_DISPLAY_ELEVATION = 6;
    public static final int INFO_BAR_DISPLAY_CURRENT_TIME = 7;
    public static final int INFO_BAR_DISPLAY_ETT = 8;
    public static final int INFO_BAR_DISPLAY_HEADING = 9;
    public static final int INFO_BAR_DISPLAY_SPEED = 10;
    public static final int INFO_BAR_DISPLAY_ETA = 11;
    public static final int INFO_BAR_DISPLAY_DISTANCE = 12;    
    /**
     * DeviceID from the server.
     */
    public static final String DEVICE_ID = "DeviceID";
    /**
     * DriverID from the server.
     */
    public static final String DRIVER_ID = "DriverID";
    /**
     * Hotspot notification token string.
     */
    public static final String WIFI_HOTSPOT_TOKEN = "WifiHotSpotToken";
    /**
     * The approaching stop distance in 100ths (ie 50 = .5 mile).
     */
    public static final String APPROACHING_STOP_DIST_HUNDREDTHS = "ApproachingStopDistHundredths";
    /**
     * Side-of-street routing settings.
     */
    public static final String ROUTING_SIDE_STREET_MILE_X1000 = "RoutingSideStreetMileCostX1000";
    /**
     * The key's name says its value is a cost scaled by 1000. So 250 stands for 0.25, 1000 for 1.0
     * and 1000000 for 1000.0; pass the scaled integer, not the fraction.
     */
    public static final int SIDEOFSTREET_OFF = 0;
    public static final int SIDEOFSTREET_MINIMAL = 250;
    public static final int SIDEOFSTREET_MODERATE = 500;
    public static final int SIDEOFSTREET_AVERAGE = 1000;
    public static final int SIDEOFSTREET_STRICT = 5000;
    public static final int SIDEOFSTREET_ADHERE = 10000;
    public static final int SIDEOFSTREET_STRONGADHERE = 1000000;
    
    public static class ConfigurationException extends Exception{
		/**
		 * Exception is Serializable, so a fixed id keeps serialized forms compatible across
		 * rebuilds of this class.
		 */
		private static final long serialVersionUID = -2398286486835864249L;
		/**
         * Constructor. Creates the error without initializing fields.
         */
		public ConfigurationException() {
            
        }
        /**
         * Constructor. Creates the error with the given errorCode
         * @param errorCode the error code representing this exception.
         */
        public ConfigurationException(ConfigurationError errorCode){
            m_ErrorCode = errorCode;
        }
        
        /**
         * Gets the error code.
         * @return The error code which represents this exception.
         */
        public ConfigurationError getConfigurationError(){
            return m_ErrorCode;
        }
        /**
         * Converts this class into a readable string
         */
        @Override
        public String toString() {
            // Concatenating with "" turns a null error code into the text "null" rather than
            // throwing. That is the case for the no-argument constructor.
            return "" + m_ErrorCode;
        }
        
        /**
         * Embedded specific Error codes.
         */
        public enum ConfigurationError{
            /**
             * Error is returned when the supplied configuration element does not match any of the items on the
             * white list.
             */
            INVALID_CONFIGURATION,
            /**
             * Error is returned when the configuration is valid, but the associated value is not supported.
             */
            INVALID_SETTING_FOR_CONFIGURATION,
            /**
             * Error is returned when the setting a configuration variable prior to Copilot being initialized
             */
            COPILOT_NOT_STARTED
        }
        
        /**
         * This stays null when the no-argument constructor is used.
         */
        private ConfigurationError m_ErrorCode;
    }
}
