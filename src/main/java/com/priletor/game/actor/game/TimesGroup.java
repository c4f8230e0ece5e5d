/*
 * Sets up a timed level. It reads the level entry for its category, time and cross count, and
 * takes grid width, word count and placement rules from the Hard table according to the number of
 * timed clears. It then adds rows on taller screens and fills a DataModelImpl from a vocabulary
 * part file. If FilesUtils.isCreateOurTestData is set, it also writes the generated grid to a text
 * file. The remaining methods are separate generators for special and video data.
 */
package com.priletor.game.actor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.MainGame;
import com.priletor.game.actor.game.gameFrame.GameGroup;
import com.priletor.game.data.Classes.Hard;
import com.priletor.game.data.Classes.Levels;
import com.priletor.game.data.DataModelImpl;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.screen.GameScreen;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.StringUtil;

public class TimesGroup extends GameGroup {
    Hard hard;
    Levels levels;

    public TimesGroup(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    public boolean startLevel(int level, int chapter) {
        levels = GameDataCsv.getLevel(chapter, level);
        getMainGame().getGameScreen().getGameStage().setChaperName(levels.CategoriesName);
        getMainGame().getGameScreen().getGameStage().setIconName(levels.CategoriesIcon);
        // Once extra() has been called, every later start on this instance gets 30 extra seconds,
        // because the flag is never cleared here.
        if (isExtra) {
            totaltime = levels.Time + 30;
        } else
            totaltime = levels.Time;
        int columns, row;
        int words;
        int wordsDirection;
        int[][] fillRule;
        int clearNumber = FilesUtils.getClearNumber(GameType.times);
        // The clear count is capped at the last Hard entry. For example, with 20 entries and 25
        // clears the index is 19, which selects entry 20.
        int hardIndex = clearNumber >= GameDataCsv.getHardSize() ? GameDataCsv.getHardSize() - 1 : clearNumber;
        hard = GameDataCsv.getHard(hardIndex + 1);
        columns = hard.MatrixSize[0];
        // The grid starts square, and the screen-class table below adds rows: 8 columns on
        // isToLong gives 8 by 10.
        row = columns;
        words = hard.WordsNum;
        wordsDirection = hard.wordsDirection;
        fillRule = hard.fillRule;
        //检测并更新分辨率的适配
        int[] more = new int[3];
        if (columns < 7) {
            more[0] = 1;
            more[1] = 0;
            more[2] = 0;
        } else if (columns < 9) {
            more[0] = 2;
            more[1] = 1;
            more[2] = 0;
        } else {
            more[0] = 3;
            more[1] = 2;
            more[2] = 1;
        }
        if (MainGame.isToLong) {
            dataModel = new DataModelImpl(columns, row + more[0]);
        } else if (MainGame.isLong) {
            dataModel = new DataModelImpl(columns, row + more[1]);
        } else if (MainGame.isMiddle) {
            dataModel = new DataModelImpl(columns, row + more[2]);
        } else {
            dataModel = new DataModelImpl(columns, row);
        }
        // level % 3 selects one of the category's three vocabulary part files.
        String partPath = "part/" + levels.CategoriesName + level % 3 + ".txt";
        isSuccess = dataModel.dataInit(words, wordsDirection, fillRule, partPath, levels.crossNum);
        if (isSuccess && FilesUtils.isCreateOurTestData) {
            outputData();
        }
        super.startLevel(level, chapter);
        if (level == 1 && chapter == 1 && !FilesUtils.getIsTutorFinished(3)) {
            middleGroup.addTutorSlide(dataModel.getAnsewer()[0]);
        }
        // Columns and word count are passed to the stage only after super.startLevel here.
        getMainGame().getGameScreen().getGameStage().setColunms(columns);
        getMainGame().getGameScreen().getGameStage().setWordsNum(words);
        return isSuccess;
    }

    /**
     * Writes each grid row as one line, then the answer strings on the last line separated by
     * single spaces. The first free file for the level is chosen by trying suffixes -1, -2 and so
     * on.
     */
    private void outputData() {
        char[][] chars = dataModel.getChars();
        String[] strT = dataModel.getStrT();
        String id = levels.LevelID + "";
        // The level id is padded to two digits, so 7 becomes "07".
        if (levels.LevelID < 10)
            id = "0" + id;
        FileHandle file = new FileHandle(Gdx.files.getLocalStoragePath() + "LevelDataForOur\\"
                + GameScreen.testNum + levels.CategoriesName + id + "" + "-" + 1 + ".txt");
        int i = 1;
        // Probing stops at the first file whose length is 0, which is where the output goes.
        while (file.length() > 0) {
            i++;
            file = new FileHandle(Gdx.files.getLocalStoragePath() +
                    "LevelDataForOur\\" + GameScreen.testNum + levels.CategoriesName + id + "" + "-" + i + ".txt");
        }
        // Deleting first makes the appends below start from an empty file.
        file.delete();

        i = 0;
        for (int k = 0; k < chars.length; k++) {
            for (int j = 0; j < chars[k].length; j++)
                file.writeString(chars[k][j] + "", true);
            file.writeString("\n", true);
        }
        // A space is written only between words, so the line has no trailing space.
        while (i < strT.length) {
            file.writeString(StringUtil.StringEdit(strT[i]), true);
            i++;
            if (i < strT.length)
                file.writeString(" ", true);
        }
    }

    @Override
    public int saveData() {
        FilesUtils.SaveClear(levels);
        return levels.ID;
    }

    public void extra() {
        this.isExtra = true;
    }


    //避免重复创建特殊数据用的。
    private void createSpecial() {
        // Generates 300 special files, skipping any that exist. Files 1 to 150 use 8 and the rest
        // use 10. The level index i % 30 + 1 cycles 2 to 30, then 1. dataModel must already have
        // been created by an earlier startLevel.
        for (int i = 1; i <= 300; i++) {
            levels = GameDataCsv.getLevel(1, i % 30 + 1);
            FileHandle file = new FileHandle("res/special/newSpecial" + i + ".txt");
            int num = i <= 150 ? (8) : (10);
            if (!file.exists()) {
                dataModel.creatSpecial(levels, file, num);
            }
        }
    }

    /**
     * The name selects the generator call: 0 uses 10 with ANIMALS.txt, 1 uses 8 with SPRING.txt, 2
     * uses 8 with FALL.txt, and 3 uses 14 with no vocabulary file. Any other value writes nothing.
     */
    public void createVideo(int name) {
        FileHandle file = new FileHandle("res/tuiguang/video-" + name + ".txt");
        if (name == 0)
            dataModel.creatVideo(file, 10, "ANIMALS.txt");
        else if (name == 1)
            dataModel.creatVideo(file, 8, "SPRING.txt");
        else if (name == 2) {
            String[] S = {"PARIS", "ITALY", "SPAIN", "USA"};
            dataModel.creatVideo(file, 8, "FALL.txt");
        }
        if (name == 3) {
            dataModel.creatVideo(file, 14);
        }
    }
}
