/*
 * Maps an int onto the constant of the given enum class with that ordinal, falling back to the
 * first constant.
 */
package com.elrorio.copilot.util;

public class ALKEnum<E extends Enum<E>> {

	static public <E> E toEnum(Class<E> clazz, int value) {
		E[] values = clazz.getEnumConstants();

		for (E e : values) {
			if(((Enum<?>) e).ordinal() == value) {
				return e;
			}
		}

		return values[0];
	}
}
