package com.tencent.qube.asset;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * One section: options keyed by normalized key, plus entries that keep options, comments and blank
 * lines in file order.
 */
public final class IniSectionData {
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
			// Sorted copies exist because read() looks up characters with binarySearch. The
			// unsorted separators keep '=' first, which addValue uses as the default.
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

	public final boolean hasOption(String s) {
		return options.containsKey(normalizeKey(s));
	}

	public final String getValue(String s) {
		s = normalizeKey(s);
		if (hasOption(s)) {
			IniOption option = findOption(s);
			return option.getValue();
		} else {
			return null;
		}
	}


	private void addValue(String s, String s1) {
		addOption(s, s1, separators[0]);
	}

	/**
	 * A repeated key overwrites only the value. The option keeps its first position and separator
	 * in entries.
	 */
	private void addOption(String key, String value,
			char separator) {
		String s2 = normalizeKey(key);
		if (hasOption(s2)) {
			findOption(s2).setValue(value);
		} else {
			IniOption option = new IniOption(s2, value,
					separator, format);
			options.put(s2, option);
			entries.add(option);
			return;
		}
	}

	private void addComment(String comment, char c) {
		StringTokenizer stringtokenizer = new StringTokenizer(comment.trim(), "\n\r");
		for (; stringtokenizer.hasMoreTokens();) {
			entries.add(new IniComment(stringtokenizer.nextToken(), c));
		}
	}

	private void addBlankLine() {
		entries.add(IniConfig.blankLine);
	}

	public final void read(BufferedReader reader)
	throws IOException {
		do {
			// The mark lets a header line be pushed back for IniConfig. A line longer than the
			// 1024-char limit may make reset fail with IOException.
			reader.mark(1024);
			String s = reader.readLine();
			if (s != null) {
				String s1 = s.trim();
				if (s1.length() > 0 && s1.charAt(0) == '[') {
					reader.reset();
					break;
				}
				if (s1.equals("")) {
					addBlankLine();
				}else{					
					// A line is a comment only when its first non-blank char is '#' or ';'. The
					// marker is stripped and kept with the text.
					int commentCharIndex = Arrays.binarySearch(sortedCommentMarkers, s1.charAt(0));
					if (commentCharIndex >= 0) {
						addComment(s1.substring(1), sortedCommentMarkers[commentCharIndex]);
					}else{						
						int wIndex = -1;
						int separatorIndex = -1;
						int length = s1.length();
						// Scanning stops at the first '=' or ':', or at the first non-blank char
						// after whitespace. "key = v" gives key "key" and value "v". "a b=c" gives
						// key "a" and value "b=c".
						for (int i1 = 0; i1 < length && separatorIndex < 0; i1++) {
							char key = s1.charAt(i1);
							if (Arrays.binarySearch(sortedSeparators, key) >= 0) {
								separatorIndex = i1;
							} else {
								boolean isWhitespace = Arrays.binarySearch(whitespaceChars, key) >= 0;
								if (isWhitespace) {
									wIndex = i1;
								}else if (wIndex >= 0) {
									break;
								}
							}
						}
						// A line starting with a separator, e.g. "=x", has no key and is dropped.
						// A lone word such as "flag" becomes a key with an empty value.
						if (separatorIndex != 0) {
							if (separatorIndex < 0) {
								if (wIndex < 0) {
									addValue(s1, "");
								} else {
									String key = s1.substring(0, wIndex);
									String value = s1.substring(wIndex + 1);
									addValue(key, value);
								}
							} else {
								String key = s1.substring(0, separatorIndex);
								String value = s1.substring(separatorIndex + 1);
								char createIndex = s1.charAt(separatorIndex);

								addOption(key, value, createIndex);
							}
						}
					}
				}
			} else {
				break;
			}
		} while (true);
	}

	private IniOption findOption(String s) {
		IniOption option = (IniOption)options.get(s);
		return option;
	}

	/**
	 * A name must be non-blank and contain neither '[' nor ']'. A null name throws
	 * NullPointerException.
	 */
	private static boolean isValidName(String s) {
		boolean b = false;
		if (!s.trim().equals("")) {
			b = true;
			for (int i1 = 0; i1 < sectionBrackets.length; i1++)
				if (s.indexOf(sectionBrackets[i1]) >= 0){
					b = false;
					break;
				}
		}
		return b;
	}

	/**
	 * Used both when storing and when looking up, so keys match after lowercasing (unless
	 * caseSensitive) and trimming.
	 */
	private String normalizeKey(String s) {
		if (!caseSensitive) {
			s = s.toLowerCase();
		}
		return s.trim();
	}
}
