package com.elrorio.cpik.ui;

import com.elrorio.copilot.util.IUIMessageListener;

/**
 * The UI requests an embedding app receives; see {@link UIListener#registerForUiEvents}.
 */
public interface UiMessageInterface extends IUIMessageListener {
}
