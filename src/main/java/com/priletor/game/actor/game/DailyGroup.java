/*
 * Sets up a daily puzzle from the Daily table, using a day offset wrapped around the table size,
 * and records the offset as cleared in saveData. Unlike the other modes it sets no column or word
 * counts, removes the ad slot on screens that are not long, and switches the middle group into
 * daily mode. creatdaily is a separate routine that writes missing daily matrix files.
 */
package com.priletor.game.actor.game;

import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.MainGame;
import com.priletor.game.actor.game.gameFrame.GameGroup;
import com.priletor.game.data.Classes.Daily;
import com.priletor.game.data.DataModelImpl;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.FilesUtils;

import java.util.Calendar;

public class DailyGroup extends GameGroup {
    Daily daily;
    private int dayOffset;
    private Calendar c;

    public DailyGroup(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    public boolean startLevel(int info1, int info2) {
        this.dayOffset = info1;
        if (c == null) {
            c = Calendar.getInstance();
        }
        // The offset wraps around the table, and 1 is added because entries start at 1. With 186
        // entries, offset 200 selects entry 15.
        daily = GameDataCsv.getDaily((this.dayOffset % GameDataCsv.getDailySize()) + 1);
        dataModel = new DataModelImpl(daily.MatrixSize[0], daily.MatrixSize[1]);
        dataModel.dataInit(daily);
        // Removing the ad and setting its height to 0 stops the layout from reserving space for
        // it.
        if (!MainGame.isLong) {
            removeActor(adv);
            adv.setHeight(0);
        }
        getMainGame().getGameScreen().getGameStage().setColunms(0);
        getMainGame().getGameScreen().getGameStage().setWordsNum(0);
        super.startLevel(info1, info2);
        // These daily-specific changes run after super.startLevel, so they are applied to whatever
        // the base setup built.
        middleGroup.daily();
        numberGroup.setVisible(false);
        return true;
    }

    @Override
    public int saveData() {
        FilesUtils.SaveClear(dayOffset);
        return dayOffset;
    }

    /**
     * Goes through entries 1 to 186 and generates a matrix file only where none exists yet.
     */
    private void creatdaily() {
        for (int i = 1; i < 187; i++) {
            daily = GameDataCsv.getDaily(i);
            dataModel = new DataModelImpl(daily.MatrixSize[0], daily.MatrixSize[1]);
            FileHandle file = new FileHandle("res/daily/" + daily.MatrixFile);
            if (!file.exists())
                dataModel.creatDaily(daily, file);
        }
    }

}
