/*
 * Runs DefinitionFetcher lookups against a DefinitionServer that is loaded from a definitions
 * table and started once before any test, and points the fetcher's static baseUrl at it. The tests
 * cover three cases: a word the server holds, an empty word that must be rejected with a fixed
 * message, and words that fall through to built-in entries or to null.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.badlogic.gdx.utils.Array;
import com.priletor.game.Dictionary.Definition;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.FileReader;

import dictionaryserver.DefinitionServer;

/** DefinitionFetcher against the local stand-in of the dictionary web API. */
public class DefinitionFetcherTest {
	static DefinitionServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new DefinitionServer(new FileReader("stubs/dictionaryserver/definitions.tsv"));
		// start(0) returns the address that every lookup in this class then uses.
		DefinitionFetcher.baseUrl = server.start(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void aKnownWordGetsEveryDefinitionTheServerHas() throws Exception {
		Array<Definition> found = DefinitionFetcher.lookup("Butter");
		assertEquals(2, found.size);
		assertEquals("noun", found.get(0).getPartOfSpeech());
		assertEquals("To spread butter on something.", found.get(1).getText());
	}

	@Test
	public void anEmptyWordThrows() {
		try {
			DefinitionFetcher.lookup("");
			fail();
		} catch (Exception e) {
			assertEquals("Cannot look up definitions for an empty word.", e.getMessage());
		}
	}

	@Test
	public void anUnknownWordFallsThroughEveryAttemptToTheBuiltInEntries() throws Exception {
		// Per the test's name, every attempt against the server misses for "Toro" yet two built-in
		// entries still come back, while "qzxv" has no built-in entry either and yields null.
		Array<Definition> builtIn = DefinitionFetcher.lookup("Toro");
		assertEquals(2, builtIn.size);
		assertEquals("A traditional Japanese lantern.", builtIn.get(1).getText());
		assertNull(DefinitionFetcher.lookup("qzxv"));
	}
}
