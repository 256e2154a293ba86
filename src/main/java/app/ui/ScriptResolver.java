/*
 * Pulls the script out of a locale tag. normalizeLocaleTag first rewrites Java's underscore form
 * with hyphens. resolveScript then scans the subtags after the language for the first four-letter
 * alphabetic one and returns it in title case.
 */
package app.ui;

/**
 * Reads the script subtag (such as "Arab" or "Latn") out of a locale's tag.
 */
final class ScriptResolver {
	private ScriptResolver() {
	}

	/**
	 * Turns a Locale.toString() form such as "sr_RS_#Latn" into a hyphenated tag ("sr-RS-Latn").
	 */
	static String normalizeLocaleTag(String tag) {
		if (tag == null) {
			return null;
		}
		// Order matters: "_#" is replaced first so the '#' does not survive, turning "sr_RS_#Latn"
		// into "sr-RS-Latn" rather than "sr-RS-#Latn".
		return tag.replace("_#", "-").replace('_', '-');
	}

	/**
	 * Returns the tag's four-letter script subtag in title case, or null when it carries none.
	 * Subtags after a one-letter extension key are not read.
	 */
	static String resolveScript(String tag) {
		if (tag == null) {
			return null;
		}
		final String[] subtags = tag.split("-");
		// Starts at 1 to skip the language subtag; example: "zh-hant-TW" returns "Hant".
		for (int i = 1; i < subtags.length; i++) {
			final String subtag = subtags[i];
			if (subtag.length() == 1) {
				break;
			}
			if (subtag.length() == 4 && isLetters(subtag)) {
				return Character.toUpperCase(subtag.charAt(0)) + subtag.substring(1).toLowerCase(java.util.Locale.ROOT);
			}
		}
		return null;
	}

	private static boolean isLetters(String s) {
		for (int i = 0; i < s.length(); i++) {
			final char c = s.charAt(i);
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))) {
				return false;
			}
		}
		return true;
	}
}
