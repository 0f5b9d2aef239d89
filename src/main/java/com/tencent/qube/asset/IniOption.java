/*
 * A key/value entry of a section, rendered through the section's IniFormat with the separator it
 * was read with.
 */
package com.tencent.qube.asset;

import java.util.StringTokenizer;

final class IniOption implements IniElement {
	private String key;
	private String value;
	private IniFormat format;

	private char assignmentChar;

	/**
	 * Throws IllegalArgumentException for a blank key or for a key that contains its own separator
	 * character.
	 */
	public IniOption(String key, String value,
			char assignmentChar, IniFormat format) {
		if (!isValidKey(key, assignmentChar)) {
			throw new IllegalArgumentException("Illegal option name:" + key);
		} else {
			this.key = key;
			this.assignmentChar = assignmentChar;
			this.format = format;
			setValue(value);
			return;
		}
	}

	public final String getValue() {
		return value;
	}

	/**
	 * Null is stored as is. Otherwise the value is trimmed and its CR and LF characters are
	 * removed, so " a\r\nb " becomes "ab".
	 */
	public final void setValue(String value) {
		if (value==null) {
			this.value = value;
		}else{
			StringTokenizer stringTokenizer = new StringTokenizer(value.trim(), "\n\r");				
			StringBuffer sbValue = new StringBuffer();				
			while (stringTokenizer.hasMoreTokens()) {
				sbValue.append(stringTokenizer.nextToken());
			}
			this.value = sbValue.toString();
		}
	}

	@Override
	public final String toString() {
		return format.format(key, value, assignmentChar);
	}

	private static boolean isValidKey(String key, char assignmentChar) {
		return !key.trim().equals("") && key.indexOf(assignmentChar) < 0;
	}
}
