/*
 * Runs master mode, which plays a queue of item ids stored in MasterProgress as a comma-separated
 * string. arrangeLevel reads the head of that queue and maps the item to a day and level. It loads
 * that level's grid file as the classic screen does and shows a guide dialog on first play.
 * onLevelWon pops the head, adds the level's note count to a running total and advances the level
 * id. getLevel always returns -1.
 */
package app.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import app.daily.LevelGuideDialog;
import app.daily.TargetSlot;
import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.storage.GameBackground;
import app.storage.GameData;
import app.storage.GameMode;
import app.storage.LabelOrder;
import app.storage.MasterProgress;
import board.DailyLevel;
import game.main.MainGame;
import gamestage.GameScreen;
import y3.AnswerEvent;
import y3.ItemEntry;

import java.util.HashMap;

public class MasterScreen extends GameScreen {
    public MasterScreen(MainGame g) {
        super(g);
    }

    @Override
    public int getLevel() {
        return -1;
    }

    @Override
    public boolean arrangeLevel(int level, int day) {
        MasterProgress.initMasterProgress();
        if (GameData.isDarkModeOn) {
            float scale = background.getWidth() / 720.0F;
            if (scale < (background.getHeight() / 1280.0F)) scale = (background.getHeight() / 1280.0F);
            if (scale < 1) scale = 1;
            Image bg = GameBackground.getBackgroundImage(GameMode.master, -1, -1);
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

        // the level order is a comma-separated list; its first entry is the current item
        String dd = MasterProgress.getMasterLevelOrder();
        int comma = dd.indexOf(",");
        // For "12,5,9" the head is 12, and a list with no comma is used whole. A head that is not
        // a number, an empty list included, is printed and makes the method return false.
        if(comma != -1) dd = dd.substring(0,comma);
        int itemId;
        try{
            itemId = Integer.parseInt(dd);
        }catch (Exception e){
            System.out.println(dd);
            e.printStackTrace();
            return false;
        }
        ItemEntry item = board.GameData.getItem(itemId);
        // An unknown item keeps the day and level passed in by the caller and leaves the stage's
        // current level unchanged.
        if(item != null){
            day = item.day;
            level = item.level;
            game.getGameScreen().getStage().setCurrentLevel(GameMode.master, item.day, item.level);
        }

        // The logged master level is relative to its zero point, e.g. 57 - 50 = 7, while the
        // item's position is sent separately as day * 100 + level.
        AnalyticsEvents.logMasterStart((MasterProgress.getMasterLevelId() - MasterProgress.getMasterZeroLevelId()), 100 * day + level, GameData.getCoinCount());
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("install_days", AnalyticsEvents.daysSinceInstall());
        params.put("level_id", (MasterProgress.getMasterLevelId() - MasterProgress.getMasterZeroLevelId()));
        AnalyticsFacade.backend.logDoodleEvent("level_start", params);
        getGame().getGameScreen().getStage().setChapter(day);
        getGame().getGameScreen().getStage().setLevel(level);
        FileHandle f = Gdx.files.internal("res/vocabulary/newMapNextUnlock/" + day + "/" + (day * 100 + level) + ",2.txt");
        if (f.exists()) {
            String cont = LabelOrder.decode(f.readString());
            cont = cont.replaceAll("\r", "");
            String[] lines = cont.split("\n");
            String[] st = lines[0].split(",");
            gridModel = new DailyLevel(Integer.parseInt(st[1]), Integer.parseInt(st[0]));
            finished = gridModel.parseFromLines(lines);
            AnswerEvent sentences = board.GameData.getSpecial(day, level);
            if (sentences != null && sentences.type == 2) {
                gridModel.finish();
            }
            super.arrangeLevel(level, day);
            scoreBar.setVisible(true);
            if (f.exists()) {
                levelBoard.restoreProgress(level);
                game.loadSavedLists();

                // The target count comes from the number of notes in the freshly parsed grid, and
                // it is set before the guide can open.
                TargetSlot.targetCount = gridModel.getNotes().length;
                // On first play the board, header and score bar stay untouchable and the global
                // input flag is cleared. After one second the delayed action opens the guide,
                // turns touch back on and records the guide as done, so it shows only once.
                if (!MasterProgress.isMasterGuideComplete()) {
                    // block input until the guide dialog has been shown
                    app.screen.GameScreen.inputEnabled = false;
                    levelBoard.setTouchable(Touchable.disabled);
                    header.setTouchable(Touchable.disabled);
                    scoreBar.setTouchable(Touchable.disabled);
                    addAction(Actions.delay(1, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            LevelGuideDialog v = new LevelGuideDialog(game,getGame().getGameScreen().getStage());
                            game.getGameScreen().getStage().addActor(v);
                            v.open(true);
                            levelBoard.setTouchable(Touchable.enabled);
                            header.setTouchable(Touchable.enabled);
                            scoreBar.setTouchable(Touchable.enabled);
                            MasterProgress.markMasterGuideComplete();
                        }
                    })));
                }else{
                    // Later plays turn touch on at once.
                    levelBoard.setTouchable(Touchable.enabled);
                    header.setTouchable(Touchable.enabled);
                    scoreBar.setTouchable(Touchable.enabled);
                }
            }
            // A type 3 special pauses the grid and shows the answer event only while no master
            // find words are stored.
            if (sentences != null && sentences.type == 3 && MasterProgress.getMasterFindWords().equals("")) {
                gridModel.setPaused(true);
                scoreBar.onAnswerEvent(sentences);
                if (!GameData.isTutorialFinished(5)) {
                    GameData.setTutorialFinished(5);
                }
                header.getHelpButton().updateView();
            }
        } else return false;
        return finished;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLevelWon() {
        super.onLevelWon();

        // Pops the finished head: "12,5,9" becomes "5,9", and a single last entry leaves an empty
        // string, which the next arrangeLevel rejects.
        String dd = MasterProgress.getMasterLevelOrder();
        int comma = dd.indexOf(",");
        if(comma != -1) MasterProgress.setMasterLevelOrder(dd.substring((comma+1)));
        else MasterProgress.setMasterLevelOrder("");

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("install_days", AnalyticsEvents.daysSinceInstall());
        // Completion logs the level id before it is incremented below, so it matches the id logged
        // at start.
        params.put("level_id", (MasterProgress.getMasterLevelId() - MasterProgress.getMasterZeroLevelId()));
        AnalyticsFacade.backend.logDoodleEvent("level_complete", params);
        // The find-word total grows by this grid's note count, and then the level id moves on by
        // one.
        MasterProgress.setMasterLevelFindWordCount(MasterProgress.getMasterLevelFindWordCount() + gridModel.getNotes().length);
        MasterProgress.setMasterLevelId(MasterProgress.getMasterLevelId() + 1);
    }
}
