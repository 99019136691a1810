/*
 * Searches the provider's postal and phone tables and turns each row into a ContactsAccessorNew
 * holding the contact id, name and mapped type. It also translates address types between provider
 * types, engine types and engine flags.
 */
package com.elrorio.copilot.contacts;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Contact lookups through the contacts provider (ContactsContract, API level 5 and later).
 */
public class ContactsAccessorNew extends ContactsAccessor {

	public ContactsAccessorNew() {
		super();
	}

	private ContactsAccessorNew(int id, String name, int type) {
		super(id, name, type);
	}

	/**
	 * Contacts with a postal address whose name or address contains the search text.
	 */
	@Override
	public ContactsAccessor[] getContactsWithAddress(Activity act, String addr) {
		// Search text "Main" becomes "%Main%", which matches anywhere in the name or address. It
		// is passed as a selection argument, not spliced into the SQL.
		String like = "%" + addr + "%";
		Cursor c = act.getContentResolver().query(StructuredPostal.CONTENT_URI,
				new String[] { StructuredPostal.CONTACT_ID, StructuredPostal.DISPLAY_NAME, StructuredPostal.TYPE },
				StructuredPostal.DISPLAY_NAME + " LIKE ? OR " + StructuredPostal.FORMATTED_ADDRESS + " LIKE ?",
				new String[] { like, like }, StructuredPostal.DISPLAY_NAME);
		return readContacts(c, true);
	}

	/**
	 * Contacts with a mobile number whose name or number contains the search text.
	 */
	@Override
	public ContactsAccessor[] getContactsWithMobileNum(Activity act, String addr) {
		String like = "%" + addr + "%";
		// The parentheses make the mobile-type test apply to both LIKE branches, because AND would
		// otherwise bind only to the name test.
		Cursor c = act.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.TYPE },
				Phone.TYPE + " = ? AND (" + Phone.DISPLAY_NAME + " LIKE ? OR " + Phone.NUMBER + " LIKE ?)",
				new String[] { String.valueOf(Phone.TYPE_MOBILE), like, like }, Phone.DISPLAY_NAME);
		return readContacts(c, false);
	}

	/**
	 * One entry per contact, in the cursor's order.
	 */
	private ContactsAccessor[] readContacts(Cursor c, boolean postalType) {
		// The LinkedHashSet keeps the cursor's order. Whether two rows of one contact collapse
		// into one depends on ContactsAccessor's equals and hashCode.
		Set<ContactsAccessor> contacts = new LinkedHashSet<ContactsAccessor>();
		if (c != null) {
			while (c.moveToNext()) {
				// Column indexes follow the projection: 0 is the contact id, 1 the name, 2 the
				// type. Phone rows are all mobile, so they get no address type.
				int type = postalType ? mapContactTypeToALKType(c.getInt(2)) : ADDRESS_NONE_TYPE;
				contacts.add(new ContactsAccessorNew(c.getInt(0), c.getString(1), type));
			}
			c.close();
		}
		// A null cursor gives an empty array.
		return contacts.toArray(new ContactsAccessor[contacts.size()]);
	}

	/**
	 * @return the flags (home, business, other, custom) of the contact's address types
	 */
	@Override
	public int getAddressTypes(Activity act, int id) {
		int flags = ADDRESS_NONE_FLAG;
		Cursor c = queryAddresses(act.getContentResolver(), id);
		if (c != null) {
			while (c.moveToNext()) {
				// Each row ORs in its flag, so a contact with a home and a work address yields
				// HOME_FLAG | BUSINESS_FLAG.
				flags |= typeToFlag(mapContactTypeToALKType(c.getInt(1)));
			}
			c.close();
		}
		return flags;
	}

	/**
	 * @param type the flags of the address types wanted
	 */
	@Override
	public String[] getAddresses(Activity act, int id, int type) {
		List<String> addresses = new ArrayList<String>();
		Cursor c = queryAddresses(act.getContentResolver(), id);
		if (c != null) {
			while (c.moveToNext()) {
				// An address is kept when its flag shares a bit with the mask. For example, the
				// mask HOME_FLAG | OTHER_FLAG keeps home and other addresses and skips business
				// ones.
				if ((typeToFlag(mapContactTypeToALKType(c.getInt(1))) & type) != 0) {
					addresses.add(c.getString(0));
				}
			}
			c.close();
		}
		return addresses.toArray(new String[addresses.size()]);
	}

	/**
	 * Both callers rely on this projection order: the formatted address at index 0, the type at
	 * index 1.
	 */
	private static Cursor queryAddresses(ContentResolver resolver, int id) {
		return resolver.query(StructuredPostal.CONTENT_URI,
				new String[] { StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE },
				StructuredPostal.CONTACT_ID + " = ?", new String[] { String.valueOf(id) }, null);
	}

	/**
	 * @return the contact's first mobile number, null if it has none
	 */
	@Override
	public String getMobileNumber(Activity act, int id) {
		String number = null;
		Cursor c = act.getContentResolver().query(Phone.CONTENT_URI, new String[] { Phone.NUMBER },
				Phone.CONTACT_ID + " = ? AND " + Phone.TYPE + " = ?",
				new String[] { String.valueOf(id), String.valueOf(Phone.TYPE_MOBILE) }, null);
		if (c != null) {
			// No sort order is given, so "first" is whatever order the provider returns.
			if (c.moveToFirst()) {
				number = c.getString(0);
			}
			c.close();
		}
		return number;
	}

	/**
	 * @return 1: this provider knows postal addresses
	 */
	@Override
	public int canHandleAddresses(Activity act) {
		return 1;
	}

	@Override
	public int mapContactTypeToALKType(int contactType) {
		switch (contactType) {
		case StructuredPostal.TYPE_HOME:
			return ADDRESS_HOME_TYPE;
		case StructuredPostal.TYPE_WORK:
			return ADDRESS_BUSINESS_TYPE;
		case StructuredPostal.TYPE_OTHER:
			return ADDRESS_OTHER_TYPE;
		case ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM:
			return ADDRESS_CUSTOM_TYPE;
		default:
			return ADDRESS_NONE_TYPE;
		}
	}

	@Override
	public int mapALKTypeToContactType(int alkType) {
		switch (alkType) {
		case ADDRESS_HOME_TYPE:
			return StructuredPostal.TYPE_HOME;
		case ADDRESS_BUSINESS_TYPE:
			return StructuredPostal.TYPE_WORK;
		case ADDRESS_OTHER_TYPE:
			return StructuredPostal.TYPE_OTHER;
		case ADDRESS_CUSTOM_TYPE:
			return ContactsContract.CommonDataKinds.BaseTypes.TYPE_CUSTOM;
		default:
			// Engine types with no provider counterpart, ADDRESS_NONE_TYPE included, map to -1.
			return -1;
		}
	}

	private static int typeToFlag(int alkType) {
		switch (alkType) {
		case ADDRESS_HOME_TYPE:
			return ADDRESS_HOME_FLAG;
		case ADDRESS_BUSINESS_TYPE:
			return ADDRESS_BUSINESS_FLAG;
		case ADDRESS_OTHER_TYPE:
			return ADDRESS_OTHER_FLAG;
		case ADDRESS_CUSTOM_TYPE:
			return ADDRESS_CUSTOM_FLAG;
		default:
			return ADDRESS_NONE_FLAG;
		}
	}
}
