/*
 * Stand-in for the native engine (the "copilot" library can't be had here): the store key the
 * engine would hand to the billing helper. The stand-in holds no key, so it hands over none.
 */
package standin.engine;

import com.elrorio.copilot.BillingManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BillingManager.class)
public class ShadowBillingManager {
	@Implementation
	protected String weuiosvnowtjkl() {
		Engine.get().log("billingKey");
		return "";
	}
}
