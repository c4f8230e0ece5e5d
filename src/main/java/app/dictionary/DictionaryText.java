package app.dictionary;

/**
 * Text helpers for the dictionary lookup: word normalizing, tag stripping and finding the JSON
 * objects in the API's answer.
 */
public abstract class DictionaryText {

	/**
	 * The word in lower case with everything but letters removed, e.g. "Don't " gives "dont".
	 */
	public static String normalizeWord(String word) {
		StringBuilder b = new StringBuilder();
		for (char c : word.trim().toLowerCase().toCharArray()) {
			if (Character.isLetter(c))
				b.append(c);
		}
		return b.toString();
	}

	/**
	 * Removes every part that starts with open and ends with close, both included.
	 */
	public static String removeBetween(String s, String open, String close) {
		StringBuilder b = new StringBuilder();
		int from = 0;
		while (true) {
			int start = s.indexOf(open, from);
			int end = start < 0 ? -1 : s.indexOf(close, start + open.length());
			if (end < 0) {
				b.append(s, from, s.length());
				return b.toString();
			}
			b.append(s, from, start);
			from = end + close.length();
		}
	}

	/**
	 * Finds the outermost JSON objects in the text: open[i] gets the index of the i-th object's
	 * '{' and close[i] the index of its '}'. Braces inside strings don't count. Returns the number
	 * found, or -1 when the braces don't balance.
	 */
	public static int findObjects(String s, int[] open, int[] close) {
		int count = 0;
		int depth = 0;
		boolean inString = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (inString) {
				if (c == '\\')
					i++;
				else if (c == '"')
					inString = false;
			} else if (c == '"') {
				inString = true;
			} else if (c == '{') {
				if (depth++ == 0)
					open[count] = i;
			} else if (c == '}') {
				if (depth == 0)
					return -1;
				if (--depth == 0)
					close[count++] = i;
			}
		}
		return depth == 0 ? count : -1;
	}

	/**
	 * The text trimmed, with runs of white space made one space; null when nothing is left.
	 */
	public static String clean(String s) {
		if (s == null)
			return null;
		s = s.replaceAll("\\s+", " ").trim();
		return s.isEmpty() ? null : s;
	}
}
