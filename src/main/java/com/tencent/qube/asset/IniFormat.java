/*
 * Renders an option line from a template with exactly three %s slots, which are filled with the
 * key, the separator and the value.
 */
package com.tencent.qube.asset;

final class IniFormat {

	private String parts[];

	public IniFormat(String format) {
		parts = parseFormat(format);
	}

	public final String format(String key, String value,
			char optionSeperator) {
		return parts[0] +
			key +
			parts[1] +
			optionSeperator +
			parts[2] +
			value +
			parts[3];
	}

	/**
	 * Splits the template into the four literal pieces around the %s slots. "%%" yields a literal
	 * %, and any other character after % throws. For "%s %s %s" the pieces are "", " ", " " and
	 * "", so format gives "key = value". A placeholder count other than three throws
	 * IllegalArgumentException.
	 */
	private static String[] parseFormat(String format) {
		String parts[] = {
			"", "", "", ""
		};
		StringBuffer sb = new StringBuffer();
		boolean percent = false;
		int partCount = 0;
		for (int i=0; i<format.length(); i++) {
			switch (format.charAt(i)) {
			case '%':
				if (percent) {
					sb.append("%");
					percent = false;
				} else {
					percent = true;
				}
				break;
			case 's':
				if (percent) {
					if (partCount >= 4) {
						throw new IllegalArgumentException("Illegal option format. Too many %s placeholders.");
					}
					parts[partCount] = sb.toString();
					partCount++;
					sb = new StringBuffer();
					percent = false;
				} else {
					sb.append("s");
				}
				break;
			default:
				if (percent) {
					throw new IllegalArgumentException("Illegal option format. Unknown format specifier.");
				}
				sb.append(format.charAt(i));
			}
		}

		if (partCount != 3) {
			throw new IllegalArgumentException("Illegal option format. Not enough %s placeholders.");
		} else {
			parts[partCount] = sb.toString();
			return parts;
		}
	}
}
