/*
 * Bridges the Android soft keyboard to a native text editor: each InputConnection call becomes
 * NativeApp calls, either keyboardActivity queries and commands or single key and character
 * events. No editable buffer is kept here; mComposingText records what has already been typed into
 * the native side. setComposingText and commitText type only the part that differs from it, after
 * sending one key-press event with code 67 for each character that is dropped. Each method looks
 * up NativeApp.getNativeApp() and skips the native work when that returns null. The
 * CopilotApplication passed in is used to hide the keyboard on Enter or an editor action.
 */
package com.elrorio.copilot.util;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.NativeApp;

public class ALKInputConnection extends BaseInputConnection {
	
	/**
	 * Text already sent to the native side as the current composition; emptied by
	 * finishComposingText and removeCurrentComposingText, replaced by setComposingRegion and
	 * setComposingText.
	 */
	String mComposingText = "";
	private CopilotApplication m_CPFragment;

	public ALKInputConnection(View targetView, boolean fullEditor, CopilotApplication cpFragment) {
		super(targetView, fullEditor);
		m_CPFragment = cpFragment;
	}
	
	/**
	 * Returns false only when no native app exists; otherwise the text in the range, read back
	 * from the native editor, becomes the new composition and the native cursor is placed at end.
	 */
	public boolean setComposingRegion(int start, int end) { 
		boolean result = false;
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) {
			// We have to save composing text for using to compare what user really wants to enter
			// when end user presses "confirm inputing" button.
			removeCurrentComposingText(0);
			mComposingText = nativeApp.keyboardActivityString(NativeEnumMask.GET_TEXT.getNativeValue(), start, end);
			nativeApp.keyboardActivityInt(NativeEnumMask.SET_CURSOR_POSITION.getNativeValue(), end, 0);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Hides the soft keyboard unless canHideCurrentKeyboard objects, then lets the base class
	 * handle the action.
	 */
	public boolean performEditorAction (int editorAction) {
		if(canHideCurrentKeyboard()) {
			m_CPFragment.showSoftInputKeyboard(CopilotApplication.eAlkScreenKeyboardType.KeyboardNone);
		} 
		return super.performEditorAction(editorAction);
	}
	
	/**
	 * Maps the four standard context-menu ids onto native calls; any other id, or no native app,
	 * returns false. Cut reads the selection before sending one key-press event with code 67, and
	 * paste types the clipboard text through commitWord.
	 */
	public boolean performContextMenuAction (int id) {
		boolean result = false;

		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) {
			switch(id) {
				case android.R.id.selectAll: {
					nativeApp.keyboardActivityInt(NativeEnumMask.SELECT_ALL.getNativeValue(), 0, 0);
					result = true;
					break;
				}
				case android.R.id.cut: {
					String s = nativeApp.keyboardActivityString(NativeEnumMask.GET_SELECTED_TEXT.getNativeValue(), 0, 0);
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), 67, 0, 0, 0, 0);
					nativeApp.setClipboardText(s);
					result = true;
					break;
				}
				case android.R.id.copy: {
					String s = nativeApp.keyboardActivityString(NativeEnumMask.GET_SELECTED_TEXT.getNativeValue(), 0, 0);
					nativeApp.setClipboardText(s);
					result = true;
					break;
				}
				case android.R.id.paste: {
					String s = nativeApp.getClipboardText();
					commitWord(s);
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/*
	 * This function doesn not allow to use batch editing.
	 */
	public boolean beginBatchEdit() {
		// Both calls return true without tracking nesting, so each edit reaches the native side as
		// it arrives.
		return true;
	}
	public boolean endBatchEdit() { 
		return true;
	}
	
	/**
	 * With the composition cleared, the next commitText or setComposingText treats all of its text
	 * as new.
	 */
	public boolean finishComposingText () {
		mComposingText = "";
		return super.finishComposingText();
	}
	
	/*
	 * Only commits text and sends event in the native application.
	 */
	public boolean commitText(CharSequence text, int newCursorPosition) {
		// With a composition pending, the shared prefix is kept, the rest of the old composition
		// is deleted, and the method calls itself on the remaining suffix. The recursion ends
		// because removeCurrentComposingText has emptied mComposingText, so the second call goes
		// to commitWord. Example: composition "helo" and commit "hello" keep 3 characters, delete
		// 1, then type "lo".
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) {
			if(mComposingText != null && !mComposingText.equals("")) {
				int iKeep = compareTexts(mComposingText, text.toString());
				// Remove composing text from map except what user wants to enter.
				removeCurrentComposingText(iKeep);
				// Commit text what user wants to enter.
				return commitText(text.subSequence(iKeep, text.length()), newCursorPosition);
			}
			commitWord(text);
		}
		return true;
	}
	
	/**
	 * Uses the same prefix comparison as commitText, but the new text is stored as the composition
	 * instead of being finished. Example: composition "ca" and new text "cat" keep 2 characters,
	 * delete nothing, type "t", and leave mComposingText as "cat".
	 */
	public boolean setComposingText (CharSequence text, int newCursorPosition) {
		// Remove old composing text except words which user want to enter. 
		int iKeep = compareTexts(mComposingText, text.toString());
		removeCurrentComposingText(iKeep);
		// Save new word for using later.
		mComposingText = text.toString();	
		// Enter the part of the new composing text that differs from the old one.
		commitWord(text.subSequence(iKeep, text.length()));
		return true;
	}
	
	/**
	 * Both lengths pass unchanged to the native DELETE_CHARS command; true is returned even
	 * without a native app.
	 */
	public boolean deleteSurroundingText(int leftLength, int rightLength) {
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) {
			nativeApp.keyboardActivityInt(NativeEnumMask.DELETE_CHARS.getNativeValue(), leftLength, rightLength);
		}
		return true;
	}
	
	public CharSequence getSelectedText(int flags) {
		NativeApp nativeApp = NativeApp.getNativeApp();
		return nativeApp == null ?
				"" :
				nativeApp.keyboardActivityString(NativeEnumMask.GET_SELECTED_TEXT.getNativeValue(), 0, 0);
	}
	
	/**
	 * A reversed range is swapped first, so setSelection(8, 3) selects 3 to 8; an empty range such
	 * as (5, 5) only moves the cursor.
	 */
	public boolean setSelection(int start, int end) {	
		boolean result = false;
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(start > end)
		{
			int temp = start;
			start = end;
			end = temp;
		}
		if(nativeApp != null) {
			if(start == end) {
				nativeApp.keyboardActivityInt(NativeEnumMask.SET_CURSOR_POSITION.getNativeValue(), start, 0);
			}
			else {
				nativeApp.keyboardActivityInt(NativeEnumMask.SET_SELECTION.getNativeValue(), start, end);
			}
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Returns null when no native app exists; otherwise the text fetched with range -1, -1 plus
	 * the current selection bounds, without consulting request or flags.
	 */
	public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
		ExtractedText result = null;
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) {
			result = new ExtractedText();
			result.text = nativeApp.keyboardActivityString(NativeEnumMask.GET_TEXT.getNativeValue(), -1, -1);
			result.selectionStart = nativeApp.keyboardActivityInt(NativeEnumMask.GET_SELECTION_START.getNativeValue(), 0, 0);
			result.selectionEnd = nativeApp.keyboardActivityInt(NativeEnumMask.GET_SELECTION_END.getNativeValue(), 0, 0);
		}
		return result;
	}
		
	/**
	 * Clamps iKeep to 0..length, then sends one key-press event with code 67 for each composing
	 * character past iKeep. Example: composition "abcd" with iKeep 1 sends 3 events. The
	 * composition is emptied only when a native app exists.
	 */
	private void removeCurrentComposingText(int iKeep) {
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(mComposingText != null && nativeApp != null) {
			if(iKeep > mComposingText.length()) {
				iKeep = mComposingText.length();
			} else if(iKeep < 0) {
				iKeep = 0;
			}
			int iDelete = mComposingText.length() - iKeep;
			for(int i = 0; i < iDelete; i++) {
				nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), 67, 0, 0, 0, 0);
			}
			mComposingText = "";
		}
	}
	
	/**
	 * Compare old composing text with the one what user really wants to enter.
	 * 
	 * @param String composingText - old composing text.
	 * @param String commitText - text what user really wants to enter.
	 * @return number of equal symbols in those texts.
	 */
	private int compareTexts(String composingText, String commitText) {
		// The loop stops at the first mismatch or at the shorter length, so "cart" against "care"
		// gives 3.
		int len = Math.min(composingText.length(), commitText.length());
		int i = 0;
		for(i = 0; i < len; i++) {
			if(composingText.charAt(i) != commitText.charAt(i)) {
				break;
			}
		}
		return i;
	}
	
	private void commitWord(CharSequence word) {
		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) {
			// Add words symbol by symbol.
			int i;
			// Each character is sent as its own char-press event, in order.
			for(i = 0; i < word.length(); i++) {
				nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), word.charAt(i), 0, 0, 0, 0);
			}
		}
	}
  
  /**
   * Returns false, keeping the keyboard open, when the return key type equals
   * IME_FLAG_NO_EXTRACT_UI or when its IME_MASK_ACTION bits equal IME_ACTION_NEXT.
   */
  private boolean canHideCurrentKeyboard() {
    boolean bReturn = true;

    boolean bReturnKey = m_CPFragment.getCurrentReturnKeyType() == EditorInfo.IME_FLAG_NO_EXTRACT_UI;
    boolean bNextButton = (m_CPFragment.getCurrentReturnKeyType() & EditorInfo.IME_MASK_ACTION) ==
        EditorInfo.IME_ACTION_NEXT;

    bReturn = !bReturnKey && !bNextButton;

    return bReturn;
  }
	
	/**
	 * Only ACTION_DOWN, and ACTION_MULTIPLE with KEYCODE_UNKNOWN, are handled natively; other
	 * events, such as ACTION_UP, go to the base class.
	 */
	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		boolean bReturn = false;

		NativeApp nativeApp = NativeApp.getNativeApp();
		if(nativeApp != null) { 
			if(event.getAction() == KeyEvent.ACTION_DOWN) {
				int uChar = event.getUnicodeChar();
				// A key with no Unicode character is sent as a key press carrying its key code;
				// character 10 may first hide the keyboard, as performEditorAction does.
				if(uChar == 0) {
					nativeApp.sendEvent(NativeEnumMask.EVENT_KEY_PRESS.getNativeValue(), event.getKeyCode(), 0, 0, 0, 0);
				}
				else if(uChar == 10) {
					if(canHideCurrentKeyboard()) {
						m_CPFragment.showSoftInputKeyboard(CopilotApplication.eAlkScreenKeyboardType.KeyboardNone);
					} 
					nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), uChar, 0, 0, 0, 0);
				}
				else {
					nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), uChar, 0, 0, 0, 0);
				}
				bReturn = true;
			}
			else if(event.getAction() == KeyEvent.ACTION_MULTIPLE && event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
				// For this action the event carries a whole string, which is typed through
				// commitWord.
				String str = event.getCharacters();
				if(str.length() > 0) {
					commitWord(str);
					bReturn = true;
				}
				else if(event.getKeyCode() != 0) {
					int uChar = event.getUnicodeChar();
					if(uChar == 0) {
						nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), event.getKeyCode(), 0, 0, 0, 0);
					}
					else {
						nativeApp.sendEvent(NativeEnumMask.EVENT_CHAR_PRESS.getNativeValue(), uChar, 0, 0, 0, 0);
					}
					bReturn = true;
				}
			}
		}
		// Anything not handled above, including a missing native app, falls back to the base
		// implementation.
		if(!bReturn) {
			bReturn = super.sendKeyEvent(event);
		}
		return bReturn;
	}
}
