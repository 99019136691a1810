/*
 * Stand-in for the HUD kit's connection listener (the device and its kit service are not
 * available here): told when the head-up display connects or disconnects.
 */
package jp.selvedex.huddevelopkit;

public interface IPHUDListener {
	void onConnected();

	void onDisconnected();
}
