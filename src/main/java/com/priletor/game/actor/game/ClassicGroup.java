/*
 * Sets up a classic-mode level. It reads the chapter's Classic entry and takes grid width and word
 * count from the Hard table according to how many classic levels are cleared. It then adds rows on
 * taller screens, fills a DataModelImpl from a vocabulary part file, and passes control to
 * GameGroup.startLevel. saveData records the clear. partVocabulary is a separate routine that
 * splits each chapter's word list into three part files.
 */
package com.priletor.game.actor.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.MainGame;
import com.priletor.game.actor.game.gameFrame.GameGroup;
import com.priletor.game.data.Classes.Classic;
import com.priletor.game.data.Classes.Hard;
import com.priletor.game.data.Classes.RemixCat;
import com.priletor.game.data.Classes.RemixHard;
import com.priletor.game.data.DataModelImpl;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

/**
 * 经典模式
 */
public class ClassicGroup extends GameGroup {
    Classic classic;
    Hard hard;
    RemixCat remixCat;
    RemixHard remixHard;
    int SpecialNum = 0;
    /**
     * These three tables share one index, FilesUtils.getHardLevel, and are used only after more
     * than 14 classic clears. That index must stay between 0 and 6.
     */
    int[] colNumber = {5, 7, 8, 8, 9, 10, 11};
    int[] rowNumber = {6, 9, 9, 9, 10, 12, 13};
    int[] wordsNumber = {4, 9, 9, 12, 13, 15, 17};

    public ClassicGroup(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    public boolean startLevel(int level, int chapter) {
        totaltime = 0;
        classic = GameDataCsv.getClassic(chapter, level);
        bottomGroup.setVisible(true);
        int columns, row;
        int words;
        int wordsDirection;
        int[][] fillRule;
        String partPath;//读取词库名称
        int totalClear = FilesUtils.getClearNumber(GameType.classic);
        //保存解锁困难模式的数据
        if (totalClear == 14) {
            FilesUtils.initHardLevel();
        }
        // The Hard row is always fetched, even past 14 clears, because wordsDirection and fillRule
        // still come from it. For example, 3 clears selects Hard entry 4.
        hard = GameDataCsv.getHard(totalClear + 1);
        if (totalClear <= 14) {
            columns = hard.MatrixSize[0];
            row = hard.MatrixSize[1];
            words = hard.WordsNum;
        } else {
            //困难以后的难度会有细微变化，所有单独设置.
            int wordsNum = FilesUtils.getHardLevel();
            columns = colNumber[wordsNum];
            row = rowNumber[wordsNum];
            words = wordsNumber[wordsNum];
        }

        wordsDirection = hard.wordsDirection;
        fillRule = hard.fillRule;
        // level % 3 picks one of the three part files: level 4 uses suffix 1 and level 3 uses
        // suffix 0.
        partPath = "part/" + classic.CategoriesName + level % 3 + ".txt";
        getMainGame().getGameScreen().getGameStage().setColunms(columns);
        getMainGame().getGameScreen().getGameStage().setWordsNum(words);
        getMainGame().getGameScreen().getGameStage().setChaperName(classic.CategoriesName);
        getMainGame().getGameScreen().getGameStage().setIconName(GameDataCsv.getChapterIcon(GameType.classic, chapter));
        //检测并更新分辨率的适配
        int[] more = new int[3];
        // Extra rows depend on width and screen class. For example, 8 columns gives {2, 1, 0}, so
        // the grid is 10 rows on isToLong, 9 on isLong and 8 on isMiddle.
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
            // The base height here is the column count, so the grid starts square before the extra
            // rows are added.
            dataModel = new DataModelImpl(columns, columns + more[0]);
        } else if (MainGame.isLong) {
            dataModel = new DataModelImpl(columns, columns + more[1]);
        } else if (MainGame.isMiddle) {
            dataModel = new DataModelImpl(columns, columns + more[2]);
        } else {
            dataModel = new DataModelImpl(columns, columns);
        }
        isSuccess = dataModel.dataInit(words, wordsDirection, fillRule, partPath, 60);
        super.startLevel(level, chapter);

        // The tutorial slide is built from the first answer, which exists only after dataInit has
        // run above.
        if (!FilesUtils.getIsTutorFinished(3)) {
            middleGroup.addTutorSlide(dataModel.getAnsewer()[0]);
        }
        return isSuccess;
    }

    @Override
    public int saveData() {
        // With stage chapter id 0 the clear is saved for the current level under chapter 0 and the
        // mixed level is returned. Otherwise the Classic entry is saved and its ID is returned.
        if (getMainGame().getGameScreen().getGameStage().getChapterId() == 0) {
            FilesUtils.SaveClear(getMainGame().getGameScreen().getGameStage().getLevel(), 0);
            return FilesUtils.getMixedLv();
        } else
            FilesUtils.SaveClear(classic);
        return classic.ID;
    }

    @Override
    public void isFind(int Num) {
        super.isFind(Num);
    }

    @Override
    public void clearTutor() {
        super.clearTutor();
    }

    @Override
    public void changeColor(int Index) {
        super.changeColor(Index);
    }


    //拆分词库，分为三部分
    private void partVocabulary() {
        // Covers chapters 1 to 101, using each chapter's level-1 entry only to reach its
        // vocabulary file and category name.
        for (int i = 1; i < 102; i++) {
            classic = GameDataCsv.getClassic(i, 1);
            String[][] strT;
            String Vocabulary = classic.Vocabulary;
            String[] strings = (Gdx.files.internal("res/vocabulary/" + Vocabulary)).readString().replaceAll("\r", "").split("\n");
            strT = new String[3][strings.length / 3 + 1];
            //词汇排序
            for (int c = strings.length - 1; c > 0; c--) {
                for (int j = 0; j < strings.length - 1; j++) {
                    if (strings[j].length() > strings[j + 1].length()) {
                        String cTemp = strings[j + 1];
                        strings[j + 1] = strings[j];
                        strings[j] = cTemp;
                    }
                }
            }
            // Words are dealt round-robin: word j goes to part j % 3 at slot j / 3. With 7 words,
            // part 0 gets words 0, 3 and 6, part 1 gets 1 and 4, and part 2 gets 2 and 5. Each
            // part therefore mixes short and long words, and slots left empty stay null.
            for (int j = 0; j < strings.length; j++) {
                strT[j % 3][j / 3] = strings[j];
            }
            for (int k = 0; k < 3; k++) {
                FileHandle filePart = new FileHandle(Gdx.files.getLocalStoragePath() + "res/vocabulary/part/" +
                        classic.CategoriesName + k + ".txt");
                for (int j = 0; j < strT[k].length; j++) {
                    if (strT[k][j] == null) continue;
                    // Writes are appended, so running this again adds to any part files that
                    // already exist.
                    filePart.writeString(strT[k][j] + "\n", true);
                }
            }
        }
    }

}
