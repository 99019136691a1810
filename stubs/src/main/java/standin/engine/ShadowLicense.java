/*
 * Stand-in for the native engine (the "copilot" library can't be had here): licence activation.
 * The licence server can't be reached, so no key is ever activated: a key of the wrong shape is
 * invalid, any other fails for want of a connection, and a licence is never active.
 */
package standin.engine;

import com.elrorio.cpik.licensing.License;
import com.elrorio.cpik.licensing.LicenseStatus;
import com.elrorio.cpik.licensing.LicensingActivationStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(License.class)
public class ShadowLicense {

	/**
	 * @return whether the key has the shape of a key: five groups of five, joined by '-'
	 */
	private static boolean wellFormed(String key) {
		return key != null && key.matches("[^-]{5}(-[^-]{5}){4}");
	}

	@Implementation
	protected LicensingActivationStatus Activate(String key, String deviceId) {
		Engine.get().log("activate " + key);
		return wellFormed(key) ? LicensingActivationStatus.FAILED_NO_CONNECTION : LicensingActivationStatus.FAILED_INVALID_LICENSE_KEY;
	}

	@Implementation
	protected LicensingActivationStatus Deactivate(String key) {
		return wellFormed(key) ? LicensingActivationStatus.FAILED_NOT_ACTIVATED : LicensingActivationStatus.FAILED_INVALID_LICENSE_KEY;
	}

	@Implementation
	protected LicenseStatus GetLicenseStatus(String key) {
		return wellFormed(key) ? LicenseStatus.DEACTIVATED : LicenseStatus.FAILED_INVALID_LICENSE_KEY;
	}

	/**
	 * @return whether the engine's licensing has started; it can be asked, though it grants nothing
	 */
	@Implementation
	protected static boolean IsLicensingReady() {
		return Engine.cpik().licenseCB != null;
	}
}
