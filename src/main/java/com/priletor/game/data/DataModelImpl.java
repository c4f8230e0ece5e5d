/*
 * Builds and loads word-search grids: it places target words into a rowSum × colSum character
 * grid, pads the free cells with letters, and records each word's start and end cell in ansewer.
 * Generation runs through creatChars, which repeatedly asks insertWords for a start cell and
 * direction that fit, then hands the grid to fillway2 and fillway1. dataInit and the creat*
 * writers retry around creatChars and read the shared isSuceedcreatChars flag it sets. The
 * special, daily and video loaders instead read a prepared file of grid lines, word lines and
 * "[x1, y1, x2, y2]" answer lines, the same layout the creat* methods write. vocabulary,
 * vocabularyList, strTarget, ansewer and charData are shared between these steps, so the word pool
 * must be filled (getDataV or getSpecialV) before words are drawn, and charData serves as the cell
 * mask for the next generation.
 */
package com.priletor.game.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.priletor.game.MainGame;
import com.priletor.game.data.Classes.Classic;
import com.priletor.game.data.Classes.Daily;
import com.priletor.game.data.Classes.Levels;
import com.priletor.game.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Grid cells are addressed as [row][column]: a PointData x and the first and third ansewer columns
 * are rows, while y and the second and fourth columns are columns.
 */
public class DataModelImpl implements IDataModel {
    public DataModelImpl(int colSum, int rowSum) {
        this.rowSum = rowSum;
        this.colSum = colSum;
        data = new int[rowSum][colSum];
        charData = new char[rowSum][colSum];
        bgInsertType = new int[rowSum][colSum][4];
        isInside = new boolean[rowSum][colSum];
        vocabularyList = new ArrayList<String>();
        insertWordList = new ArrayList<String>();
        // insertWordList holds the 26 single letters "A" to "Z". fillway1 draws padding letters
        // from it, and getSpecialV copies it before drawing the excluded letters.
        for (int i = 0; i < 26; i++) {
            insertWordList.add("" + (char) ('A' + i));
        }
        // Every cell starts inside the board with no background corner pieces; dataInit(Daily)
        // recomputes both from the loaded grid.
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                for (int k = 0; k < 4; k++) {
                    bgInsertType[i][j][k] = 0;
                }
                isInside[i][j] = true;
            }
        }
    }



    /**
     * True when a placement runs along a border: either a start in the first or last column with a
     * vertical direction (wayY 0), or a start in the first or last row with a horizontal direction
     * (wayX 0). Diagonals have both steps non-zero, so they never count. Callers pass colSum as
     * nSumX and rowSum as nSumY. Example: start (0, 3) with direction 0 lies along row 0 and
     * returns true.
     */
    private boolean isOnEdge(int x, int y, int nSumX, int nSumY, int how) {
        if ((y == 0 || y == nSumX - 1) && wayY[how] == 0) {
            return true;
        }
        return (x == 0 || x == nSumY - 1) && wayX[how] == 0;
    }

    /**
     * 判断两条线段是否相交于非整数位置（看似交叉但不共用字母）
     *
     * @return 两条线段相交且交点横坐标不规整时返回true
     */
    private boolean isFakeCross(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        float x, y;
        // m is the cross-product determinant of the two directions. Zero means the segments are
        // parallel or one of them is a single point, and such pairs are never reported.
        float m = (y2 - y1) * (x3 - x4) - (x2 - x1) * (y3 - y4);
        if (m == 0) {
            return false;
        }
        // x and y are where the two infinite lines meet; bOn4Side keeps that point only when it
        // lies within both segments' ranges. Example: (0,0)-(1,1) against (0,1)-(1,0) gives m =
        // -2, and the lines meet at (0.5, 0.5), inside both segments.
        x = ((x2 - x1) * (x3 - x4) * (y3 - y1) - x3 * (x2 - x1) * (y3 - y4) + x1 * (y2 - y1) * (x3 - x4))
                / m;
        y = ((y2 - y1) * (y3 - y4) * (x3 - x1) - y3 * (y2 - y1) * (x3 - x4) + y1 * (x2 - x1) * (y3 - y4))
                / (-m);
        // 交点是否在两条线段上
        boolean bOn4Side = ((x - x1) * (x - x2) <= 0) && ((x - x3) * (x - x4) <= 0) && ((y - y1) * (y - y2) <= 0)
                && ((y - y3) * (y - y4) <= 0);

        // 路径显示不规整
        boolean bIsInteger = ((int) (x * 10)) == (int) x * 10;
        // Only x is tested, and only to one decimal place. x = 0.5 gives (int)5 against 0, so the
        // diagonal pair above is a fake cross; x = 3.0 gives 30 == 30 and counts as a real shared
        // cell.
        return bOn4Side && !bIsInteger;
    }

    /**
     * 判断拟插入的单词(x1, y1, direction)与前 ansCount 个已插入的单词是否违规。
     */
    private boolean isAnsFakeCross(float x1, float y1, int direction, int length, int ansCount) {
        // The end cell lies length - 1 steps from the start. It is compared with the first
        // ansCount rows of ansewer, which must already hold the words placed earlier in the
        // current attempt.
        float x2, y2, x3, y3, x4, y4;
        x2 = x1 + wayX[direction] * (length - 1);
        y2 = y1 + wayY[direction] * (length - 1);
        for (int i = 0; i < ansCount; i++) {
            x3 = ansewer[i][0];
            y3 = ansewer[i][1];
            x4 = ansewer[i][2];
            y4 = ansewer[i][3];
            if (isFakeCross(x1, y1, x2, y2, x3, y3, x4, y4)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Candidate placement: start row x, start column y, and direction as an index into wayX/wayY.
     */
    class PointData {
        PointData(int x, int y, int direction) {
            this.x = x;
            this.y = y;
            this.direction = direction;
        }

        int x;
        int y;
        int direction;
    }

    /**
     * Variant of insertWords that favours fake crosses. While fewer than half of answerSum words
     * are placed, it only tries a diagonal direction (indices 4 to 7). It returns a random
     * empty-cell placement that fake-crosses an earlier word if one exists, otherwise any
     * empty-cell placement, otherwise null.
     */
    private PointData insertWordsBTest(String word, char chars[][], int Percent, int edgePercent, int answerCount,
                                       int crossPercent, int answerSum) {
        int length = word.length();
        final ArrayList<PointData> wordsAddOk = new ArrayList<PointData>();
        final ArrayList<PointData> wordsAddOk2 = new ArrayList<PointData>();
        final ArrayList<PointData> wordsAddOk3 = new ArrayList<PointData>();

        // One direction is drawn per call, so null only means the word does not fit in that
        // direction.
        int number = random.nextInt(8);
        if (answerCount < answerSum / 2)
            number = random.nextInt(4) + 4;
        int i = wayX[number] * (length - 1);
        int j = wayY[number] * (length - 1);
        int flag;
        // k and l run over start cells whose end cell, offset by (i, j), stays in the grid. For a
        // 5-letter word in direction 3 (wayX -1), i = -4, so k starts at 4.
        for (int k = Math.max(0, -i); k < rowSum && k + i < rowSum; k++) {
            for (int l = Math.max(0, -j); l < colSum && l + j < colSum; l++) {
                // flag ends as 0 when every cell is 'a' (free), as 1 when at least one cell
                // already holds the matching letter and none conflicts, and as -1 at the first
                // conflicting cell.
                flag = 0;
                for (int x = 0; x < length; x++) {
                    if (chars[k + wayX[number] * x][l + wayY[number] * x] == 'a') {
                        continue;
                    } else if (chars[k + wayX[number] * x][l + wayY[number] * x] == word.charAt(x)) {
                        flag = 1;
                    } else {
                        flag = -1;
                        break;
                    }
                }

                if (flag == 0) {
                    wordsAddOk.add(new PointData(k, l, number));
                    if (isAnsFakeCross(k, l, number, length, answerCount)) {
                        wordsAddOk3.add(new PointData(k, l, number));
                    }
                } else if (flag == 1) {
                    wordsAddOk2.add(new PointData(k, l, number));
                }
            }

        }
        if (wordsAddOk3.size() > 0) {
            int data = random.nextInt(wordsAddOk3.size());
            return new PointData(wordsAddOk3.get(data).x, wordsAddOk3.get(data).y, wordsAddOk3.get(data).direction);
        }

        else if (wordsAddOk.size() > 0) {
            int data = random.nextInt(wordsAddOk.size());
            return new PointData(wordsAddOk.get(data).x, wordsAddOk.get(data).y, wordsAddOk.get(data).direction);
        }
        else {
            return null;
        }

    }

    /**
     * Picks a start cell and direction for word in chars, or returns null. Cells equal to 'a' are
     * free, and any other character must equal the word's letter at that position. Percent is the
     * chance out of 100 of taking a placement that reuses existing letters when one exists.
     * edgePercent and crossPercent are per-cell chances of rejecting empty-cell placements that
     * run along a border or that fake-cross the first answerCount words.
     */
    private PointData insertWords(String word, char chars[][], int Percent, int edgePercent, int answerCount,
                                  int crossPercent) {
        random.nextInt(100);
        int length = word.length();
        final ArrayList<PointData> wordsAddOk = new ArrayList<PointData>();
        final ArrayList<PointData> wordsAddOk2 = new ArrayList<PointData>();

        // Only one random direction is scanned per call, so a null return tells the caller to try
        // again, not that the word fits nowhere.
        int number = random.nextInt(8);
        int i = wayX[number] * (length - 1);
        int j = wayY[number] * (length - 1);
        int flag;
        boolean edgePercentFlag, crossPercentFlag;
        // The start ranges keep every letter inside the grid: with direction 6 (wayY -1) and
        // length 4, j = -3, so l starts at column 3.
        for (int k = Math.max(0, -i); k < rowSum && k + i < rowSum; k++) {
            for (int l = Math.max(0, -j); l < colSum && l + j < colSum; l++) {
                flag = 0;
                // Same classification as in insertWordsBTest. Only flag 0 placements go through
                // the edge and cross filters below; flag 1 placements are kept unfiltered.
                for (int x = 0; x < length; x++) {
                    if (chars[k + wayX[number] * x][l + wayY[number] * x] == 'a') {
                        continue;
                    } else if (chars[k + wayX[number] * x][l + wayY[number] * x] == word.charAt(x)) {
                        flag = 1;
                    } else {
                        flag = -1;
                        break;
                    }
                }

                // Both rolls are made for each start cell. The edge roll is checked first, so when
                // it succeeds only border placements are dropped for that cell and fake crosses
                // are not tested.
                edgePercentFlag = random.nextInt(100) < edgePercent;
                crossPercentFlag = random.nextInt(100) < crossPercent;

                if (flag == 0) {
                    if (edgePercentFlag) {
                        if (!isOnEdge(k, l, colSum, rowSum, number))
                            wordsAddOk.add(new PointData(k, l, number));
                    } else if (crossPercentFlag) {
                        if (!isAnsFakeCross(k, l, number, length, answerCount)) {
                            wordsAddOk.add(new PointData(k, l, number));
                        }
                    } else
                        wordsAddOk.add(new PointData(k, l, number));
                } else if (flag == 1) {
                    wordsAddOk2.add(new PointData(k, l, number));
                }
            }
        }
        int data;
        // With Percent 100, as passed by the creatChars overload, an overlapping placement is
        // always taken when one exists, because nextInt(100) is always below 100. With Percent 0
        // only empty-cell placements are used.
        if (random.nextInt(100) < Percent && wordsAddOk2.size() > 0) {
            data = random.nextInt(wordsAddOk2.size());
            return new PointData(wordsAddOk2.get(data).x, wordsAddOk2.get(data).y, wordsAddOk2.get(data).direction);
        } else if (wordsAddOk.size() > 0) {
            data = random.nextInt(wordsAddOk.size());
            return new PointData(wordsAddOk.get(data).x, wordsAddOk.get(data).y, wordsAddOk.get(data).direction);
        } else {
            return null;
        }
    }

    /**
     * Same as the five-argument creatChars with fillWay1 = 100, so insertWords takes an
     * overlapping placement whenever it finds one.
     */
    private char[][] creatChars(final String[] target, int ways, int wordTargetNum, int[][] fillRule) {
        return creatChars(target, ways, wordTargetNum, fillRule, 100);
    }

    /**
     * Loads a prepared grid from path. The file holds rowSum lines of at least colSum characters,
     * then 9 word lines, then 9 answer lines of the form "[x1, y1, x2, y2]". All nine words are
     * drawn in random order, and each answer row travels with its word.
     */
    @Override
    public void dataSpecialvideo(String path) {
        String[] text = Gdx.files.internal(path).readString().replaceAll("\r", "").split("\n");
        strTarget = new String[9];
        ansewer = new int[9][4];
        List<String> words = new ArrayList<String>();
        List<int[]> answers = new ArrayList<int[]>();
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                charData[i][j] = text[i].charAt(j);
            }
        }
        for (int i = rowSum; i < rowSum + 9; i++) {
            words.add(text[i]);
        }
        for (int i = rowSum + 9; i < rowSum + 18; i++) {
            // substring drops the enclosing brackets, and split(", ") matches the separator that
            // Arrays.toString writes in the creat* methods.
            String[] ansCharsTemp = text[i].substring(1, text[i].length() - 1).split(", ");
            int[] ans = new int[4];
            for (int j = 0; j < 4; j++) {
                ans[j] = Integer.valueOf(ansCharsTemp[j]);
            }
            answers.add(ans);
        }
        // Removing the drawn index from both lists keeps word i paired with answer i and makes
        // every draw distinct.
        for (int i = 0; i < 9; i++) {
            int index = random.nextInt(words.size());
            strTarget[i] = words.get(index);
            ansewer[i] = answers.get(index);
            words.remove(index);
            answers.remove(index);
        }
        // Both arrays are passed together so that row k of ansewer can stay paired with word k
        // after reordering.
        StringUtil.StringSortingByAlphabet(strTarget, ansewer);
    }

    /**
     * Chooses one of 150 prepared files for the current grid height and draws level.WordsNum of
     * its 19 words, so WordsNum must be at most 19.
     */
    @Override
    public boolean dataSpecialInit(Levels level) {
        // 每种尺寸对应 150 个特殊关卡文件
        int start;
        // Example: rowSum 12 gives files 151 to 300; any height other than 11, 12 or 13 uses 451
        // to 600.
        if (rowSum == 11) {
            start = 1;
        } else if (rowSum == 12) {
            start = 151;
        } else if (rowSum == 13) {
            start = 301;
        } else {
            start = 451;
        }
        int num = random.nextInt(150) + start;
        // Redraws while the number is already in MainGame.SpecialUseList. At a collision the list
        // is cleared once it holds 50 or more entries. Below that size, at most 49 of the 150
        // numbers can be taken, so a fresh number is eventually reached.
        while (MainGame.SpecialUseList.contains(num)) {
            if (MainGame.SpecialUseList.size() >= 50) {
                MainGame.SpecialUseList.clear();
            }
            num = random.nextInt(150) + start;
        }
        FileHandle fileHandle = Gdx.files.internal("res/special/special" + num + ".txt");
        MainGame.SpecialUseList.add(num);
        // File layout: rowSum grid lines, then 19 word lines, then 19 answer lines.
        String[] text = fileHandle.readString().replaceAll("\r", "").split("\n");
        strTarget = new String[level.WordsNum];
        ansewer = new int[level.WordsNum][4];
        List<String> words = new ArrayList<String>();
        List<int[]> answers = new ArrayList<int[]>();
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                charData[i][j] = text[i].charAt(j);
            }
        }
        for (int i = rowSum; i < rowSum + 19; i++) {
            words.add(text[i]);
        }
        for (int i = rowSum + 19; i < rowSum + 38; i++) {
            String[] ansCharsTemp = text[i].substring(1, text[i].length() - 1).split(", ");
            int[] ans = new int[4];
            for (int j = 0; j < 4; j++) {
                ans[j] = Integer.valueOf(ansCharsTemp[j]);
            }
            answers.add(ans);
        }
        // Drawing without replacement from the 19 words gives distinct words, with answers kept
        // aligned by index.
        for (int i = 0; i < level.WordsNum; i++) {
            int index = random.nextInt(words.size());
            strTarget[i] = words.get(index);
            ansewer[i] = answers.get(index);
            words.remove(index);
            answers.remove(index);
        }
        StringUtil.StringSortingByAlphabet(strTarget, ansewer);
        return true;
    }

    /**
     * Same selection and parsing as the Levels version, sized by classic.WordsNum, which must not
     * exceed the 19 words in each file.
     */
    @Override
    public boolean dataSpecialInit(Classic classic) {
        // 每种尺寸对应 150 个特殊关卡文件
        int start;
        if (rowSum == 11) {
            start = 1;
        } else if (rowSum == 12) {
            start = 151;
        } else if (rowSum == 13) {
            start = 301;
        } else {
            start = 451;
        }
        int num = random.nextInt(150) + start;
        while (MainGame.SpecialUseList.contains(num)) {
            if (MainGame.SpecialUseList.size() >= 50) {
                MainGame.SpecialUseList.clear();
            }
            num = random.nextInt(150) + start;
        }
        FileHandle fileHandle = Gdx.files.internal("res/special/special" + num + ".txt");
        if (fileHandle == null)
            return false;
        MainGame.SpecialUseList.add(num);
        String[] text = fileHandle.readString().replaceAll("\r", "").split("\n");
        strTarget = new String[classic.WordsNum];
        ansewer = new int[classic.WordsNum][4];
        List<String> words = new ArrayList<String>();
        List<int[]> answers = new ArrayList<int[]>();
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                charData[i][j] = text[i].charAt(j);
            }
        }
        for (int i = rowSum; i < rowSum + 19; i++) {
            words.add(text[i]);
        }
        for (int i = rowSum + 19; i < rowSum + 38; i++) {
            String[] ansCharsTemp = text[i].substring(1, text[i].length() - 1).split(", ");
            int[] ans = new int[4];
            for (int j = 0; j < 4; j++) {
                ans[j] = Integer.valueOf(ansCharsTemp[j]);
            }
            answers.add(ans);
        }
        for (int i = 0; i < classic.WordsNum; i++) {
            int index = random.nextInt(words.size());
            strTarget[i] = words.get(index);
            ansewer[i] = answers.get(index);
            words.remove(index);
            answers.remove(index);
        }
        StringUtil.StringSortingByAlphabet(strTarget, ansewer);
        return true;
    }

    /**
     * Generates a new puzzle from the word list res/vocabulary/vocalPath. It draws wordTargetNum
     * words no longer than the shorter grid side, then makes up to 100 attempts to place them,
     * shortening words and lowering the count when attempts fail. Returns whether the last attempt
     * placed every word; charData and ansewer hold that attempt either way.
     */
    @Override
    public boolean dataInit(int wordTargetNum, int wordsDirection, int[][] fillRule, String vocalPath, int fillWay1) {
        FileHandle fileHandle;
        fileHandle = Gdx.files.internal("res/vocabulary/" + vocalPath);
        if (fileHandle == null)// 文件不存在
            return false;

        // Carriage returns are removed first, so files with either line ending split into one word
        // per line.
        vocabulary = fileHandle.readString().replaceAll("\r", "").split("\n");

        strTarget = new String[wordTargetNum];
        ansewer = new int[wordTargetNum][4];

        // getDataV must run before getOneStrTarget, which relies on vocabularyList being sorted by
        // length.
        getDataV();
        for (int i = 0; i < wordTargetNum; i++) {
            strTarget[i] = getOneStrTarget(Math.min(colSum, rowSum));
        }

        isSuceedcreatChars = false;
        int t_wordTargetNum = wordTargetNum;
        for (int trytime = 0; !isSuceedcreatChars && trytime < 100; trytime++) {
            // The target count drops by one every 30 attempts. With wordTargetNum 12, attempts
            // 0–29 use 12 words, 30–59 use 11, 60–89 use 10 and 90–99 use 9.
            int n = wordTargetNum - trytime / 30;
            // Drawn words are removed from vocabularyList, so the pool is rebuilt once fewer than
            // 30 remain.
            if (vocabularyList.size() < 30) {
                getDataV();
            }

            // When n changes, both arrays are resized and every word is redrawn from a rebuilt
            // pool.
            if (t_wordTargetNum != n) {
                strTarget = new String[n];
                ansewer = new int[n][4];

                getDataV();
                for (int i = 0; i < n; i++) {
                    strTarget[i] = getOneStrTarget(Math.min(colSum, rowSum));
                }
                t_wordTargetNum = n;
            }
            // Any word shorter than 3 letters, including "" from getOneStrTarget, skips placement
            // this round and goes straight to the adjustment below.
            boolean bint = true;
            for (int i = 0; i < n; i++) {
                if (strTarget[i].length() < 3) {
                    isSuceedcreatChars = false;
                    bint = false;
                }
            }

            if (bint) {
                // charData is replaced even when placement fails, so the next attempt uses this
                // grid as its mask; creatChars only closes cells holding '0'.
                charData = creatChars(strTarget, wordsDirection, wordTargetNum, fillRule, fillWay1);
            }
            if (!isSuceedcreatChars) { // 调整单词
                // On failure, one word of at least average length is swapped for a shorter one.
                // Example: lengths 8, 6, 5, 3 give an average of 5.5, so num = 2. Index 1 selects
                // the 6-letter word, which is replaced by a word of at most (int)(6 × 0.6) = 3
                // letters. num is never zero, because the longest word is always at least the
                // average.
                float countAvg = 0;
                int num = 0;
                for (int i = 0; i < n; i++) {
                    countAvg += strTarget[i].length();
                }
                countAvg = countAvg * 1.0f / n;
                for (int i = 0; i < n; i++) {

                    if (strTarget[i].length() >= countAvg) {
                        num++;
                    }
                }
                int index = random.nextInt(num);
                int j = 0;
                int count2 = 0;
                // j becomes the (index + 1)-th word that meets the average.
                for (int i = 0; i < n; i++) {
                    if (strTarget[i].length() >= countAvg) {
                        count2++;
                    }
                    if (count2 == index + 1) {
                        j = i;
                        break;
                    }
                }

                String str = getOneStrTarget((int) (strTarget[j].length() * 0.6f));
                // An empty result means no pool word is short enough, so the old word stays.
                if (str.length() > 0) {
                    strTarget[j] = str;
                }
            }

        }
        // ansewer rows follow creatChars' placement order, which matches strTarget after its
        // in-place sort by length.
        StringUtil.StringSortingByAlphabet(strTarget, ansewer);

        return isSuceedcreatChars;
    }

    /**
     * Places the caller's words, adopting that same array and reordering it; the current charData
     * is the cell mask. Up to 100 creatChars calls are made, each with its own 30 attempts, with
     * no overlap preference (fillWay1 0) and no word substitution.
     */
    @Override
    public boolean dataInit(String[] strTarget) {
        this.strTarget = strTarget;
        ansewer = new int[this.strTarget.length][4];
        int[][] fillRule = new int[3][2];

        // fillRule is all zeros, so fillway2 plants no fragments. isSuceedcreatChars is reset
        // first, so the loop always runs.
        isSuceedcreatChars = false;
        for (int trytime = 0; !isSuceedcreatChars && trytime < 100; trytime++) {
            this.charData = creatChars(this.strTarget, 0, this.strTarget.length, fillRule, 0);
        }

        StringUtil.StringSortingByAlphabet(this.strTarget, ansewer);

        return isSuceedcreatChars;
    }

    /**
     * Reads a fixed CSV file of word,count lines into a map, keyed by the first field with the
     * second parsed as an int; a later duplicate word overwrites the earlier count. A missing file
     * or read error is printed and yields the map built so far. A line lacking a second field or
     * with a non-numeric count throws out of the method, since only IOExceptions are caught.
     */
    public static HashMap<String, Integer> load_dict() {
        HashMap<String, Integer> word_dict = new HashMap<String, Integer>();
        BufferedReader DataIn = null;
        try {
            DataIn = new BufferedReader(new FileReader(new File("D:\\wordchum_words.csv")));
            String line;
            line = DataIn.readLine();
            while (line != null) {
                String[] temp = line.split(",");
                word_dict.put(temp[0], Integer.parseInt(temp[1]));
                line = DataIn.readLine();
            }
            DataIn.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the reader on every path; closing an already closed
            // BufferedReader has no effect.
            if (DataIn != null) {
                try {
                    DataIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return word_dict;
    }

    @Override
    public boolean dataInitForVideo(String str) {
        FileHandle fh = Gdx.files.internal(str);
        String string = fh.readString();
        string = StringUtil.StringUp(string);
        string = string.replaceAll("\r", "");
        // split discards trailing empty strings, so a final newline does not add to the line count
        // used for W.
        String[] videoData = string.split("\n");
        strTarget = new String[(videoData.length - rowSum) / 2];
        ansewer = new int[strTarget.length][4];

        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                charData[i][j] = videoData[i].charAt(j);
            }
        }
        for (int i = 0; i < strTarget.length; i++) {
            strTarget[i] = videoData[i + rowSum];
        }
        for (int i = rowSum + strTarget.length; i < videoData.length; i++) {
            String[] ansCharsTemp = videoData[i].substring(1, videoData[i].length() - 1).split(", ");
            for (int j = 0; j < 4; j++) {
                ansewer[i - rowSum - strTarget.length][j] = Integer.valueOf(ansCharsTemp[j]);
            }
        }
        return true;
    }

    /**
     * Loads res/daily/ + MatrixFile: rowSum grid lines, in which ' ' marks a cell outside the
     * board shape, then WordsNum word lines, then the answer lines. It also derives the background
     * corner types and the inside/outside map from the grid.
     */
    @Override
    public void dataInit(Daily dailyLevel) {
        FileHandle fileHandle = null;
        fileHandle = Gdx.files.internal("res/daily/" + dailyLevel.MatrixFile);
        String text0 = fileHandle.readString().replaceAll("\r", "");
        String[] text = text0.split("\n");
        strTarget = new String[dailyLevel.WordsNum];
        ansewer = new int[dailyLevel.WordsNum][4];
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                charData[i][j] = text[i].charAt(j);
            }
        }
        // Both helpers read charData, so the grid must be fully loaded before this loop.
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                bgInsertType[i][j] = setBgInsertType(i, j);
                isInside[i][j] = setIsInside(i, j);
            }
        }

        // A blank cell still marked inside becomes outside when it touches an outside cell above,
        // below, left or right. Repeating the sweep five times lets this spread through blank gaps
        // that setIsInside's straight-line test marked inside. Border cells are skipped so the i ±
        // 1 and j ± 1 lookups stay in range.
        for (int k = 0; k < 5; k++) {
            for (int i = 1; i < rowSum - 1; i++) {
                for (int j = 1; j < colSum - 1; j++) {
                    if (isInside[i][j] && charData[i][j] == ' '
                            && (!isInside[i - 1][j] || !isInside[i + 1][j] || !isInside[i][j - 1] || !isInside[i][j + 1])) {
                        isInside[i][j] = false;
                    }
                }
            }

        }

        for (int i = rowSum; i < rowSum + dailyLevel.WordsNum; i++) {
            strTarget[i - rowSum] = text[i];
        }
        // Every line after the words is an answer row, and answer i belongs to word i in file
        // order.
        for (int i = rowSum + dailyLevel.WordsNum; i < text.length; i++) {
            String[] ansCharsTemp = text[i].substring(1, text[i].length() - 1).split(", ");
            for (int j = 0; j < 4; j++) {
                ansewer[i - rowSum - dailyLevel.WordsNum][j] = Integer.valueOf(ansCharsTemp[j]);
            }
        }

    }

    /**
     * A letter cell is always inside. A blank cell is inside only when each of the four straight
     * lines from it (up, left, down and right, to the grid edge) meets a letter; bIsCover[d]
     * records that direction d reaches the edge without one. Example: a blank with letters above,
     * below and to the left but none to the right is outside.
     */
    private boolean setIsInside(int i, int j) {
        boolean bIsCover[] = {true, true, true, true};
        if (charData[i][j] != ' ') {
            return true;
        }
        for (int k = 0; k < i; k++) {
            if (charData[k][j] != ' ') {
                bIsCover[0] = false;
            }
        }
        for (int k = 0; k < j; k++) {
            if (charData[i][k] != ' ') {
                bIsCover[1] = false;
            }
        }
        // The down and right scans start at the cell itself, which is blank here, so in effect
        // they test only the cells beyond it.
        for (int k = i; k < rowSum; k++) {
            if (charData[k][j] != ' ') {
                bIsCover[2] = false;
            }
        }
        for (int k = j; k < colSum; k++) {
            if (charData[i][k] != ' ') {
                bIsCover[3] = false;
            }
        }

        // The loop leaves bIsAnyCover true once any direction is uncovered, so it is the OR of the
        // four flags.
        boolean bIsAnyCover = false;
        for (int k = 0; k < 4; k++) {
            if (!bIsAnyCover && !bIsCover[k]) {
                bIsAnyCover = false;
            } else {
                bIsAnyCover = true;
            }
        }
        return !bIsAnyCover;
    }

    /**
     * For each corner of cell (i, j), returns a shape code from its two edge neighbours and the
     * diagonal between them; cells outside the grid count as blank. Corner 0 is up-right
     * (neighbours up and right), 1 is down-right, 2 is down-left and 3 is up-left. Code 1 means
     * both edge neighbours hold letters. Code 2 means only the first holds one and the diagonal is
     * blank, and code 3 means only the second does and the diagonal is blank. Every other case
     * gives 0.
     */
    private int[] setBgInsertType(int i, int j) {
        int[] result = new int[4];
        int k;
        boolean bTyp1, bTyp2, bTyp3;
        final int[] k1 = {-1, 0, 1, 0}, l1 = {0, 1, 0, -1}, k2 = {-1, 1, 1, -1}, l2 = {1, 1, -1, -1};
        for (int index = 0; index < 4; index++) {
            // k is the next edge neighbour clockwise, wrapping from 3 back to 0.
            k = index + 1;
            k %= 4;
            bTyp1 = (i + k1[index]) >= 0 && (i + k1[index]) < rowSum && (j + l1[index]) >= 0
                    && (j + l1[index]) < colSum && charData[i + k1[index]][j + l1[index]] != ' ';
            bTyp2 = (i + k1[k]) >= 0 && (i + k1[k]) < rowSum && (j + l1[k]) >= 0 && (j + l1[k]) < colSum
                    && charData[i + k1[k]][j + l1[k]] != ' ';
            bTyp3 = (i + k2[index]) >= 0 && (i + k2[index]) < rowSum && (j + l2[index]) >= 0
                    && (j + l2[index]) < colSum && (charData[i + k2[index]][j + l2[index]]) != ' ';
            result[index] = 0;
            if (bTyp1 && bTyp2) {
                result[index] = 1;
            }
            if (bTyp1 && !bTyp2 && !bTyp3) {
                result[index] = 2;
            }
            if (bTyp2 && !bTyp1 && !bTyp3) {
                result[index] = 3;
            }
        }
        // The four outer grid corners are forced to code 1 at their outer corner. The fixed
        // indices 12 and 10 match those corners on a grid of 13 rows and 11 columns.
        if (i == 0 && j == 0) {
            result[3] = 1;
        }
        if (i == 12 && j == 0) {
            result[2] = 1;
        }
        if (i == 12 && j == 10) {
            result[1] = 1;
        }
        if (i == 0 && j == 10) {
            result[0] = 1;
        }
        return result;
    }

    /**
     * Returns the live array, indexed [row][column][corner], so changes made by a caller are seen
     * here.
     */
    @Override
    public int[][][] getBgInsertType() {
        return bgInsertType;
    }

    /**
     * Returns the live inside map; it stays all true unless dataInit(Daily) has run.
     */
    @Override
    public boolean[][] isInside() {
        return isInside;
    }

    /**
     * Builds a special puzzle of arrSize rows and writes it to special. getSpecialV is retried
     * until more than 50 words avoid a random set of 16–20 letters. Then 12 words are drawn so
     * that none contains an earlier pick, and creatChars is called until it places all 12 on an
     * open grid. The file gets the grid rows, the 12 words, their "[x1, y1, x2, y2]" answer lines,
     * and finally the letters that were not excluded, appended with no line breaks.
     */
    @Override
    public void creatSpecial(Levels level, FileHandle special, int arrSize) {

        while (!getSpecialV()) {
        }
        getStrTarget();
        this.rowSum = arrSize;

        charData = new char[arrSize][colSum];
        String[] strTarget0 = new String[strTarget.length];

        for (int i = 0; i < strTarget.length; i++) {
            strTarget0[i] = strTarget[i].replaceAll(" ", "");
        }
        charData[0][0] = 'a';
        isSuceedcreatChars = false;
        while (!isSuceedcreatChars) {
            getDataV();
            for (int i = 0; i < strTarget.length; i++) {
                strTarget[i] = getOneStrTarget(Math.min(colSum, rowSum));
            }
            // creatChars sorts strTarget0 in place, so after the loop ansewer row k belongs to
            // strTarget0[k]; this is why strTarget is then pointed at it.
            charData = creatChars(strTarget0, level.wordsDirection, 12, level.fillRule);
        }
        strTarget = strTarget0;
        int j = 0;
        // Each output line ends in "\r\n". The readers strip '\r' before splitting, and they parse
        // the "[a, b, c, d]" form that Arrays.toString gives the answer lines.
        String[] result_str = new String[charData.length + strTarget.length + ansewer.length];
        for (j = 0; j < charData.length; j++) {
            result_str[j] = new String(charData[j]);
            result_str[j] = result_str[j] + "\r\n";
        }

        for (; j < charData.length + strTarget.length; j++) {
            result_str[j] = strTarget[j - charData.length];
            result_str[j] = result_str[j] + "\r\n";
        }
        for (; j < result_str.length; j++) {
            result_str[j] = (Arrays.toString(ansewer[j - strTarget.length - charData.length]));
            result_str[j] = result_str[j] + "\r\n";
        }
        for (int i = 0; i < result_str.length; i++) {
            special.writeString(result_str[i], true);
        }
        for (int i = 0; i < SpecialInsertList.size(); i++) {
            special.writeString(SpecialInsertList.get(i), true);
        }

    }

    /**
     * Fills a daily board shape with words and writes it to daily_fhl. The shape comes from
     * res/DailyLevels/ + MatrixFile as '0' (closed) and '1' (open) characters. The first word is
     * the level name, and the rest are distinct vocabulary words of at most 6 letters.
     */
    @Override
    public void creatDaily(Daily daily, FileHandle daily_fhl) {

        getV(daily);
        getStrTarget(daily);
        String[] strTarget0 = new String[strTarget.length];

        for (int i = 0; i < strTarget.length; i++) {
            strTarget0[i] = strTarget[i].replaceAll(" ", "");
        }
        int m = 0;
        int n = 0;
        String str = Gdx.files.internal("res/DailyLevels/" + daily.MatrixFile).readString();
        int index = 0;
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                // Characters other than '0' and '1' are skipped, so the file may lay out the
                // digits freely as long as it holds rowSum × colSum of them in row-major order.
                while (str.charAt(index) != '0' && str.charAt(index) != '1') {
                    index++;
                }
                charData[i][j] = str.charAt(index);
                index++;
                // (m, n) ends at the last '1' in row-major order; it is marked 'b' and serves as
                // the sentinel for the loop below.
                if (charData[i][j] == '1') {
                    m = i;
                    n = j;
                }
            }
        }

        charData[m][n] = 'b';

        // fillRule[0][1] is 0, so fillway2 inserts no fragments and only random padding fills the
        // spare open cells.
        int[][] fillRule = new int[1][2];
        fillRule[0][1] = 0;
        // A grid is kept only when creatChars places every word, and fillway1 then replaces 'b'.
        // So the loop repeats until all words are placed.
        while (charData[m][n] == 'b') {
            // Exceptions from one attempt are printed, and the loop simply tries again.
            try {
                char[][] chars = creatChars(strTarget, 4, daily.WordsNum, fillRule);
                if (isSuceedcreatChars) {
                    charData = chars;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < rowSum; i++) {
            for (int j = 0; j < colSum; j++) {
                if (charData[i][j] < 'A')
                    charData[i][j] = ' ';
            }
        }
        int j = 0;
        String[] result_str = new String[charData.length + strTarget.length + ansewer.length];
        for (j = 0; j < charData.length; j++) {
            result_str[j] = new String(charData[j]);
            result_str[j] = result_str[j] + "\r\n";
        }

        for (; j < charData.length + strTarget.length; j++) {
            result_str[j] = strTarget[j - charData.length];
            result_str[j] = result_str[j] + "\r\n";
        }
        for (; j < result_str.length; j++) {
            result_str[j] = (Arrays.toString(ansewer[j - strTarget.length - charData.length]));
            result_str[j] = result_str[j] + "\r\n";
        }
        for (int i = 0; i < result_str.length; i++) {
            daily_fhl.writeString(result_str[i], true);
        }

    }

    /**
     * Places the given words on the current charData mask with one creatChars call (its 30
     * internal attempts, fillWay1 100, no fragments). It then appends the grid, words and answer
     * lines to video_fhl in the layout dataInitForVideo reads. The caller's array becomes
     * strTarget and is reordered in place by length.
     */
    @Override
    public void creatVideo(FileHandle video_fhl, String[] strTarget) {
        String[] strTarget0 = new String[strTarget.length];

        this.strTarget = strTarget;
        ansewer = new int[strTarget.length][4];
        for (int i = 0; i < strTarget.length; i++) {
            strTarget0[i] = strTarget[i].replaceAll(" ", "");
        }
        charData = creatChars(strTarget, 0, 0, new int[2][2]);

        int j = 0;
        String[] result_str = new String[charData.length + strTarget.length + ansewer.length];
        for (j = 0; j < charData.length; j++) {
            result_str[j] = new String(charData[j]);
            result_str[j] = result_str[j] + "\r\n";
        }

        for (; j < charData.length + strTarget.length; j++) {
            result_str[j] = strTarget[j - charData.length];
            result_str[j] = result_str[j] + "\r\n";
        }
        for (; j < result_str.length; j++) {
            result_str[j] = (Arrays.toString(ansewer[j - strTarget.length - charData.length]));
            result_str[j] = result_str[j] + "\r\n";
        }
        for (int i = 0; i < result_str.length; i++) {
            video_fhl.writeString(result_str[i], true);
        }
    }

    /**
     * Uses the FOOD.txt list under res/vocabulary.
     */
    @Override
    public void creatVideo(FileHandle video_fhl, int num) {
        creatVideo(video_fhl, num, "FOOD.txt");
    }

    /**
     * Draws num words, each no longer than the shorter grid side, from res/vocabulary/filename and
     * hands them to creatVideo. Once no word of that length is left in the pool, further draws
     * return "".
     */
    @Override
    public void creatVideo(FileHandle video_fhl, int num, String filename) {
        String[] strTarget0 = new String[num];
        FileHandle fileHandle = Gdx.files.internal("res/vocabulary/" + filename);
        if (fileHandle == null)
            return;
        vocabulary = fileHandle.readString().replaceAll("\r", "").split("\n");
        getDataV();
        for (int i = 0; i < num; i++) {
            strTarget0[i] = getOneStrTarget(Math.min(colSum, rowSum));
        }
        creatVideo(video_fhl, strTarget0);
    }

    @Override
    public int[][] getData() {
        return data;
    }

    @Override
    public char[][] getChars() {
        return charData;
    }

    @Override
    public String[] getStrT() {
        return strTarget;
    }

    private char[][] fillway1(char[][] str) {
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < str[0].length; j++) {
                if (str[i][j] != 'a' && str[i][j] != 'b')
                    continue;
                String insertWord = insertWordList.get(random.nextInt(insertWordList.size()));
                str[i][j] = insertWord.charAt(0);
            }
        }
        return str;
    }

    /**
     * Adds two-letter fragments of the target words to free cells. Their number is half of
     * fillRule[0][1] percent of the free cells, counted once before insertion. Example: 60 free
     * cells with fillRule[0][1] = 50 give 60 × 50 / 100 / 2 = 15 fragments.
     */
    private char[][] fillway2(char[][] str, int[][] fillRule) {
        int count = 0;
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < str[0].length; j++) {
                if (str[i][j] == 'a') {
                    count++;
                }
            }
        }
        int n = (count * fillRule[0][1] / 100 / 2);
        String[] insert24 = new String[n];
        for (int i = 0; i < n; i++) {
            // Each fragment is a random adjacent pair from a random word of strTarget, so every
            // word needs at least two letters for nextInt to get a positive bound.
            String wordTarget = strTarget[random.nextInt(strTarget.length)];
            int m = random.nextInt(wordTarget.length() - 1);
            insert24[i] = wordTarget.substring(m, m + 2);
            // All-zero options allow only empty-cell placements, and a fragment that does not fit
            // in its drawn direction is dropped.
            PointData pointData = insertWords(insert24[i], str);
            if (pointData != null) {
                for (int j = 0; j < insert24[i].length(); j++) {
                    str[pointData.x + j * wayX[pointData.direction]][pointData.y
                            + j * wayY[pointData.direction]] = insert24[i].charAt(j);
                }
            }
        }
        return str;
    }

    /**
     * Same scheme as fillway2 but with single vowels. Their number is fillRule[1][1] percent of
     * the free cells with no halving, so fillRule needs at least two rows.
     */
    private char[][] fillway3(char[][] str, int[][] fillRule) {
        int count = 0;
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < str[0].length; j++) {
                if (str[i][j] == 'a') {
                    count++;
                }
            }
        }
        int n = count * fillRule[1][1] / 100;

        String[] insert24 = new String[n];
        String[] aeiou = new String[]{"A", "E", "I", "O", "U"};
        for (int i = 0; i < n; i++) {
            insert24[i] = aeiou[random.nextInt(aeiou.length)];
            PointData pointData = insertWords(insert24[i], str);
            if (pointData != null) {
                for (int j = 0; j < insert24[i].length(); j++) {
                    str[pointData.x + j * wayX[pointData.direction]][pointData.y
                            + j * wayY[pointData.direction]] = insert24[i].charAt(j);
                }
            }
        }
        return str;
    }

    /**
     * 重载：不偏向重叠，也不限制边缘和交叉
     */
    private PointData insertWords(String str, char chars[][]) {
        return insertWords(str, chars, 0, 0, 0, 0);
    }

    /**
     * @param mode     0: [0, max) / 1: [0, max - min) / 其他: [min, max)
     * @param minRange 最小值
     * @param maxRange 最大值
     * @return 指定范围内的随机数
     */
    @Override
    public int randomStart(int mode, int minRange, int maxRange) {
        // A zero range becomes 1 so that nextInt gets a positive bound: with min = max = 5, mode 2
        // returns 5. Mode 0 uses maxRange directly, so it needs maxRange > 0.
        int range = maxRange - minRange;
        if (range == 0) {
            range++;
        }
        return mode == 1 ? random.nextInt(range) : mode == 0 ? random.nextInt(maxRange)
                : random.nextInt(range) + minRange;
    }

    /**
     * Tries up to 30 times to place every word of strTarget into a fresh working grid, and returns
     * that grid after padding whether or not the last attempt succeeded. isSuceedcreatChars tells
     * whether the last attempt placed all words, and ansewer rows 0..n−1 receive the endpoints.
     */
    private char[][] creatChars(String[] strTarget, int wordsDirection, int wordTargetNum, int[][] fillRule,
                                int fillWay1) {
        char[][] rull = new char[rowSum][colSum];
        int n = strTarget.length;
        // The bubble sort reorders the caller's array by descending length, so longer words are
        // placed first while the grid is emptiest. Callers rely on ansewer[k] matching this new
        // order.
        for (int k = 0; k < strTarget.length; k++) {
            for (int i = 0; i < strTarget.length - 1; i++) {
                if (strTarget[i].length() < 3) {
                    isSuceedcreatChars = false;
                }
                if (strTarget[i + 1].length() > strTarget[i].length()) {
                    String temp = new String(strTarget[i]);
                    strTarget[i] = strTarget[i + 1];
                    strTarget[i + 1] = temp;
                }
            }
        }
        isSuceedcreatChars = false;
        for (int trytime = 0; !isSuceedcreatChars && trytime < 30; trytime++) {
            for (int i = 0; i < rowSum; i++) {
                for (int j = 0; j < colSum; j++) {
                    if (charData[i][j] != '0') {
                        rull[i][j] = 'a';
                    }
                }
            }
            isSuceedcreatChars = true;
            rightNumber = 0;
            leftNumber = 0;
            // m counts words laid along a border. Once more than four are, edgePercent rises from
            // 75 to 100, so empty-cell border placements are always rejected from then on.
            int m = 0;
            for (int k = 0; k < n; k++) {
                // The form returned by StringUtil.StringEdit2NoSpace is what gets placed and
                // measured, so the endpoints use its length.
                String word = StringUtil.StringEdit2NoSpace(strTarget[k]);
                int len = word.length();

                // k is passed as answerCount, so fake-cross checks cover only words already placed
                // in this attempt; crossPercent 80 applies only when the edge roll misses.
                PointData pointData = insertWords(word, rull, fillWay1, m > 4 ? 100 : 75, k, 80);
                if (pointData == null) {
                    isSuceedcreatChars = false;
                    break;
                }
                m = isOnEdge(pointData.x, pointData.y, colSum, rowSum, pointData.direction) ? m + 1 : m;
                ansewer[k][0] = pointData.x;
                ansewer[k][1] = pointData.y;
                ansewer[k][2] = pointData.x + wayX[pointData.direction] * (len - 1);
                ansewer[k][3] = pointData.y + wayY[pointData.direction] * (len - 1);
                // Indices above 3 are diagonal directions; the two counters tally diagonal and
                // straight placements.
                if (pointData.direction > 3) {
                    leftNumber++;
                } else {
                    rightNumber++;
                }
                for (int l = 0; l < len; l++) {
                    rull[pointData.x + l * wayX[pointData.direction]][pointData.y
                            + l * wayY[pointData.direction]] = word.charAt(l);
                }
            }
        }

        // fillway2 runs first so that fragments land while free cells are still 'a'; fillway1 then
        // pads whatever remains.
        return fillway1(fillway2(rull, fillRule));
    }

    /**
     * Each row is [startRow, startCol, endRow, endCol] for the word at the same index in
     * getStrT().
     */
    @Override
    public int[][] getAnsewer() {
        return ansewer;
    }

    /**
     * wayX is the row step and wayY the column step: 0 right, 1 left, 2 down, 3 up, then the
     * diagonals 4 down-right, 5 up-left, 6 down-left and 7 up-right.
     */
    private static final int[] wayX = {0, 0, 1, -1, 1, -1, 1, -1};
    private static final int[] wayY = {1, -1, 0, 0, 1, -1, -1, 1};

    /**
     * Written by creatChars and read by every generator loop as its stop condition.
     */
    private boolean isSuceedcreatChars;

    private Random random = new Random();

    private String[] vocabulary;

    private int leftNumber = 0;
    private int rightNumber = 0;
    private boolean isRetry = true;
    /**
     * Working pool that words are drawn from and removed from.
     */
    private List<String> vocabularyList;

    private boolean isSpecial = false;
    /**
     * Letters not excluded by getSpecialV, appended to the special file.
     */
    private List<String> SpecialInsertList;
    private List<String> insertWordList;
    /**
     * One row per target word; see getAnsewer.
     */
    private int[][] ansewer;
    /**
     * Besides being the puzzle grid, charData is the mask for the next creatChars call.
     */
    private char[][] charData;

    private final int[][] data;
    /**
     * Four corner codes per cell; see setBgInsertType.
     */
    private int[][][] bgInsertType;
    private boolean[][] isInside;// 插入的地图的单元是否在方格里

    @Override
    public int getRowSum() {
        return rowSum;
    }

    @Override
    public int getColSum() {
        return colSum;
    }

    private int rowSum, colSum;

    private boolean[][] isFind;

    private String[] strTarget;

    /**
     * 读取固定词库，筛选出不含随机抽取字母的单词，未抽取的字母存入 SpecialInsertList
     */
    private boolean getSpecialV() {
        vocabulary = new FileHandle("H:\\project\\vocabulry\\wordList.txt").readString().replaceAll("\r", "").split("\n");

        SpecialInsertList = new ArrayList<String>();

        // 16 to 20 distinct letters are drawn without replacement from a copy of insertWordList,
        // and the 6 to 10 left over go to SpecialInsertList. Words containing any drawn letter,
        // checked against the raw file lines, are left out of the pool.
        String[] strInsert = new String[random.nextInt(5) + 16];
        List ts = new ArrayList();
        ts.addAll(insertWordList);
        boolean result = false;
        for (int i = 0; i < strInsert.length; i++) {
            int m = random.nextInt(ts.size());
            strInsert[i] = (String) ts.get(m);
            ts.remove(m);
        }
        if (vocabularyList != null)
            vocabularyList.clear();
        if (SpecialInsertList != null)
            SpecialInsertList.clear();
        SpecialInsertList.addAll(ts);
        for (int i = 0; i < vocabulary.length; i++) {
            boolean isAdd = true;
            for (int k = 0; k < strInsert.length; k++) {
                if (vocabulary[i].contains(strInsert[k])) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd)
                vocabularyList.add(StringUtil.StringEdit(vocabulary[i]));
        }
        // Success needs more than 50 remaining words, and creatSpecial loops until it is reached.
        if (vocabularyList.size() > 50) {
            result = true;
        }

        return result;

    }

    /**
     * Rebuilds vocabularyList from vocabulary, passing each line through StringUtil.StringEdit,
     * and sorts it by ascending length. Collections.sort is stable, so words of equal length keep
     * their file order. getOneStrTarget depends on this order.
     */
    private void getDataV() {
        if (vocabularyList != null)
            vocabularyList.clear();
        for (int i = 0; i < vocabulary.length; i++) {
            vocabularyList.add(StringUtil.StringEdit(vocabulary[i]));
        }
        Comparator comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.length() < o2.length() ? -1 : o1.length() == o2.length() ? 0 : 1;
            }
        };
        Collections.sort(vocabularyList, comparator);
    }

    /**
     * Loads res/vocabulary/ + daily.Vocabulary into vocabulary without building the pool.
     */
    private void getV(Daily daily) {
        FileHandle fileHandle = Gdx.files.internal("res/vocabulary/" + daily.Vocabulary);
        String vocabularyString = fileHandle.readString().replaceAll("\r", "");
        vocabulary = vocabularyString.split("\n");

    }

    /**
     * Draws 12 words from vocabularyList, removing each pick. Before each draw, any remaining word
     * containing an earlier pick is removed: once "CAT" is picked, "CATCH" can no longer be drawn.
     * The pool must still hold at least one word at each draw.
     */
    private void getStrTarget() {
        int m = vocabularyList.size();
        strTarget = new String[12];
        ansewer = new int[12][4];

        for (int i = 0; i < strTarget.length; i++) {
            for (int j = 0; j < m; j++) {
                for (int k = 0; k < i; k++) {
                    if (vocabularyList.get(j).contains(strTarget[k])) {
                        vocabularyList.remove(j);
                        m--;
                        // Decrementing j along with m keeps the scan on the element that shifted
                        // into slot j.
                        j--;
                        break;
                    }
                }
            }
            int n = random.nextInt(m);
            strTarget[i] = vocabularyList.get(n);

            vocabularyList.remove(n);
            m--;
        }

    }

    /**
     * Picks and removes a random word of at most num letters from the length-sorted pool, or
     * returns "" when none qualify. Example: lengths 3, 3, 4, 5, 7 with num 4 stop the scan at
     * index 3, numTemp becomes 2 + 1 = 3, and one of the first three words is taken.
     */
    private String getOneStrTarget(int num) {

        int maxLength = num;
        int n = vocabularyList.size();
        int numTemp = -1;
        for (int i = 0; i < n; i++) {
            if (vocabularyList.get(i).length() > maxLength) {
                break;
            }
            numTemp = i;

        }
        numTemp++;
        if (numTemp <= 0) {
            return "";
        }
        int m = random.nextInt(numTemp);
        String str = vocabularyList.remove(m);
        return str;
    }

    /**
     * Word 0 is the level name, and the others are random vocabulary lines of at most 6
     * characters. On a duplicate the draw is redone and j = -1 restarts the check from the first
     * word, so all words end up distinct; this needs enough distinct short lines in the file.
     */
    private void getStrTarget(Daily daily) {
        int m = vocabulary.length;
        int n;
        strTarget = new String[daily.WordsNum];
        ansewer = new int[daily.WordsNum][4];
        strTarget[0] = daily.LevelName;
        for (int i = 1; i < strTarget.length; i++) {
            do {
                n = random.nextInt(m);
            } while (vocabulary[n].length() > 6);
            for (int j = 0; j < i; j++) {
                if ((strTarget[j]).equals(vocabulary[n])) {
                    do {
                        n = random.nextInt(m);
                    } while (vocabulary[n].length() > 6);
                    j = -1;
                }
            }
            strTarget[i] = vocabulary[n];
        }

    }

}
