/*
 * Shows the chapters of GameType.classic as a scrolling grid of five cards per row over a tinted
 * background. Each row is a world-wide Group placed in the scroll pane's table, and cards are set
 * at absolute x positions inside it. Every other row gets a background strip. changeItem() must
 * run first: it builds one card per CSV chapter from saved progress and calls showItems() for
 * layout. The remaining methods update cards by id or position after progress changes.
 */
package com.priletor.game.actor.menu.ChapterGroup;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.AniBgGroup;
import com.priletor.game.actor.menu.chapterItem.BaseChapterItemGroup;
import com.priletor.game.actor.menu.chapterItem.LevelChapterItemGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.ArrayList;

public class LevelChapter extends BaseChapter {
    /**
     * showItems() uses this for the column index. The centering formula and addShowPageAction()
     * use a literal 5, so changing the column count means changing those too.
     */
    private final int rowCnt = 5;
    ScrollPane scrollPane;
    private Table table;
    private ArrayList<LevelChapterItemGroup> chapterLevelItems;
    private AniBgGroup aniBgGroup;

    private int showItemIndex;
    private boolean isStartShowMoving = false;
    private float baseY;

    public LevelChapter(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    protected void init() {
        // init data
        chapterLevelItems = new ArrayList<>();
        table = new Table();
        table = table.top();
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        scrollPane.setSize(mainGame.getWorldWidth(), MainGame.isLong ?
                MainGame.worldHeight - 190 : MainGame.worldHeight - 150);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSmoothScrolling(true);
        scrollPane.toFront();
        group = new Group();
        NinePatch bgPatch = new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1);
        Image bgImage = new Image(bgPatch);
        bgImage.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        bgImage.setColor(Res.BG_RGBA2);
        ((Group) group).addActor(bgImage);
        ((Group) group).addActor(scrollPane);
    }

    @Override
    public void show(Group parent) {
        super.show(parent);
    }

    @Override
    protected void refresh() {
        // The loop bound is the CSV chapter count, not the list size, so changeItem() must have
        // built the cards first. Otherwise get(i) throws.
        for (int i = 0; i < GameDataCsv.getClassicChapterSize(); i++) {
            chapterLevelItems.get(i).UpdateProcess();
        }
    }

    public void changeItem() {
        chapterLevelItems.clear();
        for (int i = 0; i < GameDataCsv.getClassicChapterSize(); i++) {
            chapterLevelItems.add(new LevelChapterItemGroup(mainGame, GameType.classic, i + 1));
            if (FilesUtils.isClearChapter(i + 1, GameType.classic)) {
                chapterLevelItems.get(chapterLevelItems.size() - 1).AllClear();
            }
            // A cleared chapter gets AllClear(); one that isLockedChapter reports and that is not
            // cleared gets unlock().
            if (FilesUtils.isLockedChapter(i + 1, GameType.classic) &&
                    !FilesUtils.isClearChapter(i + 1, GameType.classic)) {
                chapterLevelItems.get(chapterLevelItems.size() - 1).unlock();
            }
        }
        showItems();
    }

    public void addShowPageAction(int index) {
        // With five columns, index / 5 is the row, e.g. index 12 gives row 2. Every card also
        // loses its unlock flag here.
        showItemIndex = index / 5;
        isStartShowMoving = true;
        for (int i = 0; i < chapterLevelItems.size(); i++) {
            chapterLevelItems.get(i).addShowAction(i);
            chapterLevelItems.get(i).setUnlock(false);
        }
    }

    public void showUnlock(int[] ids) {
        for (int i = 0; i < ids.length; i++)
            for (int j = 0; j < chapterLevelItems.size(); j++) {
                // Here the ids are 0-based: getChapterId() - 1 is compared, so id 0 matches
                // chapter 1.
                if (chapterLevelItems.get(j).getChapterId() - 1 == ids[i]) {
                    chapterLevelItems.get(j).setUnlock(true);
                    chapterLevelItems.get(j).unlock();
                }
            }
    }

    /**
     * The id is a 1-based chapter id. The matching card gets the line animation flag and team data
     * and is marked fully cleared.
     */
    public void showLine(int id, boolean[] team) {
        for (int i = 0; i < chapterLevelItems.size(); i++) {
            if (chapterLevelItems.get(i).getChapterId() == id) {
                chapterLevelItems.get(i).setLineAction(true);
                chapterLevelItems.get(i).setLineActionTeam(team);
                chapterLevelItems.get(i).AllClear();
            }
        }
    }

    public void cleanUnlock() {
        for (int i = 0; i < chapterLevelItems.size(); i++) {
            chapterLevelItems.get(i).setUnlock(false);
        }
    }

    public BaseChapterItemGroup getChapterLevelItem(int index) {
        // The index is a 0-based list position; out-of-range values return null instead of
        // throwing.
        if (index < 0 || index >= chapterLevelItems.size()) return null;
        return chapterLevelItems.get(index);
    }

    private void showItems() {
        // Extra width beyond FIX_WORLD_WIDTH is divided over six gaps and halved per side. If the
        // world width equals the fixed width, the margin is 0, leftPad is 8 and cellWidth is 136.
        // firstLeftPad is then (width - 680) / 2, which centers the five cells.
        float cellSideMargin = (mainGame.getWorldWidth() - Res.FIX_WORLD_WIDTH)
                * 1.0f / 6 / 2;
        table.clear();
        float leftPad = cellSideMargin + 8;
        float rightPad = leftPad;
        float cellWidth = 120 + leftPad + rightPad;
        float firstLeftPad = (mainGame.getWorldWidth() - cellWidth * 5) / 2; //计算第一个距离左侧间隔

        int size = chapterLevelItems.size();
        Group rowGroup = null;
        for (int i = 0; i < size; i++) {
            BaseChapterItemGroup itemGroup = chapterLevelItems.get(i);
            int colIndex = i % rowCnt;
            // A row group is created at every column 0. Index 0 is column 0, so rowGroup is set
            // before any card is added to it.
            if (colIndex == 0) {
                table.row();
                rowGroup = new Group();
                rowGroup.setSize(mainGame.getWorldWidth(), itemGroup.getHeight());
                // 做个背景
                if (((i / rowCnt) % 2) == 0) {
                    NinePatch patch = new NinePatch(Resource.GameAsset.findRegion("beijingtu"), 1, 1, 1, 1);
                    Image image = new Image(patch);
                    image.setColor(Res.BG_RGBA);
                    image.setSize(mainGame.getWorldWidth(), 178);
                    rowGroup.addActor(image);
                }
                table.add(rowGroup).width(mainGame.getWorldWidth())
                        .height(rowGroup.getHeight()).pad(5, 0, 5, 0);
            }
            // Cards are positioned by hand inside the row group. For example, column 2 sits at
            // firstLeftPad + leftPad + 2 * cellWidth.
            float curX = firstLeftPad + leftPad + colIndex * cellWidth;
            itemGroup.setX(curX);
            rowGroup.addActor(itemGroup);
        }

        // 底部留底逻辑
        table.row();
        // Spacer rows sized getAdRealHeight(), 100 and 100 let the last row scroll clear of the
        // bottom.
        Group bottomGroup = new Group();
        bottomGroup.setSize(20, mainGame.getAdRealHeight());
        table.add(bottomGroup);

        // 底部留底
        table.row();
        Group bottomGroup1 = new Group();
        bottomGroup1.setSize(20, 100);
        table.add(bottomGroup1);

        // 底部留底
        table.row();
        Group bottomGroup2 = new Group();
        bottomGroup2.setSize(20, 100);
        table.add(bottomGroup2);

        table.row();

        // The layout is forced so that getMaxY() is current when it is stored in baseY.
        scrollPane.layout();
        baseY = scrollPane.getMaxY();
    }

    @Override
    public void unlockChapter(int index) {
        // The clear check uses GameType.classic, as changeItem does.
        GameType gameType = GameType.classic;
        // The index is a 1-based chapter id; 0 or a value past the card count makes ArrayList.get
        // throw.
        chapterLevelItems.get(index - 1).unlock();
        if (FilesUtils.isClearChapter(index, gameType)) {
            chapterLevelItems.get(index - 1).AllClear();
        }
    }

    public void allClear(int index) {
        chapterLevelItems.get(index - 1).AllClear();

    }

    /**
     * Empty; no per-frame work happens here.
     */
    public void update(float dt) {
    }
}
