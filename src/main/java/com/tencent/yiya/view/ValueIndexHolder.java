/*
 * Immutable pairing of any value with an int index, both fixed once in the constructor.
 */
package com.tencent.yiya.view;

public final class ValueIndexHolder {
	public final int index;
	public final Object value;

	public ValueIndexHolder(final Object value, final int index) {
		this.value = value;
		this.index = index;
	}
}
