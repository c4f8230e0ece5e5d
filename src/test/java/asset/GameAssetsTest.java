package asset;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.daily.DailyLevelClear;
import app.daily.DoubleCoinDialog;
import app.daily.DoubleCoinDialog2;
import app.daily.LevelClearDialog;
import app.daily.LevelCompleteScreen;
import app.daily.LevelGuideDialog;
import app.daily.MasterClearDialog;
import app.daily.RateDialog;
import app.daily.StartDailyChallengeDialog;
import app.daily.VideoCoinDialog;
import app.dialog.PauseDialog;
import app.dialog.SettingsPopup;
import app.dictionary.DictionaryPage;
import app.game2.GameScreen;
import app.ui.MonthMedalGroup;
import game.main.MainGame;
import host.Play;

/** GameAssets, the com.qs.ui layouts and the atlas regions, as the running game loads and looks them up. */
@RunWith(RobolectricTestRunner.class)
public class GameAssetsTest {

	@Test
	public void everyAssetLoadsAndTheDialogsFindTheirLayoutNodesAndRegions() throws Exception {
		// The loading screen loads all that GameAssets queues: a missing file stops it here, and
		// AssetManager's exception names it.
		Play play = new Play();
		try {
			// Each dialog builds its com.qs.ui layout and looks up its named nodes, cast to their
			// types; a missing node or frame fails here in that dialog.
			MainGame g = play.game();
			GameScreen s = g.getGameScreen().getStage();
			new PauseDialog(g, s);
			new SettingsPopup(g, s);
			new LevelClearDialog(g, s);
			new DailyLevelClear(g, s);
			new MasterClearDialog(g, s);
			new LevelCompleteScreen(g, s);
			new LevelGuideDialog(g, s);
			new VideoCoinDialog(g, s);
			new RateDialog(g, s);
			new DictionaryPage(g, s);
			new StartDailyChallengeDialog(g, s, "cocosGroup/gameContinue.json", "animation/daily/jiangbei.json");
			DoubleCoinDialog.obtain(g, s);
			DoubleCoinDialog2.create(g, s);
			new MonthMedalGroup(2024, 0);

			// Every region the code names in GameAssets' atlases is there (the tutorial atlas is
			// loaded only until the tutorial test is done).
			Pattern lookup = Pattern.compile("GameAssets\\.(gameAtlas|tutorAtlas|levelIconAtlas)\\.getRegion\\(\"([^\"]+)\"\\)");
			List<String> missing = new ArrayList<>();
			for (Path f : (Iterable<Path>) Files.walk(Paths.get("src/main/java"))::iterator) {
				Matcher m = lookup.matcher(f.toString().endsWith(".java") ? new String(Files.readAllBytes(f)) : "");
				while (m.find()) {
					AtlasAsset atlas = (AtlasAsset) GameAssets.class.getField(m.group(1)).get(null);
					if ((atlas != GameAssets.tutorAtlas || atlas.getAtlas() != null) && atlas.getRegion(m.group(2)) == null)
						missing.add(m.group(1) + ":" + m.group(2) + " in " + f.getFileName());
				}
			}
			assertTrue("missing atlas regions: " + missing, missing.isEmpty());
		} finally {
			play.close();
		}
	}
}
