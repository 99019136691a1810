/*
 * Stand-in for the engine's SWIG wrapper (the native engine can't be had here): a favorite, a stop the user saved.
 */
package com.swig.cpik;

public class SwigFavorite extends SwigMapStop {

	public SwigFavorite() {
	}
}
