/*
 * Builds a vertically scrolling map of classic-mode maps with two buttons fixed below it, and
 * keeps both in step with stored progress. rebuildLevels makes one ThemeStageNode per map, marks
 * completed and current ones, then layoutLevels lays them out four per row in a back-and-forth
 * order, with path pieces between them and the master card at the end. updateNextLevel runs on
 * each onShow and finds the first unlocked unfinished map and its first unfinished level. That
 * pair decides what the wide button starts and where scrollToCurrentLevel goes; with no such map
 * the screen switches to master mode and stays there.
 */
package app.checkin;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import app.storage.GameMode;
import app.storage.MasterProgress;

import asset.GameAssets;

import java.util.ArrayList;

import app.ui.PressableButton;
import app.level.hint.PathClipGroup;
import skeleton.SkeletonGroup;
import app.calendar.SwipeStage;
import ui.level.LevelCardActor;
import ui.level.MasterStageNode;
import ui.level.ThemeStageNode;
import board.GameData;
import app.game.AudioManager;
import app.game.AnalyticsFacade;
import app.game.SpineAssets;
import game.main.MainGame;

/**
 * Scrollable map screen showing level cards laid out as a zigzag winding path.
 */
public class LevelSelectScreen extends BaseDialog {
    /**
     * One node per classic map, in map order: after rebuildLevels, index i holds map i + 1, which
     * is why activateCard subtracts one.
     */
    private ArrayList<ThemeStageNode> levelCards;
    private Table table;
    ScrollPane scrollPane;

    /** Button that starts the next classic level, or master mode once every map is completed. */
    private PressableButton masterButton;
    /** Daily challenge button shown alongside the master button. */
    public PressableButton dailyButton;
    private SkeletonGroup dailyAnim;

    /**
     * 1-based map number chosen by updateNextLevel, or -1 when no unlocked map is unfinished; it
     * stays at the default 0 until that method first runs.
     */
    private int chapter;
    /**
     * 1-based level inside chapter, or -1 when every level of that map is completed.
     */
    private int levelInChapter = -1;
    /**
     * Created on the first showMasterMode call and reused on later calls.
     */
    private Color accentColor;
    private Color mainColor;
    /**
     * Set only by showMasterMode and never cleared here; once true, updateNextLevel returns at
     * once and the master button always starts master mode.
     */
    private boolean masterUnlocked = false;
    /**
     * Path pieces made by layoutLevels, kept so playEntranceAnimation can fade them in; the cards
     * themselves are not in this list.
     */
    private final ArrayList<Actor> cardActors = new ArrayList(60);

    /**
     * Made once in the constructor and re-added to the last row on every layout.
     */
    private MasterStageNode bonusCard;

    public LevelSelectScreen(MainGame game) {
        super(game);
        this.root.setName("1");
        this.bonusCard = new MasterStageNode(game, GameMode.master);
    }

    // ── layout ──────────────────────────────────────────────────────────────────

    private void layoutLevels() {
        // Both are cleared so a repeated rebuild neither stacks old rows nor fades stale path
        // pieces.
        this.table.clear();
        this.cardActors.clear();
        // Four 120-wide cards plus five equal gaps fill the screen width, so each gap is (width -
        // 480) / 5; a width of 720 gives 48.
        float secondInterval = ((this.game.getUiScale() - 480.0f) / 5.0f);
        int size = this.levelCards.size();
        Group secondGroupClassic = null;
        for (int i = 0; i < size; i++) {
            LevelCardActor levelCardActor = (LevelCardActor) this.levelCards.get(i);
            // Column within the row, 0 to 3; column 0 starts a new table row with its own Group
            // sized to the full width and one card high.
            int i2 = i % 4;
            if (i2 == 0) {
                this.table.row();
                secondGroupClassic = new Group();
                secondGroupClassic.setSize(this.game.getUiScale(), levelCardActor.getHeight());
                // Horizontal path drawn along the row, starting just past the centre of the first
                // card.
                Actor pathClipGroup = new PathClipGroup();
                pathClipGroup.setPosition(((levelCardActor.getWidth() / 2.0f) + secondInterval) + 30.0f, levelCardActor.getY() + (levelCardActor.getHeight() / 2.0f), Align.left);
                secondGroupClassic.addActor(pathClipGroup);
                this.cardActors.add(pathClipGroup);
                // i3 is this row and i4 / 4 the last row. The last row's path is cut to (i4 % 4)
                // column steps: 10 cards give i4 = 9, last row 2 and a path one step long. On odd
                // rows it is anchored on the right, so it runs leftward.
                int i3 = i / 4;
                int i4 = size - 1;
                if (i3 == i4 / 4) {
                    pathClipGroup.setWidth(((float) (i4 % 4)) * (120.0f + secondInterval));
                    if (i3 % 2 == 0) {
                        pathClipGroup.setPosition(((levelCardActor.getWidth() / 2.0f) + secondInterval) + 30.0f, levelCardActor.getY() + (levelCardActor.getHeight() / 2.0f) + 8.0f, Align.left);
                    } else {
                        pathClipGroup.setPosition(this.game.getUiScale() - ((levelCardActor.getWidth() / 2.0f) + secondInterval + 30.0f), 8.0f + levelCardActor.getY() + (levelCardActor.getHeight() / 2.0f), Align.right);
                    }
                }
                // A vertical connector sits at the row end where the path turns: the right end,
                // mirrored, on even rows and the left end on odd rows. It is left out only on row
                // size / 4, which exists only when the card count isn't a multiple of 4. With 10
                // cards, row 2 gets none; with 8, rows 0 and 1 both get one.
                if (i3 % 2 == 0) {
                    Actor image = new Image(GameAssets.gameAtlas.getRegion("pathY"));
                    image.setColor(new Color(827097855));
                    image.setOrigin(Align.center);
                    image.setScaleX(-1.0f);
                    image.setPosition((this.game.getUiScale() - secondInterval) - (levelCardActor.getWidth() / 2.0f) - 30.0f, levelCardActor.getY() + (levelCardActor.getHeight() / 2.0f) + 13.0f, Align.topLeft);
                    if (i3 != this.levelCards.size() / 4) {
                        secondGroupClassic.addActor(image);
                        this.cardActors.add(image);
                    }
                } else {
                    Actor image2 = new Image(GameAssets.gameAtlas.getRegion("pathY"));
                    image2.setColor(new Color(827097855));
                    image2.setPosition((levelCardActor.getWidth() / 2.0f) + secondInterval + 30.0f, levelCardActor.getY() + (levelCardActor.getHeight() / 2.0f) + 13.0f, Align.topRight);
                    if (i3 != this.levelCards.size() / 4) {
                        secondGroupClassic.addActor(image2);
                        this.cardActors.add(image2);
                    }
                }
                // Each row is as wide as the screen, with a 10-unit gap above it.
                this.table.add(secondGroupClassic).width(this.game.getUiScale()).height(secondGroupClassic.getHeight()).pad(10.0f, 0.0f, 0.0f, 0.0f);
            }
            // Odd rows run right to left: the right edge is measured in from the screen's right
            // side. With a gap of 48, column 1 sits at x = 216 on an even row and has its right
            // edge at 720 - 216 = 504 on an odd row.
            if (((i / 4) % 2) == 1) {
                levelCardActor.setX(this.game.getUiScale() - ((((float) i2) * (120.0f + secondInterval)) + secondInterval), Align.right);
            } else {
                levelCardActor.setX((((float) i2) * (120.0f + secondInterval)) + secondInterval);
            }
            secondGroupClassic.addActor(levelCardActor);
        }
        // After the loop the group holds the last row, so the master card is right-aligned at the
        // end of the final row.
        this.bonusCard.setX(this.game.getUiScale() - (10.0f + secondInterval), Align.right);
        secondGroupClassic.addActor(this.bonusCard);
        this.table.row();
        // Trailing spacer rows, one as tall as the banner and two of 200, let the last rows scroll
        // clear of the bottom of the pane.
        Actor actor = new Group();
        actor.setSize(20.0f, this.game.getBannerHeight());
        this.table.add(actor);
        this.table.row();
        Actor actor2 = new Group();
        actor2.setSize(20.0f, 200.0f);
        this.table.add(actor2);
        this.table.row();
        Actor actor3 = new Group();
        actor3.setSize(20.0f, 200.0f);
        this.table.add(actor3);
        this.table.row();
        // Laying out now makes table.getHeight() current for the scroll offsets computed in
        // scrollToTop and scrollToCurrentLevel.
        this.scrollPane.layout();
        this.scrollPane.getMaxY();
    }

    // ── state management ────────────────────────────────────────────────────────

    public void updateLevelStates(int[] iArr) {
        for (int i : iArr) {
            for (int i2 = 0; i2 < this.levelCards.size(); i2++) {
                if (this.levelCards.get(i2).getMapNumber() - 1 == i && !app.storage.GameData.isMapCompleted(this.levelCards.get(i2).getMapNumber(), GameMode.classic)) {
                    this.levelCards.get(i2).setNewlyUnlocked(true);
                    this.levelCards.get(i2).markCurrent();
                }
            }
        }
    }

    /**
     * Turns the screen into master mode: the wide button is recoloured and labelled with the
     * current master level. The master card is highlighted when a master level is unlocked, and
     * refreshed only once the menu screen exists.
     */
    public void showMasterMode() {
        this.masterUnlocked = true;
        if (this.mainColor == null) {
            this.mainColor = new Color(-1793010689);
            this.accentColor = new Color(-1119355649);
        }
        this.masterButton.setVisible(true);
        this.masterButton.getTopImage().setColor(this.mainColor);
        this.masterButton.getBottomImage().setColor(this.accentColor);
        Label label = this.masterButton.getLabel();
        StringBuilder levelText = new StringBuilder();
        levelText.append("LEVEL ");
        levelText.append(MasterProgress.getCurrentLevel());
        label.setText(levelText.toString());
        if (MasterProgress.hasUnlockedLevel()) {
            this.bonusCard.highlight();
        }
        if (this.game.getMenuScreen() != null) {
            this.bonusCard.refreshState();
        }
    }

    /**
     * The argument is unused. When the dialog's actor is shifted off x = 0, the pane is told to
     * stop its current touch scrolling.
     */
    public void stopScrollIfMoved(float f) {
        if (getActor().getX() != 0.0f) {
            this.scrollPane.cancel();
        }
    }

    // ── UI construction ─────────────────────────────────────────────────────────

    @Override
    protected void buildUi() {
        this.levelCards = new ArrayList<>();
        this.table = new Table();
        this.table.top();
        this.scrollPane = new ScrollPane(this.table, new ScrollPane.ScrollPaneStyle());
        // Only vertical scrolling is allowed, over the screen height minus 120.
        this.scrollPane.setSize(this.game.getUiScale(), MainGame.uiScaleY - 120.0f);
        this.scrollPane.setScrollingDisabled(true, false);
        // With false, children keep touch focus while the pane scrolls, so card and button
        // listeners still get their touch events.
        this.scrollPane.setCancelTouchFocus(false);
        this.scrollPane.setSmoothScrolling(true);
        this.scrollPane.toFront();
        Actor image = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("tongyongbg"), 1, 1, 1, 1));
        image.setSize(this.game.getUiScale(), this.game.getUiScaleY());
        image.setColor(new Color(119094527));
        PlistAtlas uiSkin = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        // Both buttons use the same region and differ in size (520 and 140 wide) and colours.
        this.masterButton = new PressableButton(uiSkin.findRegion("common/button_play"),
                uiSkin.findRegion("common/button_play"), 520, 96, new Color(214265855), new Color(9916927));
        this.dailyButton = new PressableButton(uiSkin.findRegion("common/button_play"),
                uiSkin.findRegion("common/button_play"), 140, 96, new Color(293662719), new Color(6208511));
        this.dailyButton.setPressOffset(8.0f);
        this.dailyButton.setIconRegion(GameAssets.gameAtlas.getRegion("ic_dailyB"));
        this.dailyButton.setY(AnalyticsFacade.getTopInsetRatio() + 210.0f);
        // Opening daily mode sets SwipeStage.introShown, which makes the next onShow here play the
        // slide-in. The menu root ignores input for one second after the tap.
        this.dailyButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                AudioManager.playEffect(AudioManager.SoundEffect.open_window);
                SwipeStage.introShown = true;
                MainGame.getInstance().getMenuScreen().getStage().openMode(GameMode.daily);
                MainGame.getInstance().getMenuScreen().getStage().getRoot().setTouchable(Touchable.disabled);
                MainGame.getInstance().getMenuScreen().getStage().getRoot().addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        MainGame.getInstance().getMenuScreen().getStage().getRoot().setTouchable(Touchable.enabled);
                    }
                })));
            }

            @Override
            public boolean touchDown(InputEvent ev, float x, float y, int p, int b) {
                // Only the first pointer is handled; returning false for other fingers means this
                // listener never takes their touch.
                if (p > 0) return false;
                AnalyticsFacade.vibrateShort();
                return super.touchDown(ev, x, y, p, b);
            }
        });
        // The daily animation starts looping "anniu_6" on track 0 one second after the action
        // runs, and stays hidden until showDailyAnim.
        this.dailyAnim = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/daily/anniu.json", SkeletonData.class));
        this.dailyAnim.setOrigin(Align.center);
        this.dailyAnim.setPosition(100.0f, 16.0f + (this.dailyButton.getHeight() / 2.0f));
        this.dailyAnim.addAction(Actions.delay(1.0f, Actions.run(new Runnable() {
            @Override
            public void run() {
                LevelSelectScreen.this.dailyAnim.getAnimationState().setAnimation(0, "anniu_6", true);
            }
        })));
        this.dailyAnim.setVisible(false);
        this.dailyButton.addActor(this.dailyAnim);
        // The width left after both buttons is split into three equal gaps (gap, master, gap,
        // daily, gap): a width of 720 gives (720 - 140 - 520) / 3 = 20, so master x = 20 and daily
        // x = 560.
        this.masterButton.setX((MainGame.uiScale - this.dailyButton.getWidth() - this.masterButton.getWidth()) / 3.0f);
        this.dailyButton.setX(this.masterButton.getRight() + ((MainGame.uiScale - this.dailyButton.getWidth() - this.masterButton.getWidth()) / 3.0f));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont48.getFont();
        // Initial text only; updateNextLevel or showMasterMode replaces it.
        this.masterButton.setLabel(labelStyle, "LEVEL 1000", 1.0f);
        this.masterButton.setY(AnalyticsFacade.getTopInsetRatio() + 210.0f);
        this.masterButton.setPressOffset(8.0f);
        this.masterButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                // Classic mode starts only when both chapter and levelInChapter are positive, so
                // the -1 "none" values and the initial 0 do nothing.
                super.clicked(inputEvent, x, y);
                if (LevelSelectScreen.this.masterUnlocked) {
                    LevelSelectScreen.this.game.startGame(GameMode.master, -1, -1);
                } else if (LevelSelectScreen.this.chapter > 0 && LevelSelectScreen.this.levelInChapter > 0) {
                    LevelSelectScreen.this.game.startGame(GameMode.classic, LevelSelectScreen.this.chapter, LevelSelectScreen.this.levelInChapter);
                }
            }

            @Override
            public boolean touchDown(InputEvent ev, float x, float y, int p, int b) {
                if (p > 0) return false;
                // Any first-pointer press here turns off SwipeStage swiping; nothing in this class
                // turns it back on.
                SwipeStage.swipeEnabled = false;
                return super.touchDown(ev, x, y, p, b);
            }
        });
        this.root.addActor(image);
        this.root.addActor(this.scrollPane);
        this.root.addActor(this.dailyButton);
        this.root.addActor(this.masterButton);
    }

    // ── dialog lifecycle ────────────────────────────────────────────────────────

    @Override
    public void onShow(Group group) {
        // updateNextLevel runs before updateZOrder, so the button label and visibility are current
        // when the dialog appears.
        super.onShow(group);
        updateNextLevel();
        updateZOrder();
        // After a daily-mode visit, both buttons and the label jump 40 to the right and slide
        // back. The label's 0.5-second sequence is the longest, and its end re-enables touch on
        // both buttons.
        if (SwipeStage.introShown) {
            SwipeStage.introShown = false;
            this.masterButton.setTouchable(Touchable.disabled);
            this.dailyButton.setTouchable(Touchable.disabled);
            this.dailyButton.addAction(Actions.sequence(Actions.moveBy(40.0f, 0.0f, 0.0f), Actions.delay(0.1f), Actions.moveBy(-40.0f, 0.0f, 0.2f, Interpolation.pow2In)));
            this.masterButton.addAction(Actions.sequence(Actions.moveBy(40.0f, 0.0f, 0.0f), Actions.delay(0.1f), Actions.moveBy(-40.0f, 0.0f, 0.2f, Interpolation.pow2Out)));
            this.masterButton.getLabel().addAction(Actions.sequence(Actions.moveBy(40.0f, 0.0f, 0.0f), Actions.delay(0.1f), Actions.moveBy(-40.0f, 0.0f, 0.4f, Interpolation.pow2Out), Actions.run(new Runnable() {
                @Override
                public void run() {
                    LevelSelectScreen.this.dailyButton.setTouchable(Touchable.enabled);
                    LevelSelectScreen.this.masterButton.setTouchable(Touchable.enabled);
                }
            })));
        }
    }

    // ── scroll helpers ──────────────────────────────────────────────────────────

    public void scrollToTop() {
        // Acting for two seconds of elapsed time before and after scrollTo lets the smooth scroll
        // reach its target at once instead of animating. A y of table height minus pane height is
        // the top of the content.
        this.scrollPane.act(2.0f);
        this.scrollPane.scrollTo(this.scrollPane.getScrollX(), this.table.getHeight() - this.scrollPane.getHeight(), this.scrollPane.getWidth(), this.scrollPane.getHeight());
        this.scrollPane.act(2.0f);
    }

    /**
     * Menu input is blocked, then restored after 1.7 seconds while guide 1 isn't done, or after
     * 0.4 seconds otherwise.
     */
    public void playEntranceAnimation(int i) {
        if (this.game.getMenuScreen() != null) {
            this.game.getMenuScreen().getStage().getRoot().setTouchable(Touchable.disabled);
            if (!app.storage.GameData.isGuideDone(1)) {
                this.scrollPane.addAction(Actions.delay(1.7f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        LevelSelectScreen.this.game.getMenuScreen().getStage().getRoot().setTouchable(Touchable.enabled);
                    }
                })));
            } else {
                this.scrollPane.addAction(Actions.delay(0.4f, Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        LevelSelectScreen.this.game.getMenuScreen().getStage().getRoot().setTouchable(Touchable.enabled);
                    }
                })));
            }
        }
        // Each card's entrance index is its position and its newly-unlocked flag is cleared; the
        // master card takes the next index after the last card.
        for (int i2 = 0; i2 < this.levelCards.size(); i2++) {
            this.levelCards.get(i2).setEntranceIndex(i2);
            this.levelCards.get(i2).setNewlyUnlocked(false);
        }
        this.bonusCard.setEntranceIndex(this.levelCards.size());
        for (int i3 = 0; i3 < this.cardActors.size(); i3++) {
            Actor actor = this.cardActors.get(i3);
            // Clearing actions first lets a repeated call restart the fade: each path piece goes
            // to alpha 0, waits a third of a second, then fades in over half a second.
            actor.clearActions();
            actor.getColor().a = 0.0f;
            actor.addAction(Actions.sequence(Actions.delay(0.33333334f), Actions.alpha(1.0f, 0.5f, Interpolation.pow2)));
        }
    }

    public void activateCard(int i) {
        // Takes a 1-based map number.
        this.levelCards.get(i - 1).refreshState();
    }

    public void updateNextLevel() {
        if (this.masterUnlocked) {
            return;
        }
        this.chapter = -1;
        // Map counts and per-level values come from board.GameData, while unlock and completion
        // state comes from app.storage.GameData.
        for (int i = 1; i <= GameData.getMapCount(); i++) {
            if (app.storage.GameData.isMapUnlocked(i, GameMode.classic) && !app.storage.GameData.isMapCompleted(i, GameMode.classic)) {
                this.chapter = i;
                break;
            }
        }

        // No unlocked unfinished map is left, so master mode takes over for good.
        if (this.chapter == -1) {
            showMasterMode();
            return;
        }

        this.levelInChapter = -1;
        for (int i2 = 1; i2 <= GameData.getPlanCount(GameMode.classic, this.chapter); i2++) {
            if (!app.storage.GameData.isLevelCompleted(this.chapter, i2, GameMode.classic)) {
                this.levelInChapter = i2;
                break;
            }
        }

        // Every level of the chosen map is completed, so there is no classic level for the button
        // to start.
        if (this.levelInChapter == -1) {
            this.masterButton.setVisible(false);
            return;
        }

        // The label shows the board value for this chapter and level; a value of 0 hides the
        // button instead.
        int i = GameData.getValue(this.chapter, this.levelInChapter);
        if (i != 0) {
            this.masterButton.setVisible(true);
            Label label = this.masterButton.getLabel();
            StringBuilder levelText = new StringBuilder();
            levelText.append("LEVEL ");
            levelText.append(i);
            label.setText(levelText.toString());
        } else {
            this.masterButton.setVisible(false);
        }
    }

    /**
     * The counter is incremented before the progress checks, so those checks use the 1-based map
     * number: the first pass creates map 1 and then queries map 1.
     */
    public void rebuildLevels() {
        this.levelCards.clear();
        int i = 0;
        while (i < GameData.getMapCount()) {
            ThemeStageNode themeStageNode = new ThemeStageNode(this.game, GameMode.classic, i + 1);
            this.levelCards.add(themeStageNode);
            i++;
            if (app.storage.GameData.isMapCompleted(i, GameMode.classic)) {
                this.levelCards.get(this.levelCards.size() - 1).refreshState();
            }
            if (app.storage.GameData.isMapUnlocked(i, GameMode.classic)) {
                if (!app.storage.GameData.isMapCompleted(i, GameMode.classic)) {
                    this.levelCards.get(this.levelCards.size() - 1).markCurrent();
                }
            }
        }
        layoutLevels();
    }

    public MasterStageNode getBonusCard() {
        return this.bonusCard;
    }

    public Table getTable() {
        return this.table;
    }

    public void hideDailyAnim() {
        if (this.dailyAnim != null) {
            this.dailyAnim.setVisible(false);
        }
    }

    public void playEntrance() {
        // The master button slides back to the x computed in buildUi; the daily button squashes
        // and stretches about its centre and ends at scale 1.
        this.masterButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.moveTo((MainGame.uiScale - this.dailyButton.getWidth() - this.masterButton.getWidth()) / 3.0f, this.masterButton.getY(), 0.2f, Interpolation.circleOut)));
        this.dailyButton.setOrigin(Align.center);
        this.dailyButton.addAction(Actions.sequence(Actions.delay(0.5f), Actions.scaleTo(1.2f, 0.8f, 0.16666667f), Actions.scaleTo(0.8f, 1.15f, 0.2f), Actions.scaleTo(1.0f, 1.0f, 0.13333334f)));
    }

    public void scrollToCurrentLevel() {
        // A zero fling stops any scrolling momentum before the delayed scroll. The target lives
        // inside the delayed action, so it uses the table height and chapter at that moment.
        this.scrollPane.fling(0.0f, 0.0f, 0.0f);
        this.scrollPane.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(new Runnable() {
            @Override
            public void run() {
                float max;
                if (LevelSelectScreen.this.chapter != -1) {
                    // Scroll target example: table height 3000 and pane height 1080 give 3000 -
                    // 720 = 2280; chapter 9 gives (9 - 1) >> 2 = 2, so 2280 - 2 * 185 = 1910. The result
                    // is clamped at 0.
                    max = Math.max((LevelSelectScreen.this.table.getHeight() - (LevelSelectScreen.this.scrollPane.getHeight() / 1.5f)) - (((float) ((LevelSelectScreen.this.chapter - 1) >> 2)) * 185.0f), 0.0f);
                } else {
                    // In master mode the row offset comes from MasterProgress.defaultMasterLevel
                    // instead of chapter, with the same 185-per-row step and clamp at 0.
                    max = Math.max((LevelSelectScreen.this.table.getHeight() - (LevelSelectScreen.this.scrollPane.getHeight() / 1.5f)) - (((float) ((MasterProgress.defaultMasterLevel - 1) >> 2)) * 185.0f), 0.0f);
                }
                LevelSelectScreen.this.scrollPane.scrollTo(LevelSelectScreen.this.scrollPane.getScrollX(), max, LevelSelectScreen.this.scrollPane.getWidth(), LevelSelectScreen.this.scrollPane.getHeight());
            }
        }), Actions.delay(0.8f), Actions.run(new Runnable() {
            @Override
            public void run() {
                // 0.8 seconds after scrolling, the first card shows its guide, but only while
                // guide 1 is unfinished and that card's state is 1.
                if (!app.storage.GameData.isGuideDone(1) && LevelSelectScreen.this.levelCards.get(0).state == 1) {
                    LevelSelectScreen.this.levelCards.get(0).showGuide();
                }
            }
        })));
        // The overscroll settings apply at once, not after the delayed scroll.
        this.scrollPane.setupOverscroll(200.0f, 220.0f, 500.0f);
    }

    public void updateZOrder() {
        // Card 0 keeps its z index; later cards get i + 3 within their own row group, so z order
        // follows map order, and the master card is brought to the front last.
        for (int i = 0; i < this.levelCards.size(); i++) {
            if (i > 0) {
                this.levelCards.get(i).setZIndex(i + 3);
            }
        }
        this.bonusCard.toFront();
    }

    public void resetCards() {
        // Loops over the map count rather than the list size, so the list must hold at least that
        // many cards, as after rebuildLevels.
        for (int i = 0; i < GameData.getMapCount(); i++) {
            this.levelCards.get(i).reset();
        }
    }

    public void showDailyAnim() {
        if (this.dailyAnim != null) {
            this.dailyAnim.setVisible(true);
        }
    }

    public void hideMasterButton() {
        // After 0.1 seconds the button slides fully off the left edge, to x = -width.
        this.masterButton.addAction(Actions.sequence(Actions.delay(0.1f), Actions.moveTo(-this.masterButton.getWidth(), this.masterButton.getY(), 0.2f, Interpolation.circleOut)));
    }

    public void setLevelResult(int i, boolean[] zArr) {
        // Map numbers above the map count are ignored; each card with a matching map number is
        // flagged with a pending unlock, given its line directions and refreshed.
        if (GameData.getMapCount() < i) {
            return;
        }
        for (int i2 = 0; i2 < this.levelCards.size(); i2++) {
            if (this.levelCards.get(i2).getMapNumber() == i) {
                this.levelCards.get(i2).setUnlockPending(true);
                this.levelCards.get(i2).setLineDirections(zArr);
                this.levelCards.get(i2).refreshState();
            }
        }
    }
}
