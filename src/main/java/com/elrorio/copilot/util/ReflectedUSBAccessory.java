package com.elrorio.copilot.util;

import android.content.Intent;
import android.os.Parcelable;

import java.lang.reflect.Method;

/**
 * USB accessory access through reflection, so the app runs on platforms with the platform USB API
 * (android.hardware.usb) or only the add-on library (com.android.future.usb).
 */
public class ReflectedUSBAccessory {
	private static final String[] USB_MANAGER_CLASSES = { "android.hardware.usb.UsbManager", "com.android.future.usb.UsbManager" };

	/**
	 * What a USB accessory says of itself.
	 */
	public interface IUsbAccessory {
		String getManufacturer();

		String getModel();
	}

	/**
	 * @return the intent action sent when an accessory is attached, or "" without USB support
	 */
	public static String getUSBAccessoryAction() {
		for (String className : USB_MANAGER_CLASSES) {
			try {
				return (String) Class.forName(className).getField("ACTION_USB_ACCESSORY_ATTACHED").get(null);
			} catch (Exception e) {
				// try the next API
			}
		}
		return "";
	}

	/**
	 * @return the accessory the intent carries, or null
	 */
	public static IUsbAccessory getUsbAccessory(Intent intent) {
		final Parcelable accessory = intent.getParcelableExtra("accessory");
		if (accessory == null) {
			return null;
		}
		return new IUsbAccessory() {
			private String get(String getter) {
				try {
					Method m = accessory.getClass().getMethod(getter);
					return (String) m.invoke(accessory);
				} catch (Exception e) {
					return null;
				}
			}

			public String getManufacturer() {
				return get("getManufacturer");
			}

			public String getModel() {
				return get("getModel");
			}
		};
	}
}
