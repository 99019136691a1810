/*
 * Groups the enums used by trip calls; Trip sends an AddStopPurpose to native code as its ordinal,
 * so reordering those constants changes what the native side receives, while VehicleType maps
 * through explicit integers instead.
 */
package com.elrorio.cpik.trip;

@Deprecated
public class TripEnums {
    

    //--- enums --------------------------------------------------------------------------------

    public enum AddStopPurpose { NEW_TRIP
                                    , NEW_CURRENT_DESTINATION
                                    , AFTER_FINAL_DESTINATION };
    
    public enum RouteType { QUICKEST, SHORTEST, AVOID_MAJOR_ROADS };

    public enum HazmatType { GENERAL, EXPLOSIVE, INHALANT, RADIOACTIVE, CAUSTIC, FLAMMABLE, HARMFUL_TO_WATER }

    public enum RestrictedZonePref { AVOID, ALLOW, WARN }; 

    public enum TollRoadsPref {	ALWAYS_AVOID
                              , USE_IF_NECESSARY
                              , NO_RESTRICTION };
    
    public enum AvoidFavorPref {  STRONGLY_AVOID
                                , AVOID
                                , NEUTRAL
                                , FAVOR
                                , STRONGLY_FAVOR
                            };
    
    // Each vehicle type carries an explicit integer value, looked up by intToVehicleType().
    public enum VehicleType {
            /**
             * The values are distinct, so intToVehicleType finds at most one match; keep them
             * unique when adding a type.
             */
            AUTO(0),
            RV(1),
            MOTORCYCLE(2),
            BICYCLE(3),
            WALKING(4),
            COMMERCIAL_PLATE(5),
            TRUCK(6);
    
        private int value;

        private VehicleType(int value) {
            this.value = value;
        }
        
        int getValue() {
        	return value;
        }
        
        // Falls back to AUTO when no type has the given value.
        public static VehicleType intToVehicleType(int type) {
        	// Linear scan over all constants, so intToVehicleType(6) returns TRUCK, while 9 or -1
        	// return AUTO, which cannot be told apart from an input of 0.
        	for(VehicleType val:VehicleType.values())
        		if (val.getValue()==type)
        			return val;
        	return VehicleType.AUTO;
        }
    };

}
