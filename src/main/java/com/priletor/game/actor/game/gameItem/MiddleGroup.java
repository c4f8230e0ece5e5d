/*
 * Runs the letter-grid word search: a group of up to 14×14 letter cards that the player drags
 * across in straight or diagonal lines to find the level's target words. Each drag is turned into
 * a row/column path and a direction code, the letters on that path are trimmed at the first blank,
 * and the result is matched, forwards or reversed, against the words not yet found. A hit keeps a
 * coloured bar over the word, marks the cards and word as found, and advances rigghtNum, which
 * counts found words and picks the next bar, colour and encouragement step. next must load a data
 * model before any touch, hint, tutor or animation method runs, because they all read dataModel
 * and the card layout it sets up. A tutor mode shows a copy of the board on an overlay group and,
 * in ifright, compares a tap against a fixed hint path instead of the word list.
 */
package com.priletor.game.actor.game.gameItem;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.jallara.MySpineActor;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.EncourageWords;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.data.IDataModel;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.StringUtil;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class MiddleGroup extends BaseGroup {

    /**
     * Holds the maximum grid; only the first getRowSum() × getColSum() cards are attached to the
     * group for the current level, while the rest keep computed positions so that findCard can
     * still hit them and clamp.
     */
    private CardGroup[][] allCards ;//14*14
    //单词的字符数组


    private char[] compare;
    /**
     * Target words for the level, copied from the data model; the isFind flags are kept in the
     * same order.
     */
    private String[] strCom;

    /**
     * Colour given to the next bar drawn; changeColor picks it from the palette by rigghtNum, and
     * hint() briefly swaps in the hint colour.
     */
    private Color color;
    private IDataModel dataModel;
    /**
     * Capacity of the card arrays; the level size comes from dataModel and must not exceed these.
     */
    private int CARD_ROW_SUM = 14;
    private int CARD_COL_SUM = 14;
    /**
     * Number of words found so far, and also the index of the bar in barTeam and barTutor that the
     * current drag uses.
     */
    private int rigghtNum=0;   //正确找的数量
    /**
     * Index in strCom of the word matched by the last ifright call; rightReaction uses it to mark
     * the word as found.
     */
    private int strIndex;          //目标第几个单词
    /**
     * Row and column where the current hint or tutor word starts; hintEnd holds its end, and
     * findCompare can turn the two back into the hinted path.
     */
    private int[] hintStart = new int[2];
    private int[] hintEnd = new int[2];

    //开始拖拽时记录的横纵坐标
    private int start[] = new int[2];
    //结束拖拽时记录的横纵坐标
    private int end[] = new int[2];
    //拖拽过程中记录的横纵坐标
    private int during[] = new int[2];
    //记录是否找完最后所有的单词
    private boolean[] isFind;

    /**
     * Nine-patch frame shown only by daily(), sized to match bgImage there.
     */
    private Image baikuang;  //日常关卡背景框 白色
    private Image bgImage;    //普通关卡背景框

    /**
     * Full-width band behind the board; syncDataToCardGroups sizes it, and next and daily hide it.
     */
    private Image underImage;  //背景至中心滑行遮盖图片
    private Group hintGroup;   //提示组
    private Group rightwordG;  //组
    private Group rightActionG;
    private Image rightWordBg;
    private Image hintHand; //提示时出现的1手指
    //历史拖拽路线 颜色图片 通过改变宽度和旋转展现效果
    private Image hintBar;
    /**
     * One bar per found word, 19 in all; a bar stays visible after a correct find and is hidden
     * again by wrongReaction or by next.
     */
    private Image[] barTeam;

    /**
     * Copies of barTeam used on the tutor overlay; addTutorSlide adds the current one to tmp so
     * the player's drag shows above the dimmed board.
     */
    private Image[] barTutor;
    /**
     * Drag-following bar whose length changeSiledBar derives from the raw touch distance rather
     * than from whole cards.
     */
    private Image slideBar;
    private MySpineActor Star;
    /**
     * Overlay group for the tutor: holds copies of the cards and bars, gets its own input
     * listener, and is removed once the tutor word is found.
     */
    private Group tmp;

    private Label rightWord;
    private Label rightWordBonund;

    /**
     * Target width of hintBar, taken after changeBar; hintAction grows the bar from the base width
     * to this value.
     */
    private float hintWidth;

    /**
     * True while a tutor step is active; the colour passes also update tutorCards then, and
     * ifright compares taps against the hint path.
     */
    private boolean isTutor;

    /**
     * Set by each drag event and cleared on touch up, so ifright can tell a plain tap from a drag
     * while the tutor is active.
     */
    private boolean isDragged;
    private TutorManager tutorManager;

    //用于处理粘贴bar显示的记录
    private int way = 0;
    /**
     * Number of cards in the last path from findCompare after trimming at the first blank;
     * changeBar sizes bars from it.
     */
    private int barSize;
    /**
     * Row indices of the cards on the last computed path; changeCol holds the matching columns,
     * and both arrays always have barSize entries.
     */
    private int[] changeRow;
    private int[] changeCol;

    /**
     * Overlay copies of the cards, built by addTutorSlide; they exist only after the first tutor
     * slide, so colour passes read them only while isTutor is set.
     */
    private CardGroup[][] tutorCards;




    /**
     * Allocates the full card grid before init, because init creates a CardGroup in every slot.
     */
    public MiddleGroup(MainGame game) {
        super(game);

        allCards = new CardGroup[CARD_ROW_SUM][CARD_COL_SUM];
        init();
    }

    /**
     * Builds all images, bars, groups and listeners once; the cards get no letters or layout here,
     * which is left to next and syncDataToCardGroups.
     */
    private void init() {
        rigghtNum = 0;
        hintHand = new Image(Resource.GameAsset.findRegion("shou"));
        hintHand.setRotation(-45);

        bgImage = new Image(new NinePatch(Resource.GameAsset.findRegion("dancidikuang"), 30, 30, 30, 30));
        underImage = new Image(new NinePatch(Resource.GameAsset.findRegion("dancidikuang"), 30, 30, 30, 30));
        baikuang = new Image(new NinePatch(Resource.GameAsset.findRegion("baikuang"), 30, 30, 30, 30));
        underImage.setColor(Res.Colors.bgColor);
        addActor(bgImage);
        addActor(baikuang);
        baikuang.setVisible(false);  //默认白框隐藏


        // Creates every slot, including ones a smaller level never uses, so later loops over the
        // full 14×14 never meet a null card.
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {
                allCards[i][j] = new CardGroup(getMainGame());
                allCards[i][j].setOrigin(Align.center);
                allCards[i][j].setIsfind(false);
            }
        }

        // Provisional size for a full grid with a 15-pixel margin on each side;
        // syncDataToCardGroups resizes it for the real level.
        bgImage.setSize(Res.cardWidth * CARD_COL_SUM + 30, Res.cardHeight * CARD_ROW_SUM + 30);
        setSize(bgImage.getWidth(), bgImage.getHeight());


        // The hint bar uses vertical insets, while the other bars use zero, so their heights can
        // be stretched freely.
        hintBar = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"), 25, 25, 24, 24));
        addActor(hintBar);
        hintBar.setVisible(false);
        addListener(new InputListenerImpl());
        // Bars are created up front and added hidden, so a correct find only changes visibility
        // and geometry and never adds actors.
        barTeam = new Image[19];
        for (int i = 0; i < barTeam.length; i++) {
            barTeam[i] = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"), 25, 25, 0, 0));
            addActor(barTeam[i]);
            barTeam[i].setVisible(false);
        }
        slideBar = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"), 25, 25, 0, 0));
        barTutor = new Image[19];
        // The loop is bounded by barTeam's length, which equals barTutor's, so the two arrays stay
        // index-aligned.
        for (int i = 0; i < barTeam.length; i++) {
            barTutor[i] = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"), 25, 25, 0, 0));
            barTutor[i].setVisible(false);
        }
        color = Res.Colors.barColor[0];

        // Index 0 is left empty and entries are loaded from 1, matching encourageNum, which starts
        // at 1 and wraps back to 1.
        encourageWords = new EncourageWords[GameDataCsv.getEncourageWordsSize() + 1];
        encourageWordsSpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, SkeletonManager.mySpineStatusGulici);
        for (int i = 1; i < encourageWords.length; i++) {
            encourageWords[i] = GameDataCsv.getEncourageWords(i);
        }

        // rightActionG, inside rightwordG, receives the white card copies from target; rightwordG
        // is hidden until a word is found.
        rightwordG = new Group();
        rightActionG = new Group();
        Label.LabelStyle style = new Label.LabelStyle();
        rightWordBg = new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"), 25, 25, 0, 0));
        rightwordG.addActor(rightActionG);
        rightwordG.setVisible(false);

        // The overlay gets its own input listener, so drags on the tutor copies run the same
        // selection logic as the board.
        tmp = new Group();
        addActor(tmp);
        tmp.addListener(new InputListenerImpl());
        tmp.setVisible(false);

    }

    /**
     * Daily levels fade both frames to 0.9 alpha; other levels fade only bgImage, to 0.8.
     */
    public void addAni() {
        if (mainGame.getGameScreen().getGameStage().getGameType() == GameType.daily) {
            bgImage.addAction(alpha(0.9f));
            baikuang.addAction(alpha(0.9f));
        } else {
            bgImage.addAction(alpha(0.8f));
        }
    }

    /**
     * Derives the bar height factor from the column scale and damps it above 2; for example, 5
     * columns give 11/5 = 2.2, then 2.2/1.1 = 2.0, while 14 columns give 0.79, which is raised to
     * 1.
     */
    private float getBarHeightScale() {
        float tmp = Math.max(1.0f, getChapterScale() > 2 ? getChapterScale() / 1.1f : getChapterScale());
        return tmp;
    }

    /**
     * Resets a bar to base size, centres it on the start card and applies the current colour;
     * changeBar must follow to stretch and rotate it along the path.
     */
    private void printBar(Image bar, int[] start) {
        float barw = Res.barWidth;
        float barh = Res.barHeight;

        // Picks a wider nine-patch for boards with fewer columns; the bar's name records which one
        // is loaded, so the drawable is only replaced when the size class changes.
        if (dataModel.getColSum() <= 5) {
            if (bar.getName() == null || !bar.getName().equals("da")) {
                bar.setName("da");
                bar.setDrawable(new NinePatchDrawable(new NinePatch(Resource.GameAsset.findRegion("xuancikuangda"), 46, 46, 0, 0)));
            }
        } else if (dataModel.getColSum() <= 7) {
            if (bar.getName() == null || !bar.getName().equals("67")) {
                bar.setName("67");
                bar.setDrawable(new NinePatchDrawable(new NinePatch(Resource.GameAsset.findRegion("xuancikuang67"), 35, 35, 0, 0)));
            }
        } else if (dataModel.getColSum() <= 8) {
            if (bar.getName() == null || !bar.getName().equals("58")) {
                bar.setName("58");
                bar.setDrawable(new NinePatchDrawable(new NinePatch(Resource.GameAsset.findRegion("xuancikuang58"), 30, 30, 0, 0)));
            }
        } else {
            if (bar.getName() == null || !bar.getName().equals("xiao")) {
                bar.setName("xiao");
                bar.setDrawable(new NinePatchDrawable(new NinePatch(Resource.GameAsset.findRegion("xuancikuang"), 25, 25, 0, 0)));
            }
        }

        // Origin at the bar's centre, so later rotation pivots around the start card's centre.
        bar.setSize(barw, barh);
        bar.setOrigin(barw / 2, barh / 2);
        // Centres the bar inside the start card by splitting the leftover width and height evenly
        // on both sides.
        bar.setPosition(allCards[start[0]][start[1]].getX() + (allCards[start[0]][start[1]].getWidth() - barw) / 2, allCards[start[0]][start[1]].getY() + (allCards[start[0]][start[1]].getHeight() - barh) / 2);
        bar.setColor(color);

    }

    /**
     * Stretches a bar to cover barSize cards and rotates it to the drag direction; odd way values
     * are diagonals, so each step is scaled by 1.414. For example, 4 cards diagonally give 3 ×
     * 1.414 × cardWidth + Res.barWidth.
     */
    private void changeBar(Image bar) {

        float barWidth = Res.barWidth;
        // A single-card path keeps the base width, so a tap shows a square-ish bar on one letter.
        if (barSize >= 2) {
            if (way % 2 == 0) {
                barWidth = (barSize - 1) * 1.f * allCards[0][0].getWidth() + Res.barWidth;
            } else {
                barWidth = (barSize - 1) * 1.414f * allCards[0][0].getWidth() + Res.barWidth;
            }
        }

        bar.setWidth(barWidth);
        bar.setRotation(way * Res.ROTATION);
    }

    //根据滑动的位置 改变bar的长度
    private void changeSiledBar(float endX, float endY) {


        // Measures from a point half a card left of and below the start card's origin to the raw
        // touch position.
        float x = allCards[start[0]][start[1]].getX() - allCards[start[0]][start[1]].getWidth() / 2;
        float y = allCards[start[0]][start[1]].getY() - allCards[start[0]][start[1]].getHeight() / 2;
        // Straight-line touch distance, so the bar follows the finger smoothly instead of snapping
        // card by card.
        float siledWidth = (float) Math.sqrt((endX - x) * (endX - x) + (endY - y) * (endY - y));
        //根据way的情况特殊处理bar的显示 到达边缘时沿用当前bar的宽度
        boolean useSiled = true;
        float offset = 80.0f;
        // The per-direction offsets lengthen the bar for some directions; at the board edge in the
        // drag direction, useSiled is cleared so the bar stops growing past the grid.
        switch (way) {
            case 0:
                if (during[1] >= dataModel.getColSum() - 1) {
                    useSiled = false;
                }
                offset = 0.0f;
                break;
            case 1:
                if (during[1] >= dataModel.getColSum() - 1 || during[0] <= 0) {
                    useSiled = false;
                }
                offset = 0.0f;
                break;
            case 2:
                if (during[0] <= 0) {
                    useSiled = false;
                }
                offset = 0.0f;
                break;
            case 3:
                if (during[1] <= 0 || during[0] <= 0) {
                    useSiled = false;
                }
                break;
            case 4:
                if (during[1] <= 0) {
                    useSiled = false;
                }
                offset = 130.0f;
                break;
            case 5:
                if (during[1] <= 0 || during[0] >= dataModel.getRowSum() - 1) {
                    useSiled = false;
                }
                offset = 200.0f;
                break;
            case 6:
                if (during[0] >= dataModel.getRowSum() - 1) {
                    useSiled = false;
                }
                offset = 120.0f;
                break;
            case 7:
                if (during[1] >= dataModel.getColSum() - 1 || during[0] >= dataModel.getRowSum() - 1) {
                    useSiled = false;
                }
                break;
            default:
                offset = 0.0f;
                break;
        }
        // The width is never less than 76; at an edge it takes the current team bar's card-based
        // width instead.
        siledWidth += offset;
        if (siledWidth < 76.0f) {
            siledWidth = 76.0f;
        }
        if (useSiled == false) {
            siledWidth = barTeam[rigghtNum].getWidth();
        }
        slideBar.setWidth(siledWidth);
        slideBar.setRotation(way * Res.ROTATION);

    }

    //改变bar的长度,以便适合颜色块的大小  和 changebar 类似
    private void changeBarWidth(Image bar) {

        // Same width rule as changeBar but without rotation, for callers that rotate separately
        // through changeBarForRation.
        float barWidth = Res.barWidth;
        if (barSize >= 2) {
            if (way % 2 == 0) {
                barWidth = (barSize - 1) * 1.f * allCards[0][0].getWidth() + Res.barWidth;
            } else {
                barWidth = (barSize - 1) * 1.414f * allCards[0][0].getWidth() + Res.barWidth;
            }
        }
        bar.setWidth(barWidth);

    }

    //旋转角度
    private void changeBarForRation(Image bar) {

        // Rotation is the direction code times Res.ROTATION, so the eight codes map to evenly
        // spaced angles.
        bar.setRotation(way * Res.ROTATION);
    }


    //获取滑动中最后一个有效位置
    private int[] findCard(float nowx, float nowy) {

        // Scans every slot for a card whose bounds strictly contain the point; a point exactly on
        // a card edge matches none.
        int ycoord[] = new int[2];
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {

                if (allCards[i][j].getX() < nowx && allCards[i][j].getX() + allCards[i][j].getWidth() > nowx) {
                    if (allCards[i][j].getY() < nowy && allCards[i][j].getY() + allCards[i][j].getHeight() > nowy) {
                        //防止报错
                        ycoord[0] = i >= dataModel.getRowSum() ? dataModel.getRowSum() - 1 : i;
                        // Hits on slots beyond the level's size are clamped to the last valid row
                        // or column, so callers always get indices inside the data model.
                        ycoord[1] = j >= dataModel.getColSum() ? dataModel.getColSum() - 1 : j;
                        return ycoord;
                    }
                }
            }
        }

        // Returns null when the point is over no card; the touch handlers step the point back
        // toward the board until this no longer happens.
        return null;
    }

    //根据传入的坐标 找到其中的单词
    private void findCompare(int[] start, int[] during) {

        // Snaps the drag to one of eight lines: it is treated as horizontal when the row change is
        // zero or under col/2.8, vertical in the mirrored case, and diagonal otherwise. For
        // example, from (3,1) to (4,6): row=1, col=5, and 1 < 1.79, so the path becomes
        // (3,1)..(3,6).
        int row = Math.abs(start[0] - during[0]);
        int col = Math.abs(start[1] - during[1]);
        // Writes into the caller's during array to move its end onto the snapped line; touch
        // handlers pass their own end arrays, so those are changed too.
        if (row == 0 || row < col / 2.8) {
            row = col;
            during[0] = start[0];
        } else {
            if (col == 0 || col < row / 2.8) {
                during[1] = start[1];
            } else {
                // For a diagonal the shorter leg sets the length; for example, (2,2) to (5,4)
                // gives row=3, col=2, so 3 cells are taken: (2,2), (3,3) and (4,4).
                row = Math.min(row, col);
            }
        }

        // Arrays hold row+1 entries, because the path includes both ends.
        char[] ycompare = new char[row + 1];
        changeRow = new int[row + 1];
        changeCol = new int[row + 1];
        //根据不同情况 截取出相应的单词 分别判断改变way 和 改变 changeRow[] changeCol[]
        if (start[0] == during[0]) {
            if (start[1] == during[1]) {
                changeRow[0] = start[0];
                changeCol[0] = start[1];
                ycompare[0] = allCards[start[0]][start[1]].getaChar();
                way = 0;
            } else {
                // Direction 4 when dragging toward lower columns, 0 toward higher; rows grow
                // downward on screen, so the vertical codes are 2 for up and 6 for down.
                way = start[1] > during[1] ? 4 : 0;
                for (int i = 0; i <= row; i++) {
                    changeRow[i] = (start[0]);
                    // row equals the column distance here, so the integer division yields exactly
                    // one step of ±1 per cell.
                    changeCol[i] = start[1] + i * (during[1] - start[1]) / row;

                    ycompare[i] = allCards[changeRow[i]][changeCol[i]].getaChar();
                }
            }
        } else if (start[1] == during[1]) {
            way = start[0] > during[0] ? 2 : 6;
            for (int i = 0; i <= row; i++) {
                changeRow[i] = start[0] + i * (during[0] - start[0]) / row;
                changeCol[i] = start[1];
                ycompare[i] = allCards[changeRow[i]][changeCol[i]].getaChar();
            }
        } else {
            // Diagonal codes: 3 for up-left, 7 for down-right, 1 for up-right and 5 for down-left,
            // keeping odd codes for diagonals as changeBar expects.
            if (start[0] > during[0] && start[1] > during[1]) {
                way = 3;
            } else if (start[0] < during[0] && start[1] < during[1]) {
                way = 7;
            } else if (start[0] > during[0] && start[1] < during[1]) {
                way = 1;
            } else {
                way = 5;
            }
            for (int i = 0; i <= row; i++) {
                // Dividing by the absolute difference gives a step of ±1 on each axis, so the path
                // stays on a true 45-degree line even when the drag end was off it.
                changeRow[i] = start[0] + i * (during[0] - start[0]) / Math.abs(start[0] - during[0]);
                changeCol[i] = start[1] + i * (during[1] - start[1]) / Math.abs(start[1] - during[1]);
                ycompare[i] = allCards[changeRow[i]][changeCol[i]].getaChar();
            }

        }


        // Cuts the path at the first blank so the selection never spans empty cells; for example,
        // letters A, B, blank give size 2.
        int size = 0;

        for (size = 0; size < row; size++) {
            if (ycompare[size] == ' ') {
                break;
            }
        }
        //若绘制的是最长对角线 则 size==row  此时bar的长度应该为row+1
        if (size == row) {
            size += 1;
            //需要单独进行判断
            if (ycompare[size - 1] == ' ') {
                size -= 1;
            }

        }

        // The trimmed length drives bar sizing, and the trimmed coordinate arrays drive
        // recolouring and marking cards as found.
        barSize = size;
        char[] compare = new char[size];
        for (int i = 0; i < size; i++) {
            compare[i] = ycompare[i];
        }

        int[] newChangeRow = new int[size];
        int[] newChangeCol = new int[size];
        for (int i = 0; i < size; i++) {
            newChangeRow[i] = changeRow[i];
            newChangeCol[i] = changeCol[i];
        }
        changeRow = newChangeRow;
        changeCol = newChangeCol;

        // The trimmed letters become the selection that ifright and rightReaction compare.
        this.compare = compare;
    }

    //根据标准判断 right 调用reaction
    private boolean ifright() {

        // Builds the reversed selection so a word can be dragged from either end.
        int n = strCom.length;
        char[] reverCompare = new char[this.compare.length];
        for (int i = 0; i < this.compare.length; i++) {
            reverCompare[i] = this.compare[this.compare.length - 1 - i];
        }
        // In tutor mode a tap with no drag is checked against the hint path: the player's letters
        // are saved, the hint path is recomputed into compare, changeRow and changeCol, and a
        // match counts when the letters agree either way.
        if(isTutor&&!isDragged)
        {
            String tutorDragComp = new String(this.compare);
            String tutorDragRevComp = new String(reverCompare);
            // After this call compare and the coordinate arrays describe the hint path, so a
            // following rightReaction marks the hinted cards.
            findCompare(hintStart,hintEnd);
            if (compareStr(this.compare, tutorDragComp) || compareStr(this.compare, tutorDragRevComp)) {
                getMainGame().getGameScreen().getGameStage().showSelectedWord(strCom[rigghtNum], this.compare.length, color);
            }
            // Only this tutor branch returns without touching strIndex.
            return compareStr(this.compare, tutorDragComp) || compareStr(this.compare, tutorDragRevComp);

        }
        // The first not-yet-found word that matches forwards or backwards wins; found words are
        // skipped, so the same word cannot be matched twice.
        for (int i = 0; i < n; i++) {
            if (compareStr(compare, strCom[i], isFind[i]) || compareStr(reverCompare, strCom[i], isFind[i])) {
                strIndex = i;
                getMainGame().getGameScreen().getGameStage().showSelectedWord(strCom[strIndex], compare.length, color);
                return true;
            }
        }
        return false;
    }

    //改找到的单词赋值为true
    private void isFind(int i) {
        // Marks the target word at this index as found, so ifright skips it from now on.
        isFind[i] = true;
    }

    //改变bar颜色，根据 color数组 依次选取颜色
    private void changeColor() {

        // Cycles the bar palette by found count; for example, with a 6-colour palette the seventh
        // word reuses the first colour.
        this.color = Res.Colors.barColor[rigghtNum % Res.Colors.barColor.length];
    }

    //reaction之后 改变 找到的bar颜色
    private void changeBarColorBack() {
        // Letters of every found card are set to white so they read against their bars.
        Color color = Color.WHITE;
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {
                if (allCards[i][j].isIsfind()) {
                    allCards[i][j].changeWordColor(color);
                }
            }
        }
    }

    // 提示后 改变 找到的bar颜色
    private void changeHintColorback() {

        Color color = Color.WHITE;
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {
                // Same as changeBarColorBack but skips the hint start card, which keeps its own
                // colour during the hint spin.
                if (allCards[i][j].isIsfind() && (i != hintStart[0] || j != hintStart[1])) {
                    allCards[i][j].changeWordColor(color);
                }
            }
        }
    }

    //根据坐标改变字母颜色
    private void changeWordColor(int[] changeRow, int[] changeCol) {

        Color color = Color.WHITE;
        int num = changeRow.length;
        for (int i = 0; i < num; i++) {
            allCards[changeRow[i]][changeCol[i]].changeWordColor(color);
            // Keeps the tutor overlay copies in step with the board so the selection looks the
            // same on the overlay.
            if(isTutor){
                tutorCards[changeRow[i]][changeCol[i]].changeWordColor(color);
            }
        }
    }

    //根据坐标改变字母颜色
    private void changeWordColorTg(int[] changeRow, int[] changeCol) {

        Color color = Color.WHITE;
        int num = changeRow.length;
        for (int i = 0; i < num; i++) {
            // Board cards get CardGroup's own alternate colouring, while overlay copies are simply
            // turned white.
            allCards[changeRow[i]][changeCol[i]].changeWordColorTg();
            if(isTutor){
                tutorCards[changeRow[i]][changeCol[i]].changeWordColor(color);
            }
        }
    }

    /**
     * Paints the path black, then turns the start card white again so the drag origin stays
     * marked.
     */
    private void changeWordColorBlack(int[] changeRow, int[] changeCol) {

        Color color = Color.BLACK;
        int num = changeRow.length;
        for (int i = 0; i < num; i++) {
            allCards[changeRow[i]][changeCol[i]].changeWordColor(color);
        }
        allCards[start[0]][start[1]].changeWordColor(Color.WHITE);
    }


    /**
     * Alternates the board background between two colours by the parity of position.
     */
    public void changeAllColor(int position) {
        bgImage.setColor(Res.Colors.middleBgColor[position % 2]);
    }

    //重置所有的bar颜色
    private void changeColorback() {

        Color color = Color.BLACK;
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {
                // Unfound letters go back to black; hinted letters also go black even when already
                // found, so the hint stays legible.
                if (!allCards[i][j].isIsfind()) {
                    allCards[i][j].changeWordColor(color);
                }
                if (allCards[i][j].isHint()) {
                    allCards[i][j].changeWordColor(color);
                }
                // Copies each board card's colour to its overlay copy; every slot is read, so
                // tutorCards must be fully built whenever isTutor is set.
                if(isTutor){
                    tutorCards[i][j].changeWordColor(allCards[i][j].getWordColor());
                }
            }
        }
    }

    //单词对比
    private boolean compareStr(char[] compare, String comStr) {

        // Both sides go through StringUtil.StringEdit2NoSpace before exact comparison, so the
        // comparison depends on that normalisation.
        String ss = new String(compare);
        String com = StringUtil.StringEdit2NoSpace(ss);
        comStr = StringUtil.StringEdit2NoSpace(comStr);
        return com.equals(comStr);
    }

    /**
     * Returns false for an already-found word without comparing, which keeps duplicates from being
     * matched again.
     */
    private boolean compareStr(char[] compare, String comStr, boolean isFind) {

        if (isFind) {
            return false;
        }
        return compareStr(compare, comStr);
    }

    //计算标准 换变色
    private void hintTargrt(int changeRow[], int changeCol[]) {

        int num = changeRow.length;

        for (int i = 0; i < num; i++) {
            // Flags each hinted card; changeColorback then keeps these letters black.
            allCards[changeRow[i]][changeCol[i]].setHint(true);
        }
    }

    //提示框收缩后 卡牌恢复正常状态
    private void outHintTargrt(int changeRow[], int changeCol[]) {

        int num = changeRow.length;

        for (int i = 0; i < num; i++) {
            // Clears the hint flag on the hinted cards when the hint is dismissed.
            allCards[changeRow[i]][changeCol[i]].setHint(false);
        }
    }

    /**
     * Scales the 11-column layout to the level; for example, 11 columns give 1.0 and 7 columns
     * about 1.57.
     */
    private float getChapterScale() {
        return 11.0f / dataModel.getColSum();
    }

    //根据目标卡片绘制Action bar
    private void target(int changeRow[], int changeCol[]) {

        int num = changeRow.length;
        float chapterScale = getChapterScale();

        // Adds the background bar first so the white letter copies placed after it are drawn on
        // top.
        rightActionG.addActor(rightWordBg);
        for (int i = 0; i < num; i++) {
            // Each copy takes the source card's size, letter and position, so the group overlays
            // the found word exactly.
            CardGroup card = new CardGroup(mainGame);
            card.setSize(allCards[changeRow[i]][changeCol[i]].getWidth(), allCards[changeRow[i]][changeCol[i]].getHeight());
            card.setaChar(allCards[changeRow[i]][changeCol[i]].getaChar());
            card.setWordScale(chapterScale);
            card.changeWordColor(Color.WHITE);
            card.setPosition(allCards[changeRow[i]][changeCol[i]].getX(), allCards[changeRow[i]][changeCol[i]].getY());
            rightActionG.addActor(card);
        }

    }

    /**
     * Loads a level: clears leftover actions, hides the bars of the previous level, resets
     * counters and colour, and sets the static Res bar sizes before cards are laid out.
     */
    public void next(IDataModel dataModel) {
        this.clearActions();
        baikuang.setVisible(false);
        underImage.setVisible(false);
        this.dataModel = dataModel;
        strCom = dataModel.getStrT();
        // Only the bars used so far can be visible, so hiding up to the old count is enough before
        // it is reset.
        for (int i = 0; i < rigghtNum; i++) {
            barTeam[i].setVisible(false);
        }
        rigghtNum = 0;

        color = Res.Colors.barColor[0];
        // Narrow boards get a wider base bar; Res.barWidth is static, so this also changes the
        // base width used by every bar sizing that follows.
        if (dataModel.getColSum() <= 5) {
            Res.barWidth = 96.0f;
        } else {
            Res.barWidth = 76.0f;
        }
        // For example, 5 columns give 49 × 2.0 = 98 and 7 columns give 49 × 1.57 ≈ 77.
        Res.barHeight = 49.0f * getBarHeightScale();

        // Must follow setting dataModel, since layout and the chapter scale read its sizes.
        syncDataToCardGroups();

    }

    //显示指定位置的bar
    public void showBar(int[] start) {

        // The array holds start row, start column, end row and end column in that order.
        this.hintStart[0] = start[0];
        this.hintStart[1] = start[1];
        this.hintEnd[0] = start[2];
        this.hintEnd[1] = start[3];
        // Picks the colour for this bar before printBar applies it.
        changeColor();
        printBar(barTeam[rigghtNum], hintStart);
        barTeam[rigghtNum].setVisible(true);
        findCompare(this.hintStart, this.hintEnd);
        target(this.changeRow, this.changeCol);
        changeBar(barTeam[rigghtNum]);
        // Counts the shown word like a find, so the next drag uses the next bar; its isFind flag
        // is not set here.
        rigghtNum++;
        changeColorback();

    }

    //设置提示框的各类参数
    public void hint(int[] start, boolean useBarColor) {
        // Takes the same four-value layout as showBar and keeps the coordinates so hindHint and
        // the tutor can rebuild the path.
        this.hintStart[0] = start[0];
        this.hintStart[1] = start[1];
        this.hintEnd[0] = start[2];
        this.hintEnd[1] = start[3];

        // printBar runs while the hint colour is set, then changeColor restores the palette colour
        // for the player's next bar.
        color = Res.Colors.colorhint;

        printBar(hintBar, hintStart);
        findCompare(this.hintStart, this.hintEnd);
        hintTargrt(this.changeRow, this.changeCol);
        hintBar.setVisible(true);
        changeColor();
        changeBar(hintBar);

        // Recorded after changeBar so hintAction can animate from base width up to the full word
        // length.
        hintWidth = hintBar.getWidth();  //提示框的宽度动画结束时长度 就是 selectbar的长度
        // Places the hint bar at the layer of the last found bar when one exists, instead of
        // leaving it above the other bars.
        hintBar.setZIndex(2);

        //防止出现点击提示 提示bar直接到上面去
        //提示前将之前的最后一个选择bar移动到同一层 在放置提示框的下面
        if (rigghtNum > 0)
            hintBar.setZIndex(barTeam[rigghtNum - 1].getZIndex());

        changeColorback();
    }

    public void timeHint(int []timePos)
    {
        float x=allCards[timePos[0]][timePos[1]].getX();
        float y=allCards[timePos[0]][timePos[1]].getY();
    }



    //提示框旋转一圈的效果
    public void hintActionCircle() {
        // Turns found letters white, except the hint start card, before the spin; the spin's end
        // resets colours.
        changeHintColorback();

        // Colours reset only after the 0.3 s rotation ends, because sequence runs the run step
        // after rotateBy.
        hintBar.addAction(sequence(
                Actions.rotateBy(360, 0.3f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        changeColorback();
                    }
                })
        ));
    }

    //加Action bar
    public void barActionCircle() {
        changeHintColorback();

        // Spins the most recent found bar, so rigghtNum must be at least 1; the black repaint runs
        // at the start beside the rotation, and found letters turn white after it.
        barTeam[rigghtNum - 1].addAction(
                sequence(parallel(
                        Actions.rotateBy(360, 0.5f),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                changeWordColorBlack(changeRow, changeCol);
                            }
                        })
                ),

                        run(new Runnable() {
                            @Override
                            public void run() {
                                changeBarColorBack();

                            }
                        })
                )

        );
    }

    //显示提示框的效果
    public void hintAction() {

        // Restarting from base width with actions cleared lets repeated hints replay the grow
        // animation instead of stacking pulses.
        hintBar.setWidth(Res.barWidth);
        hintBar.clearActions();

        // Grows to full length in 0.2 s, then pulses alpha between 0.3 and 1.0 with 0.8 s per half
        // forever until actions are cleared.
        hintBar.addAction(sequence(
                sizeTo(hintWidth, hintBar.getHeight(), 0.2f),
                forever(sequence(
                        alpha(0.3f, 0.8f),
                        alpha(1.0f, 0.8f)
                ))

        )
        );

        changeColorback();
    }

    /**
     * Builds the drag tutorial: a frame copying hintBar, overlay copies of the board, tutor flags
     * on the path's cards, and a hand that loops between the two ends.
     */
    public void addTutorSlide(int[] tutorPos) {
        mainGame.getGameScreen().getGameStage().getGameGroup().setTutor(true);
        // A frame that mirrors hintBar's size, position and rotation after hint() has laid it out,
        // so it marks the target word on the overlay.
        Image barTeam=new Image(new NinePatch(Resource.GameAsset.findRegion("xuancikuangda"),46,46,0,0));
        // Runs before isTutor is set, so its colour pass does not read tutorCards, which are
        // created further down.
        this.hint(tutorPos,true);
        barTeam.setSize(hintBar.getWidth(), hintBar.getHeight());
        barTeam.setOrigin(Res.barWidth / 2, Res.barHeight / 2);
        barTeam.setPosition(hintBar.getX(),hintBar.getY());
        barTeam.setRotation(hintBar.getRotation());
        tmp.addActor(barTeam);
        barTeam.setTouchable(Touchable.disabled);
        tmp.setVisible(true);
        tmp.setSize(this.getWidth(),this.getHeight());


        isTutor = true;
        // The result of the first getPos call is not kept; the next two calls convert the start
        // and end cards into positions used for the hand.
        tutorManager = new TutorManager(getMainGame().getGameScreen().getGameStage(), 3);
        tutorManager.getPos(this);
        Vector2 startTutor = tutorManager.getPos(allCards[tutorPos[0]][tutorPos[1]]);
        Vector2 endTutor = tutorManager.getPos(allCards[tutorPos[2]][tutorPos[3]]);
        // Hand travel scales with path length in cards, stretched by 1.4 for equal legs (a
        // diagonal); for example, 4 cards diagonally give 5.6 × 0.2 = 1.12 s per pass.
        float Len = Math.max(Math.abs(tutorPos[1] - tutorPos[3]), Math.abs(tutorPos[0] - tutorPos[2]));
        if (Math.abs(tutorPos[1] - tutorPos[3]) == Math.abs(tutorPos[0] - tutorPos[2])) {
            Len *= 1.4f;
        }


        // The player's tutor bar goes into the overlay before the card copies, so the copies added
        // later draw above it.
        tmp.addActor(barTutor[rigghtNum]);

        // Every slot gets a copy so colour passes over the full grid can run; only the level's
        // cells are sized, filled and added to tmp.
        tutorCards = new CardGroup[CARD_ROW_SUM][CARD_COL_SUM];
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {
                tutorCards[i][j] = new CardGroup(getMainGame());
                tutorCards[i][j].setOrigin(Align.center);
                tutorCards[i][j].setIsfind(allCards[i][j].isIsfind());
            }
        }

        float chapterScale = getChapterScale();
        for (int i = 0; i < dataModel.getRowSum(); i++) {
            for (int j = 0; j < dataModel.getColSum(); j++) {
                tutorCards[i][j].setSize(allCards[i][j].getWidth(), allCards[i][j].getHeight());
                tutorCards[i][j].setBgInsertType(dataModel.getBgInsertType()[i][j]);
                tutorCards[i][j].setaChar(allCards[i][j].getaChar());
                tutorCards[i][j].setWordScale(chapterScale);
                tutorCards[i][j].setInside(dataModel.isInside()[i][j]);

                tutorCards[i][j].setPosition(allCards[i][j].getX(), allCards[i][j].getY());
                tutorCards[i][j].changeWordColor(allCards[i][j].getWordColor());
                tmp.addActor(tutorCards[i][j]);
            }
        }


        // Walks from the start cell toward the end with a per-axis step of -1, 0 or +1, so
        // horizontal, vertical and diagonal paths are all covered.
        int atb = Math.max(Math.abs(tutorPos[0] - tutorPos[2]), Math.abs(tutorPos[1] - tutorPos[3]));
        for (int i = 0; i <= atb; i++) {
            int tmpx = tutorPos[0] - tutorPos[2];
            int absx = Math.abs(tutorPos[0] - tutorPos[2]);
            int tmpy = tutorPos[1] - tutorPos[3];
            int absy = Math.abs(tutorPos[1] - tutorPos[3]);
            if (tmpx != 0) {
                tmpx = (tutorPos[0] - tutorPos[2]) / absx;
            }
            if (tmpy != 0) {
                tmpy = (tutorPos[1] - tutorPos[3]) / absy;
            }

            // Uses tutorPos[0] − i·sign(start − end), which moves toward the end; for example,
            // from (5,2) to (2,2) it flags rows 5, 4, 3 and 2.
            allCards[tutorPos[0] - i * tmpx][tutorPos[1] - i * tmpy].setTutor(true);
        }


        // The overlay is shown before the hand is added.
        tutorManager.showActor(tmp);


        Image tutorHand = new Image(Resource.GameAsset.findRegion("shou"));
        tutorHand.setAlign(Align.center);
        // The hand is offset by 20 pixels and lowered by its own height so its tip, not its
        // corner, lands on the card.
        float moveToX = endTutor.x + 20;
        float moveToY = endTutor.y - tutorHand.getHeight() + 20;
        float moveTime = 0.2f * Len;
        tutorHand.addAction(Actions.forever(

                Actions.sequence(
                        Actions.moveTo(moveToX, moveToY, moveTime),
                        Actions.delay(0.5f),
                        Actions.moveTo(startTutor.x + 20, startTutor.y - tutorHand.getHeight() + 20, moveTime),
                        Actions.delay(0.5f)
                )
        ));

        Group froupG = new Group();
        for (int i = 0; i < dataModel.getRowSum(); i++) {
            for (int j = 0; j < dataModel.getColSum(); j++) {
                // Overlay copies off the tutor path ignore touches, so only the path cards
                // respond.
                if (!allCards[i][j].getTutor()) {
                    tutorCards[i][j].setTouchable(Touchable.disabled);
                }

            }
        }
        // The image is only used to size the group passed to addHintAction; it is not added
        // anywhere.
        Image cloud = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        cloud.setSize(700, 180);
        froupG.setSize(cloud.getWidth(), cloud.getHeight());


        tutorManager.addActor(tutorHand, startTutor.x + 20, startTutor.y - tutorHand.getHeight() + 20);
        tutorManager.addHintAction(froupG);


    }

    //教学 指导给出提示
    public void addTutorWord() {

        // Sets up a tutorial step with a sized group for addHintAction, then calls closeClick on
        // the game group.
        mainGame.getGameScreen().getGameStage().getGameGroup().setTutor(true);
        tutorManager = new TutorManager(getMainGame().getGameScreen().getGameStage(), 11);
        tutorManager.getPos(this);
        Image cloud = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25));
        cloud.setSize(700, 180);
        Group froupG = new Group();
        froupG.setSize(cloud.getWidth(), cloud.getHeight());

        tutorManager.addHintAction(froupG);
        tutorManager.closeClick(getMainGame().getGameScreen().getGameStage().getGameGroup());
    }

    private void syncDataToCardGroups() {
        // Copies the level's words into fresh arrays and clears every found flag, so nothing
        // carries over from the previous level.
        strCom = new String[dataModel.getStrT().length];
        isFind = new boolean[strCom.length];
        for (int i = 0; i < strCom.length; i++) {
            strCom[i] = new String(dataModel.getStrT()[i]);
            isFind[i] = false;
        }


        char[][] arr = dataModel.getChars();
        // Detaches all 196 cards first; only the level's cells are added back, so unused slots
        // neither draw nor take touches.
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            for (int j = 0; j < CARD_COL_SUM; j++) {
                removeActor(allCards[i][j]);
            }
        }

        // Each card is square, with side Res.cardWidth × 11/colSum, so the board keeps the same
        // width whatever the column count.
        float cardWidth = Res.cardWidth;
        float chapterScale = getChapterScale();
        float perWidth = cardWidth * chapterScale;

        for (int i = 0; i < dataModel.getRowSum(); i++) {
            for (int j = 0; j < dataModel.getColSum(); j++) {
                allCards[i][j].setSize(perWidth, perWidth);
                allCards[i][j].setIsfind(false);
                allCards[i][j].setaChar(arr[i][j]);
                allCards[i][j].setWordScale(chapterScale);
                allCards[i][j].setBgInsertType(dataModel.getBgInsertType()[i][j]);
                allCards[i][j].setInside(dataModel.isInside()[i][j]);
                addActor(allCards[i][j]);
                // Blank cells are moved just above the background, under the other cards.
                if (arr[i][j] == ' ') {
                    allCards[i][j].setZIndex(bgImage.getZIndex() + 1);
                }
            }
        }

        // Background and group size follow the real grid plus a 30-pixel total margin, which the
        // card positions below assume as 15 per side.
        bgImage.setSize(dataModel.getColSum() * perWidth + 30, dataModel.getRowSum() * perWidth + 30);
        setSize(bgImage.getWidth(), bgImage.getHeight());

        // Places the encouragement animation centred horizontally, 200 pixels below the top of the
        // board.
        encourageWordsSpineActor.setPosition(this.getWidth()/2.0f-encourageWordsSpineActor.getWidth()/2.0f,getHeight()-200);

        // The band is 300 pixels wider than the world and is shifted left by 150 plus half of any
        // width beyond 720, so it centres under the board.
        underImage.setSize(mainGame.getWorldWidth()+300, bgImage.getHeight());
        underImage.setPosition(-150f-(mainGame.getWorldWidth()-720)/2, 0);
        // Row 0 sits at the top: y counts down from the group height by (row+1) card sides, minus
        // the margin; all 14×14 slots get positions so findCard can still hit slots outside the
        // level.
        for (int i = 0; i < CARD_ROW_SUM; i++) {
            float h = this.getHeight() - (i + 1) * perWidth;
            for (int j = 0; j < CARD_COL_SUM; j++) {
                allCards[i][j].setX(perWidth * j + 15);
                allCards[i][j].setY(h - 15);
            }
        }

        // Re-adding moves these groups to the end of the child list, so they draw above the
        // freshly added cards.
        addActor(rightwordG);

        addActor(encourageWordsSpineActor);
    }


    /**
     * Commits a correct find: marks cards and word as found, keeps the bar, advances counters,
     * ends a tutor step if one is active, and plays either encouragement or the normal sound.
     */
    private void rightReaction() {
        getMainGame().getGameScreen().getGameStage().getGameGroup().rightReaction();

        // The bounds check stops card animation once every target has been counted.
        if (rigghtNum < strCom.length) {
            rightWordAction();
        }
        // Keeps the bar at the current index visible before the count moves past it.
        barTeam[rigghtNum].setVisible(true);

        isFind(strIndex);


        getMainGame().getGameScreen().getGameStage().isFind(strIndex);
        getMainGame().getGameScreen().getGameStage().getGameType();

        rigghtNum++;


        encourageInternal++;

        // Saves the found letters, then rebuilds the hint path into compare; if the hinted letters
        // equal the found word either way, the pending hint is dismissed.
        char[] reverCompare = new char[this.compare.length];
        for (int i = 0; i < this.compare.length; i++) {
            reverCompare[i] = this.compare[this.compare.length - 1 - i];
        }
        String tutorDragComp = new String(this.compare);
        String tutorDragRevComp = new String(reverCompare);
        findCompare(hintStart, hintEnd);
        if (compareStr(this.compare, tutorDragComp) || compareStr(this.compare, tutorDragRevComp)) {
            getMainGame().getGameScreen().getGameStage().hindHint();
        }
        // The tutor flag is captured before it is cleared, so a tutor find never triggers
        // encouragement.
        boolean wasTutor = isTutor;
        // Ends the tutor step: hides the manager, clears tutor state on the game group and removes
        // the overlay.
        if(isTutor){
            tutorManager.hide();
            getMainGame().getGameScreen().getGameStage().getGameGroup().clearTutor();
            removeActor(tmp);
            isTutor = false;
        }
        // Encouragement plays once the find counter exceeds the current entry's Interval; the
        // index then advances and wraps to 1, skipping the empty slot 0.
        if (encourageInternal > encourageWords[encourageNum].Interval&&!wasTutor) {
            encourageInternal = 0;
            encourageAction();
            encourageNum++;

            if (encourageNum >= encourageWords.length) {
                encourageNum = 1;
            }
        } else {
            AudioManager.PlaySound(AudioManager.AudioType.link_right);
        }

        // Picks the next bar colour from the new count, ready for the next drag.
        changeColor();
        if (FilesUtils.isVibrationOn) {
            Gdx.input.vibrate(100);
        }


        // After the third find, a tutorial hint is added once, until FilesUtils reports tutorial 5
        // finished.
        if (rigghtNum == 3 && !FilesUtils.getIsTutorFinished(5)) {
            getMainGame().getGameScreen().getGameStage().getGameGroup().addTutorHint();
        }

    }

    /**
     * Rebuilds the hint path from hintStart and hintEnd to clear the hint flags, then hides the
     * hint bar.
     */
    public void hindHint() {

        findCompare(hintStart, hintEnd);
        outHintTargrt(changeRow, changeCol);
        getMainGame().getGameScreen().getGameStage().findHint();
        hintBar.setVisible(false);

    }

    /**
     * Turns one pointer's touches into selections: touchDown fixes the start card, touchDragged
     * updates the path and bar, and touchUp decides right or wrong.
     */
    private class InputListenerImpl extends InputListener {
        /**
         * Board-space point of the last touch down, moved to a card corner when the touch missed
         * the grid; the clamping loops step toward it.
         */
        private float downX;
        private float downY;
        /**
         * Tracks the last path length seen, so the slide sound plays only when a drag adds cards.
         */
        private boolean isBarAction;
        private int saveBarSize;
        private float upX;
        private float upY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Secondary pointers are refused, so the following drag and up events belong to the
            // first finger only.
            if (pointer > 0) {
                return false;
            }
            removeActor(hintHand);
            isBarAction = false;
            downX = x;
            downY = y;

            // The start card comes from the touch point; the touch-down sound plays before any
            // correction.
            start = findCard(downX, downY);
            AudioManager.PlaySound(AudioManager.AudioType.slide);
            saveBarSize = barSize;


            // A touch outside the cards is moved to the nearest card origin by squared distance,
            // plus one pixel so the strict bounds test in findCard succeeds.
            if (start == null) {
                //获取可以的坐标
                downX = allCards[0][0].getX() + 1;
                downY = allCards[0][0].getY() + 1;
                float distance = 100000;
                for (int i = 0; i < dataModel.getRowSum(); i++) {
                    for (int j = 0; j < dataModel.getColSum(); j++) {
                        if (distance > (allCards[i][j].getX() - x) * (allCards[i][j].getX() - x) + (allCards[i][j].getY() - y) * (allCards[i][j].getY() - y)) {
                            distance = (allCards[i][j].getX() - x) * (allCards[i][j].getX() - x) + (allCards[i][j].getY() - y) * (allCards[i][j].getY() - y);
                            downX = allCards[i][j].getX() + 1;
                            downY = allCards[i][j].getY() + 1;

                        }
                    }
                }
                // The retry can still miss, so (0,0) is used as a last resort.
                start = findCard(downX, downY);
            }
            if (start == null) {
                start = new int[]{0, 0};
            }
            int tempStart[] = new int[2];
            // A blank start card is replaced by the nearest non-blank cell by squared grid
            // distance; ties keep the first cell in row-major order.
            if (allCards[start[0]][start[1]].getaChar() == ' ') {

                float dis = 10000;
                for (int i = 0; i < dataModel.getRowSum(); i++) {
                    for (int j = 0; j < dataModel.getColSum(); j++) {
                        if (allCards[i][j].getaChar() != ' ' && (i - start[0]) * (i - start[0]) + (j - start[1]) * (j - start[1]) < dis) {

                            dis = (i - start[0]) * (i - start[0]) + (j - start[1]) * (j - start[1]);
                            tempStart[0] = i;
                            tempStart[1] = j;

                        }

                    }
                }
                start = tempStart;
            }

            // Draws the bar only while unused bars remain, so more than 19 finds cannot index past
            // the array.
            if (rigghtNum < barTeam.length) {
                printBar(barTeam[rigghtNum], start);
                barTeam[rigghtNum].setVisible(true);

                if(isTutor){
                    barTutor[rigghtNum].setVisible(true);
                    printBar(barTutor[rigghtNum],start);
                }
                getMainGame().getGameScreen().getGameStage().showSelectedWord("" + allCards[start[0]][start[1]].getaChar(), 1, color);
            }


            // Resets all colours, makes a one-card path at the start and whitens it, so compare
            // and the coordinate arrays are valid before any drag.
            changeColorback();
            findCompare(start, start);
            changeWordColor(changeRow, changeCol);

            return true;
        }


        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer > 0) {
                return;
            }

            upX = x;
            upY = y;
            isDragged=false;
            slideBar.setVisible(false);


            // The found-word background is first placed at the start card; changeBar then
            // stretches it to the final path.
            printBar(rightWordBg, start);

            rightwordG.setVisible(false);
            rightActionG.clearActions();
            rightActionG.clear();
            rightActionG.setPosition(0, 0);
            // Stops unfinished card animations from the previous find before judging this one.
            for (int i = 0; i < dataModel.getRowSum(); i++) {
                for (int j = 0; j < dataModel.getColSum(); j++) {
                    allCards[i][j].clearAction();
                }
            }


            // Walks the release point toward the touch-down point one pixel at a time: first along
            // y while that column misses the grid, then along x, until it lands on a card.
            while (findCard(upX, upY) == null) {
                if (findCard(downX, upY) == null) {
                    if (upY > downY) {
                        upY -= 1;
                    } else {
                        upY += 1;
                    }
                } else {
                    if (upX > downX) {
                        upX -= 1;
                    } else {
                        upX += 1;
                    }
                }
            }
            end = findCard(upX, upY);

            //针对拖动中出现 空格 需要重进判断
            int iuhs[] = new int[2];
            // A release on a blank cell snaps to the nearest non-blank cell, like the start in
            // touchDown.
            if (allCards[end[0]][end[1]].getaChar() == ' ') {

                float dis = 10000;
                for (int i = 0; i < dataModel.getRowSum(); i++) {
                    for (int j = 0; j < dataModel.getColSum(); j++) {
                        if (allCards[i][j].getaChar() != ' ' && (i - end[0]) * (i - end[0]) + (j - end[1]) * (j - end[1]) < dis) {

                            dis = (i - end[0]) * (i - end[0]) + (j - end[1]) * (j - end[1]);
                            iuhs[0] = i;
                            iuhs[1] = j;

                        }

                    }
                }
                end = iuhs;
            }
            // The path is recomputed from the corrected ends, so the bar and the comparison match
            // the snapped line.
            findCompare(start, end);
            changeBar(barTeam[rigghtNum]);

            changeBar(rightWordBg);
            // With isDragged cleared, a tutor tap is compared against the hint path; a wrong
            // result is only processed while a bar index is still available.
            if (ifright()) {
                rightReaction();
            } else if (rigghtNum < barTeam.length) {
                wrongReaction();
            }


            super.touchUp(event, x, y, pointer, button);
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            if (pointer > 0) {
                return;
            }
            // Marks a drag so ifright uses the word list, not the tutor hint path.
            isDragged=true;
            float nowX = x;
            float nowY = y;
            // Uses the same pixel-stepping as touchUp to pull an off-board drag point back onto a
            // card.
            while (findCard(nowX, nowY) == null) {
                if (findCard(downX, nowY) == null) {
                    if (nowY > downY) {
                        nowY -= 1;
                    } else {
                        nowY += 1;
                    }
                } else {
                    if (nowX > downX) {
                        nowX -= 1;
                    } else {
                        nowX += 1;
                    }
                }
            }
            during = findCard(nowX, nowY);


            findCompare(start, during);
            // A match during the drag only raises an alert; the word is committed in touchUp.
            if (ifright()) {
                getMainGame().getGameScreen().rightAlert();
            }
            if (rigghtNum < barTeam.length) {
                changeBar(barTeam[rigghtNum]);
                if(isTutor){
                    changeBar(barTutor[rigghtNum]);
                }
            }

            // Plays the slide sound only when the path grew, then records the new length.
            if (barSize > saveBarSize) {
                AudioManager.PlaySound(AudioManager.AudioType.slide);
            }

            if (barSize != saveBarSize) {

                saveBarSize = barSize;
            }

            // Shows the selected letters with blanks removed, while the bar keeps the full path.
            String str = new String(compare).replaceAll(" ", "");
            getMainGame().getGameScreen().getGameStage().showSelectedWord(str, str.length(), color);

            changeColorback();
            // The slide bar uses the raw touch position, unlike the card-snapped team bar.
            changeSiledBar(x, y);
            changeWordColor(changeRow, changeCol);
        }
    }



    /**
     * Undoes a wrong selection: plays the wrong sound, hides the bar and resets colours through
     * queued actions, and hides the tutor bar and the word display at once.
     */
    private void wrongReaction() {
        AudioManager.PlaySound(AudioManager.AudioType.link_wrong);
        // Both run steps execute as actions on the bar, so hiding and the colour reset happen in
        // the bar's next update, not during this call.
        barTeam[rigghtNum].addAction(
                sequence(
                        run(new Runnable() {
                            @Override
                            public void run() {
                                barTeam[rigghtNum].setVisible(false);
                            }
                        }),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                changeColorback();
                            }
                        })
                )
        );
        barTutor[rigghtNum].setVisible(false);
        getMainGame().getGameScreen().getGameStage().hindSelectedWord();
    }

    /**
     * Static, so the find counter, encouragement table, index and animation actor are shared by
     * every instance and survive level changes; init overwrites the table and actor.
     */
    private static int encourageInternal;
    private static EncourageWords[] encourageWords;
    /**
     * Starts at 1 because slot 0 of the encouragement table is never filled.
     */
    private static int encourageNum = 1;
    private static MySpineActor encourageWordsSpineActor;

    /**
     * Uses the current entry's words, passed through StringUtil.StringEditForEncourageWords, as
     * the Spine animation name on track 0, and plays the encouragement sound for the same index.
     */
    private void encourageAction() {
        String str = StringUtil.StringEditForEncourageWords(encourageWords[encourageNum].Words);
        encourageWordsSpineActor.getAnimationState().setAnimation(0, str, false);
        AudioManager.PlaySound(AudioManager.AudioType.encourage, encourageNum);
    }

    /**
     * Runs each card's found animation, marks it found and whitens its letter; changeColorback
     * then leaves found cards alone.
     */
    private void rightWordAction() {
        rightwordG.clearActions();
        rightwordG.setVisible(true);
        rightActionG.setOrigin(Align.center);

        for (int i = 0; i < changeRow.length; i++) {
            allCards[changeRow[i]][changeCol[i]].addRightAction();
            allCards[changeRow[i]][changeCol[i]].setIsfind(true);
            allCards[changeRow[i]][changeCol[i]].changeWordColor(Color.WHITE);
        }

    }

    /**
     * Replaces any earlier star with a fresh Spine actor, centred between the start and end cards,
     * and queues three animations on separate tracks with staggered delays.
     */
    private void addStarAction() {
        if (Star != null) {
            Star.remove();
        }
        Star = MainGame.animationManager.createSpineActor(103);
        addActor(Star);
        Star.setOrigin(1);
        Star.toFront();
        Actor start1 = allCards[start[0]][start[1]];
        Actor end1 = allCards[end[0]][end[1]];
        float topdis = this.getMainGame().getGameScreen().getGameStage().getGameGroup().topdis;
        float widdis = this.getMainGame().getGameScreen().getGameStage().getGameGroup().getTopGroup().widdis;

        // Uses the centre points of both cards (align 1 is centre), so the star sits at the word's
        // midpoint.
        float x = (start1.getX(1) + end1.getX(1)) / 2 ;
        float y = (start1.getY(1) + end1.getY(1)) / 2 ;
        Star.setPosition(x,y,Align.center);

        Star.getAnimationState().addAnimation(0, "1", false,0.0f);
        Star.getAnimationState().addAnimation(1, "2", false,0.60f);
        Star.getAnimationState().addAnimation(2, "3", false,1.17f);

    }

    /**
     * Staggers card entrances by 0.08 s per step of row plus column, giving a diagonal wave; for
     * example, card (2,3) starts 0.4 s after Res.startActionDelay.
     */
    public void showAction() {
        for (int i = 0; i < dataModel.getRowSum(); i++) {
            for (int j = 0; j < dataModel.getColSum(); j++) {
                float f = (i + j) * 0.08f + Res.startActionDelay;
                allCards[i][j].showAction(f);
            }
        }
    }

    /**
     * Unfound cards wobble ±20 degrees and fade over 0.3 s; after 1.3 s the whole board shrinks
     * toward its centre and disappears.
     */
    public void gameover() {
        for (int i = 0; i < dataModel.getRowSum(); i++) {
            for (int j = 0; j < dataModel.getColSum(); j++) {
                if (!allCards[i][j].isIsfind()) {
                    allCards[i][j].addAction(parallel(
                            sequence(
                                    Actions.rotateBy(20, 0.15f),
                                    Actions.rotateBy(-20, 0.15f)
                            ),
                            fadeOut(0.3f)));
                }
            }
        }
        setOrigin(Align.center);
        addAction(sequence(
                delay(1.3f),
                scaleTo(0.01f, 0.01f, 0.3f),
                fadeOut(0.01f)
        ));

    }

    /**
     * Fits the daily frame to the current background, so it must run after syncDataToCardGroups
     * has sized bgImage.
     */
    public void daily() {

        baikuang.setSize(bgImage.getWidth(), bgImage.getHeight());
        baikuang.setPosition(bgImage.getX(), bgImage.getY());
        baikuang.setVisible(true);
        underImage.setVisible(false);
    }


    public boolean isTutor() {
        return isTutor;
    }
}
