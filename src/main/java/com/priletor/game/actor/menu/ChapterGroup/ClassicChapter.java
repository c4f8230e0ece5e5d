/*
 * Shows a vertically scrolling two-column grid of chapter cards for GameType.times over a tinted
 * full-screen background. The card list is empty until changeItems() is called. changeItems()
 * builds one card per chapter in the CSV data, sets each card's state from saved progress, and
 * hands the cards to showItems() to place in the table inside the scroll pane. show() refreshes
 * each card's progress through the base class. Until tutorial 2 is finished, it also overlays a
 * hint panel that any tap dismisses. The unlock and clear methods then update single cards after
 * progress changes.
 */
package com.priletor.game.actor.menu.ChapterGroup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.menu.chapterItem.BaseChapterItemGroup;
import com.priletor.game.actor.menu.chapterItem.ClassicChapterItemGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.ArrayList;

public class ClassicChapter extends BaseChapter {
    private ScrollPane scrollPane;
    private Table table;
    private ArrayList<ClassicChapterItemGroup> chapterClassicItems;

    private int showItemIndex;
    private boolean isStartShowMoving = false;
    private float baseY;

    private TutorManager tutorManager;

    public ClassicChapter(MainGame mainGame) {
        super(mainGame);
    }

    @Override
    protected void init() {
        // init data
        chapterClassicItems = new ArrayList<>();
        table = new Table();
        table = table.top();
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // The scroll pane fills the width; its height leaves 190 units at the top on long screens
        // and 150 otherwise.
        scrollPane.setSize(mainGame.getWorldWidth(), MainGame.isLong ?
                MainGame.worldHeight - 190 : MainGame.worldHeight - 150);
        scrollPane.setScrollingDisabled(true, false);
        // With this set to false, cards keep their touch focus when a drag starts, so a press on a
        // card is not cancelled by the scroll pane.
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSmoothScrolling(true);
        scrollPane.toFront();

        group = new Group();
        NinePatch bgPatch = new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1);
        Image bgImage = new Image(bgPatch);
        bgImage.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        bgImage.setColor(Res.BG_RGBA);
        ((Group) group).addActor(bgImage);

        ((Group) group).addActor(scrollPane);
    }

    @Override
    public void show(Group parent) {
        super.show(parent);
        // This runs after super.show(), so the group is already on the parent; addTutor() needs
        // group.getStage() from that.
        if (!FilesUtils.getIsTutorFinished(2)) {
            addTutor();
        }
    }

    public void changeItems() {
        chapterClassicItems.clear();
        // Chapter ids are 1-based, so list position i always holds chapter i + 1.
        for (int i = 0; i < GameDataCsv.getClassicChapterSize(); i++) {
            chapterClassicItems.add(new ClassicChapterItemGroup(mainGame,
                    GameType.times, i + 1));
            // A cleared chapter gets AllClear(); a chapter that isLockedChapter reports and that
            // is not cleared gets unlock() instead.
            if (FilesUtils.isClearChapter(i + 1, GameType.times)) {
                chapterClassicItems.get(chapterClassicItems.size() - 1).AllClear();
            }
            if (FilesUtils.isLockedChapter(i + 1, GameType.times) &&
                    !FilesUtils.isClearChapter(i + 1, GameType.times)) {
                chapterClassicItems.get(chapterClassicItems.size() - 1).unlock();
            }
        }
        showItems();
    }

    private void addTutor() {
        tutorManager = new TutorManager(group.getStage(), 2);
        Group tutorGroup = new Group();
        Image div = new Image(new NinePatch(Resource.GameAsset.findRegion("faguangkuang"),
                27, 27, 25, 25));
        div.setSize(580, 220);
        tutorGroup.setSize(div.getWidth(), div.getHeight());
        String str;
        if (FilesUtils.isTimeModelAtFirst)
            str = "There is No Time Limit in\nClassic mode. Just relax\nand enjoy the game!";
        else str = "Challenge yourself with\ntime-limited levels! Find all\nwords before time runs out.";
        Label label = new Label(str, new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK));
        label.setFontScale(0.9f);
        label.setAlignment(Align.center);
        label.setPosition(div.getWidth() / 2, div.getHeight() / 2, Align.center);
        tutorGroup.addActor(div);
        tutorGroup.addActor(label);
        tutorManager.addActor(tutorGroup, mainGame.getWorldWidth() / 2 -
                tutorGroup.getWidth() / 2, mainGame.getWorldHeight() - 435);
        tutorManager.addHintAction(tutorGroup);
        // A transparent full-screen group that takes touches, so a tap anywhere hides the
        // tutorial.
        Group noTouchGroup = new Group();
        noTouchGroup.setSize(mainGame.getWorldWidth(), mainGame.getWorldHeight());
        noTouchGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (tutorManager != null) tutorManager.hide();
            }
        });
        tutorManager.addActor(noTouchGroup,
                0, 0, Touchable.enabled);
    }

    @Override
    protected void refresh() {
        for (int i = 0; i < chapterClassicItems.size(); i++) {
            chapterClassicItems.get(i).UpdateProcess();
        }
    }

    /**
     * Ids are 1-based chapter ids compared directly with getChapterId(); each match is flagged and
     * unlocked. Nothing happens before changeItems() has built the cards.
     */
    public void showUnlock(int[] ids) {
        if (chapterClassicItems.size() < 1) return;
        for (int i = 0; i < ids.length; i++)
            for (int j = 0; j < chapterClassicItems.size(); j++) {
                if (chapterClassicItems.get(j).getChapterId() == ids[i]) {
                    chapterClassicItems.get(j).setUnlock(true);
                    chapterClassicItems.get(j).unlock();
                }
            }
    }

    public void cleanUnlock() {
        for (int i = 0; i < chapterClassicItems.size(); i++) {
            chapterClassicItems.get(i).setUnlock(false);
        }
    }

    /**
     * The grid has two columns, so index / 2 is the row, e.g. index 5 gives row 2. Each card gets
     * its own list position so its show animation can depend on it.
     */
    public void addShowPageAction(int index) {
        showItemIndex = index / 2;
        isStartShowMoving = true;
        for (int i = 0; i < chapterClassicItems.size(); i++) {
            chapterClassicItems.get(i).addShowAction(i);
        }
    }

    private void showItems() {
        table.clear();
        // Extra width beyond FIX_WORLD_WIDTH is split into side padding. For example, a world 60
        // units wider than the fixed width gives a margin of 60 / 3 / 2 = 10 on each side of every
        // cell.
        float cellSideMargin = (mainGame.getWorldWidth() - Res.FIX_WORLD_WIDTH)
                * 1.0f / 3 / 2;
        for (int i = 0; i < chapterClassicItems.size(); i++) {
            // A new row starts at every even index, which keeps two cards per row.
            if (i % 2 == 0) table.row();
            BaseChapterItemGroup itemGroup = chapterClassicItems.get(i);
            Cell cell = table.add(itemGroup).width(itemGroup.getWidth()).
                    height(itemGroup.getHeight());
            // Both columns get the same padding: 30 on top, 5 below, and 9 plus the margin on each
            // side.
            if (i % 2 == 0) {
                cell.pad(30, 9 + cellSideMargin, 5, 9 + cellSideMargin);
            } else {
                cell.pad(30, 9 + cellSideMargin, 5, 9 + cellSideMargin);
            }
        }
        // 底部留底逻辑
        table.row();
        // Three empty spacer rows follow the cards: one getAdRealHeight() tall and two 100 tall.
        // They let the last cards scroll clear of the bottom.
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

        // layout() is forced first so that getMaxY() reflects the new table contents before it is
        // stored in baseY.
        scrollPane.layout();
        baseY = scrollPane.getMaxY();
    }

    @Override
    public void unlockChapter(int index) {
        // The index is a 1-based chapter id. ArrayList.get throws if it is 0, beyond the card
        // count, or if the cards have not been built yet.
        chapterClassicItems.get(index - 1).unlock();
        if (FilesUtils.isClearChapter(index, GameType.times)) {
            chapterClassicItems.get(index - 1).AllClear();
        }
    }

    public void allClear(int index) {
        chapterClassicItems.get(index - 1).AllClear();

    }

    /**
     * Empty; no per-frame work happens here.
     */
    public void update(float dt) {
    }
}
