/*
 * Checks that a word added to WordDictionary.words matches in lower case, while an absent word and
 * the empty string do not.
 */
package app.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WordDictionaryTest {

	@Test
	public void extraWordsMatchWhateverTheCaseAndNeverWhenEmpty() {
		WordDictionary.words.add("CAT");
		assertTrue(WordDictionary.isWord("cat"));
		assertFalse(WordDictionary.isWord("dog"));
		assertFalse(WordDictionary.isWord(""));
	}
}
