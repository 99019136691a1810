package com.elrorio.cpik.ui;

import com.elrorio.copilot.CopilotApplication;

/**
 * Registers the one object that shows CoPilot's dialogs, toasts and progress.
 */
public class UIListener {

	/**
	 * Replaces any listener registered before.
	 */
	public static void registerForUiEvents(UiMessageInterface listener) {
		CopilotApplication.registerForUiEvents(listener);
	}

	public static void unregisterForUiEvents() {
		CopilotApplication.unregisterForUiEvents();
	}
}
