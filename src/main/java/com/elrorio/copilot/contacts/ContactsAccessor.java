/*
 * Declares the contact lookup operations and serves one lazily built implementation whose class is
 * picked by platform API level and loaded by name. Each object doubles as a contact record of id,
 * name and type, compared and hashed by id alone.
 */
package com.elrorio.copilot.contacts;

import android.app.Activity;
import android.os.Build;

public abstract class ContactsAccessor {
	public static String LOG = "CoPilot Contact";

	public static final int POSTAL = 1;
	public static final int PHONE = 2;
	public static final int EMAIL = 3;
	
	static final int ADDRESS_NONE_TYPE = -1;
	static final int ADDRESS_HOME_TYPE = 0;
	static final int ADDRESS_BUSINESS_TYPE = 1;
	static final int ADDRESS_OTHER_TYPE = 2;
	static final int ADDRESS_CUSTOM_TYPE = 3;
	
	/**
	 * The flag values are distinct powers of two, so several can be OR-ed into one mask; home plus
	 * business gives 2 | 1 = 3.
	 */
	static final int ADDRESS_NONE_FLAG = 0;
	static final int ADDRESS_HOME_FLAG = 2;
	static final int ADDRESS_BUSINESS_FLAG = 1;
	static final int ADDRESS_OTHER_FLAG = 8;
	static final int ADDRESS_CUSTOM_FLAG = 4;

	public int id;
	public String name;
	public int type;

	public ContactsAccessor() {
		id = -1;
		type = 0;
	}

	public ContactsAccessor(final int _id, final String _name, final int _type) {
		this.id = _id;
		this.name = _name;
		this.type = _type;
	}

	/**
	 * Outputs the current ContactsAccessor in string format.
	 **/

	@Override
	public String toString() {
		return id + " " + type + " " + name + " type: " + type;
	}

    @Override
    public int hashCode() {
        return id;
    }
    
    /**
     * Only ids are compared, so records with one id but different names or types are equal,
     * consistent with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ContactsAccessor)) {
            return false;
        }
        
        return id == ((ContactsAccessor) o).id;
    }

	public abstract String[] getAddresses(Activity act, int id, int type);
	public abstract String getMobileNumber(Activity act, int id);
	public abstract int getAddressTypes(Activity act, int id);
	public abstract ContactsAccessor[] getContactsWithAddress(
			Activity act, String addr);
	public abstract ContactsAccessor[] getContactsWithMobileNum(
			Activity act, String addr);
	public abstract int canHandleAddresses(Activity act);
	public abstract int mapContactTypeToALKType(int contactType);
	public abstract int mapALKTypeToContactType(int alkType);

    private static ContactsAccessor sInstance; 

    public static ContactsAccessor getInstance() {
        if ( sInstance == null ) {
        	
            final String className; 
            // API levels below 5 get the older implementation, the SDK string being parsed as an
            // integer first.
            if ( Integer.parseInt(Build.VERSION.SDK) < 5 ) {
                className = "ContactsAccessorOld"; 
            } else {
                className = "ContactsAccessorNew"; 
            }
            
            // Loading by name keeps this class free of compile-time references to either subclass;
            // a missing class, one not extending this type, or one lacking an accessible
            // no-argument constructor ends in IllegalStateException and leaves the cache null, so
            // the next call tries again.
            try {
                final String classPath = 
                    ContactsAccessor.class.getPackage().getName() + 
                    "." + className; 
                final Class<? extends ContactsAccessor> clazz = 
                    Class.forName(classPath).asSubclass(ContactsAccessor.class);
                sInstance = clazz.newInstance(); 
            } catch (Exception e) { 
                throw new IllegalStateException(e); 
            } 
        } 
        
        return sInstance; 
    }
}
