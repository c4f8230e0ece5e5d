/*
 * Plays classic chapter 1 level 1 with the definition server running, finds PEAR by dragging
 * across its cells, then taps PEAR's tile in the score bar to open a WordPage. It waits until the
 * page has settled and shows PEAR's definition, pages back to LIME and forward to PEAR again. Each
 * step waits on the page's visible text, which lines flattens into one string.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.Arrays;

import app.level.hint.LetterTile;
import app.storage.GameData;
import app.storage.GameMode;
import dictionaryserver.DefinitionServer;
import gamestage.GameScreen;
import host.Play;

/** A found word's tile in the level's word list opens its definitions, fetched from the (local) dictionary API. */
@RunWith(RobolectricTestRunner.class)
public class WordPageTest {

	@Test
	public void aFoundWordsTileShowsItsDefinitionsAndPagesToItsNeighbour() throws Exception {
		DefinitionServer server = new DefinitionServer(new FileReader("stubs/dictionaryserver/definitions.tsv"));
		DefinitionFetcher.baseUrl = server.start(0);
		Play play = new Play();
		try {
			GameData.setTutorTestDone(1);
			GameData.setTutorialFinished(5);
			GameData.setTutorialFinished(21);
			play.game().startGame(GameMode.classic, 1, 1);
			play.frames(90);
			GameScreen board = play.game().getGameScreen().getStage().getGame();
			// The word's index in getWords selects its entry, an {startRow, startCol, endRow,
			// endCol}-style array read as e[0..3] below.
			int[] e = board.gridModel.getEntries()[Arrays.asList(board.gridModel.getWords()).indexOf("PEAR")];
			Actor[] path = new Actor[4];
			for (int i = 0; i < 4; i++)
				path[i] = board.levelBoard.getCells()[e[0] + i * Integer.signum(e[2] - e[0])][e[1] + i * Integer.signum(e[3] - e[1])];
			play.drag(path);
			play.frames(60);
			// Found words are saved as a comma-led list, so a single find reads ",PEAR".
			assertEquals(",PEAR", GameData.getLevelFindWord(1));
			for (LetterTile t : board.scoreBar.getCells())
				if ("PEAR".contentEquals(t.getLabel().getText()))
					play.tap(t);
			WordPage page = (WordPage) play.game().getGameScreen().getStage().getMenu().getChildren().select(a -> a instanceof WordPage).iterator().next();
			// Once the page has dropped in and the definition has come.
			play.until(() -> !page.previousButton.getParent().hasActions()
					&& lines(page).equals("PEAR 3/3 1.(noun)A sweet fruit that is narrow at the top and wide at the bottom. "), 300);
			play.tap(page.previousButton);
			play.until(() -> lines(page).equals("LIME 2/3 1.(noun)A small, green citrus fruit with sour juice. "), 300);
			play.tap(page.nextButton);
			// On the way back only the start of the text is checked, within a shorter 60-frame
			// limit.
			play.until(() -> lines(page).startsWith("PEAR 3/3 1.(noun)A sweet fruit"), 60);
		} finally {
			play.close();
			server.stop();
		}
	}

	/** The page's title, definition lines and page label as they show. */
	static String lines(Actor a) {
		// A label adds its text and a space only if it is visible and on a stage; groups then
		// append their children's text in child order.
		String s = a instanceof Label && a.isVisible() && a.getStage() != null ? ((Label) a).getText() + " " : "";
		if (a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				s += lines(c);
		// An invisible actor drops its whole subtree, so labels of hidden parts of the page never
		// reach the compared string.
		return a.isVisible() ? s : "";
	}
}
