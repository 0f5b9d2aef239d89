/*
 * Holds one INI section as a key map for lookups plus an ordered list of blank, comment and option
 * entries. read consumes lines from a shared reader until the next section header and sorts each
 * line into blank, comment or key/value. Keys are lowercased unless the section is case-sensitive,
 * and they are trimmed before storage. A repeated key overwrites the value of the first entry and
 * keeps its position.
 */
package com.tencent.qube.asset;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public final class IniSectionData {
	/**
	 * Both ':' and '=' are accepted separators; the first one, '=', is used for options read
	 * without a separator.
	 */
	private final static char assignmentChars[] = {
		'=', ':'
	};
	private final static char commentChars[] = {
		'#', ';'
	};
	final static String DEFAULT_OPTION_FORMAT = "%s %s %s";
	// Kept in ascending order for Arrays.binarySearch
	private static final char whitespaceChars[] = {
		'\t', ' '
	};

	private static final char sectionBrackets[] = {
		'[', ']'
	};

	private String name;

	private boolean caseSensitive;

	private Map options;

	private List entries;

	private IniFormat format;

	private char separators[];

	private char commentMarkers[];

	/**
	 * Sorted copies of the separator and comment-marker arrays, because read looks up characters
	 * with Arrays.binarySearch.
	 */
	private char sortedSeparators[];

	private char sortedCommentMarkers[];

	public IniSectionData(String name, char[] commentMarkers,
			boolean caseSensitive) {
		if (!isValidName(name)) {
			throw new IllegalArgumentException("Illegal section name:" + name);
		}else{
			this.name = name;
			this.caseSensitive = caseSensitive;
			options = new HashMap();
			entries = new LinkedList();
			this.separators = IniSectionData.assignmentChars;
			this.commentMarkers = commentMarkers == null ? IniSectionData.commentChars : commentMarkers;
			format = new IniFormat(IniSectionData.DEFAULT_OPTION_FORMAT);
			sortedSeparators = new char[separators.length];
			System.arraycopy(separators, 0, sortedSeparators, 0, separators.length);
			sortedCommentMarkers = new char[this.commentMarkers.length];
			System.arraycopy(this.commentMarkers, 0, sortedCommentMarkers, 0, this.commentMarkers.length);

			Arrays.sort(sortedSeparators);
			Arrays.sort(sortedCommentMarkers);
		}
	}

	public final void setFormat(IniFormat iniFormat) {
		format = iniFormat;
	}

	public final boolean hasOption(String key) {
		return options.containsKey(normalizeKey(key));
	}

	/**
	 * Returns null for an unknown key; the key is normalized the same way as at insertion.
	 */
	public final String getValue(String key) {
		key = normalizeKey(key);
		if (hasOption(key)) {
			IniOption option = findOption(key);
			return option.getValue();
		} else {
			return null;
		}
	}


	private void addValue(String key, String value) {
		addOption(key, value, separators[0]);
	}

	/**
	 * A repeated key only replaces the value of the existing entry, so its place in entries and
	 * its separator stay as first read.
	 */
	private void addOption(String key, String value,
			char separator) {
		String normalizedKey = normalizeKey(key);
		if (hasOption(normalizedKey)) {
			findOption(normalizedKey).setValue(value);
		} else {
			IniOption option = new IniOption(normalizedKey, value,
					separator, format);
			options.put(normalizedKey, option);
			entries.add(option);
			return;
		}
	}

	private void addComment(String comment, char marker) {
		StringTokenizer stringtokenizer = new StringTokenizer(comment.trim(), "\n\r");
		for (; stringtokenizer.hasMoreTokens();) {
			entries.add(new IniComment(stringtokenizer.nextToken(), marker));
		}
	}

	private void addBlankLine() {
		entries.add(IniConfig.blankLine);
	}

	/**
	 * Marks the stream before each readLine so that a header line can be reset and left for
	 * IniConfig.parse to start the next section.
	 */
	public final void read(BufferedReader reader)
	throws IOException {
		do {
			reader.mark(1024);
			String line = reader.readLine();
			if (line != null) {
				String trimmed = line.trim();
				if (trimmed.length() > 0 && trimmed.charAt(0) == '[') {
					reader.reset();
					break;
				}
				if (trimmed.equals("")) {
					addBlankLine();
				}else{					
					// A line whose first character is '#' or ';' becomes a comment, with that
					// marker stripped from the text.
					int commentCharIndex = Arrays.binarySearch(sortedCommentMarkers, trimmed.charAt(0));
					if (commentCharIndex >= 0) {
						addComment(trimmed.substring(1), sortedCommentMarkers[commentCharIndex]);
					}else{						
						// Scans for the first separator while remembering the last whitespace
						// seen. A non-space character after whitespace stops the scan, so a
						// space-separated pair wins over a later separator.
						int whitespaceIndex = -1;
						int separatorIndex = -1;
						int length = trimmed.length();
						for (int i = 0; i < length && separatorIndex < 0; i++) {
							char c = trimmed.charAt(i);
							if (Arrays.binarySearch(sortedSeparators, c) >= 0) {
								separatorIndex = i;
							} else {
								boolean isWhitespace = Arrays.binarySearch(whitespaceChars, c) >= 0;
								if (isWhitespace) {
									whitespaceIndex = i;
								}else if (whitespaceIndex >= 0) {
									break;
								}
							}
						}
						// Examples: "name=tom" gives key "name" and value "tom". "name tom=x"
						// splits at the space into "name" and "tom=x". "debug" alone gives an
						// empty value. A line that starts with a separator, such as "=x", is
						// ignored.
						if (separatorIndex != 0) {
							if (separatorIndex < 0) {
								if (whitespaceIndex < 0) {
									addValue(trimmed, "");
								} else {
									String key = trimmed.substring(0, whitespaceIndex);
									String value = trimmed.substring(whitespaceIndex + 1);
									addValue(key, value);
								}
							} else {
								String key = trimmed.substring(0, separatorIndex);
								String value = trimmed.substring(separatorIndex + 1);
								char separator = trimmed.charAt(separatorIndex);

								addOption(key, value, separator);
							}
						}
					}
				}
			} else {
				break;
			}
		} while (true);
	}

	private IniOption findOption(String key) {
		return (IniOption)options.get(key);
	}

	/**
	 * A section name must be non-blank and contain neither '[' nor ']'; otherwise the constructor
	 * throws.
	 */
	private static boolean isValidName(String name) {
		boolean valid = false;
		if (!name.trim().equals("")) {
			valid = true;
			for (int i = 0; i < sectionBrackets.length; i++)
				if (name.indexOf(sectionBrackets[i]) >= 0){
					valid = false;
					break;
				}
		}
		return valid;
	}

	private String normalizeKey(String key) {
		if (!caseSensitive) {
			key = key.toLowerCase();
		}
		return key.trim();
	}
}
