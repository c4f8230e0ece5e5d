/*
 * Runs a classic-mode level. arrangeLevel picks the entry for a day and level, reads its grid from
 * a decoded text file, logs the start and passes on to the base screen. onLevelWon logs completion
 * and resets the start counter. getLevel marks levelResult cleared and returns its id, so it needs
 * a prior arrangeLevel. A hint button is added only in test mode, and it shows a hint only while
 * the stage is in classic mode.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.popup.PressableImage;
import app.storage.GameBackground;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.LabelOrder;
import asset.GameAssets;
import board.DailyLevel;
import game.main.MainGame;
import gamestage.GameScreen;
import y3.AnswerEvent;
import y3.FoodEntry;
import ui.touch.HitClickListener;

import java.util.HashMap;

public class LevelScreen extends GameScreen {
    FoodEntry levelResult;

    public LevelScreen(MainGame g) {
        super(g);
    }

    private void addHintButton() {
        if (!GameData.isTestMode) return;
        PressableImage ind = new PressableImage(GameAssets.gameAtlas.getRegion("youjiaobiao"));
        ind.setPosition(getWidth() - 62, getHeight() - 250, Align.center);
        ind.setHitArea(100, 100);
        ind.debug();
        addActor(ind);
        ind.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                if (game.getGameScreen().getStage().getMode() == GameMode.classic)
                    game.getGameScreen().getStage().showHint();
            }
        });
    }

    @Override
    public int getLevel() {
        GameData.markLevelCleared(levelResult);
        return levelResult.id;
    }

    @Override
    public boolean arrangeLevel(int level, int day) {
        if (GameData.isDarkModeOn) {
            // The scale is the larger of width/720 and height/1280, never below 1: a 1080 by 1920
            // background gives 1.5, while 600 by 1000 gives 1.
            float scale = background.getWidth() / 720.0F;
            if (scale < (background.getHeight() / 1280.0F)) scale = (background.getHeight() / 1280.0F);
            if (scale < 1) scale = 1;
            Image bg = GameBackground.getBackgroundImage(GameMode.classic, day, level);
            if (bg != null) {
                background.remove();
                background = bg;
                background.setOrigin(Align.center);
                background.setScale(scale);
                background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
                addActor(background);
                background.toBack();
            }
        }

        GameMode mode = GameMode.classic;
        GameData.setCurrentMode(mode);
        levelResult = board.GameData.getEntry(day, level);
        scoreBar.setVisible(true);
        getGame().getGameScreen().getStage().setLevelName(levelResult.name);
        getGame().getGameScreen().getStage().setSubtitle(board.GameData.getFoodName(mode, day));
        // The file path uses the id day * 100 + level, so day 3 level 7 reads folder 3, file
        // 307,2.txt; the same id is sent to both start events.
        FileHandle f = Gdx.files.internal("res/vocabulary/newMapNextUnlock/" + day + "/" + (day * 100 + level) + ",2.txt");
        if (f.exists()) {
            String cont = LabelOrder.decode(f.readString());
            cont = cont.replaceAll("\r", "");
            String[] lines = cont.split("\n");
            String[] st = lines[0].split(",");
            // The first line holds two comma-separated sizes, and DailyLevel takes them in reverse
            // order, second value first.
            gridModel = new DailyLevel(Integer.parseInt(st[1]), Integer.parseInt(st[0]));
            finished = gridModel.parseFromLines(lines);
            // The start counter rises each time a level file is arranged and goes back to 0 only
            // in onLevelWon, so it counts attempts since the last win.
            GameData.setLevelStartCount(GameData.getLevelStartCount() + 1);
            AnalyticsEvents.logLevelStart(day * 100 + level, GameData.getLevelStartCount(), GameData.getCoinCount());
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("install_days", AnalyticsEvents.daysSinceInstall());
            params.put("level_id", day * 100 + level);
            AnalyticsFacade.backend.logDoodleEvent("level_start", params);

            AnswerEvent sentences = board.GameData.getSpecial(day, level);
            if (sentences != null && sentences.type == 2) {
                // Special type 2 finishes the grid before the base screen is arranged; type 3 is
                // handled afterwards, and only while the chapter has no stored find word.
                gridModel.finish();
            }
            super.arrangeLevel(level, day);
            if (f.exists()) {
                levelBoard.restoreProgress(level);
                game.loadSavedLists();
            }
            if (sentences != null && sentences.type == 3 && GameData.getLevelFindWord(getGame().getGameScreen().getStage().getChapter()).equals("")) {
                gridModel.setPaused(true);
                scoreBar.onAnswerEvent(sentences);
                if (!GameData.isTutorialFinished(5)) {
                    GameData.setTutorialFinished(5);
                }
                header.getHelpButton().updateView();
            }
        } else return false;
        if (GameData.isTestMode) {
            addHintButton();
        }
        // Returns what parseFromLines reported, or false when no file exists for this day and
        // level.
        return finished;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLevelWon() {
        super.onLevelWon();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("install_days", AnalyticsEvents.daysSinceInstall());
        // Rebuilds the level id from the stage's chapter and level with the same day * 100 + level
        // rule used at start.
        params.put("level_id", game.getGameScreen().getStage().getChapter() * 100 + game.getGameScreen().getStage().getLevel());
        AnalyticsFacade.backend.logDoodleEvent("level_complete", params);
        GameData.setLevelStartCount(0);
    }
}
