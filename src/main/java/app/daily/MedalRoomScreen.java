/*
 * Builds a full-screen trophy room that lists one medal entry per month, from the current month
 * back to a begin month stored in DailyPrefs. The entries sit in a vertically scrolling table,
 * three per row, under a header for each year. Each open rebuilds the grid from the calendar, then
 * staggers the cells in and slides the back button in from the left. The back button fades the
 * room slightly, then hides it and removes it from its parent.
 */
package app.daily;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.qs.ui.plist.PlistAtlas;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.DailyProgressPanel;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.DailyPrefs;
import app.ui.MonthMedalGroup;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;

public class MedalRoomScreen extends PopupLayer {
    private Table gridTable;
    private ScrollPane scrollPane;
    /**
     * Reused list of month entries; buildMonthGrid clears and refills it on every open.
     */
    private ArrayList<MonthMedalGroup> months;
    private PressableButton backButton;
    private Group rootGroup;

    public MedalRoomScreen(MainGame game, BannerStage bannerStage) {
        super(game, bannerStage);
        GameAssets.loadUi("cocosGroup/medalItem.json", true);
        rootGroup = new Group();
        init();
    }
    private void playEntranceAnimation() {
        Array<Cell> cells = gridTable.getCells();
        int count = cells.size;
        for (int i = 0; i < count; i++) {
            // Each table cell, including spacers and year headers, starts 1/30 s after the one
            // before; the 31st cell starts after one second.
            float delay = i * 1.0F / 30.0F;
            Actor actor = cells.get(i).getActor();
            DailyProgressPanel.animateIn(delay, actor);
        }
        this.backButton.clearActions();
        // Starts at x = -68, one button width off the left edge, then overshoots to 50, falls back
        // to 20 and settles at 30.
        this.backButton.setX(-68.0F);
        this.backButton.addAction(Actions.sequence(
                Actions.moveTo(50.0F, this.backButton.getY(), 0.3F, Interpolation.pow2),
                Actions.moveTo(20.0F, this.backButton.getY(), 0.2F, Interpolation.pow2),
                Actions.moveTo(30.0F, this.backButton.getY(), 0.2F, Interpolation.pow2)));
    }

    /**
     * Header bar is 100 tall at the bottom of a group of the given height, so a taller group
     * leaves empty space above the bar; the year is centred in the bar.
     */
    private Group createYearHeader(float width, float height, int year) {
        Group group = new Group();
        group.setSize(width, height);
        Actor Image = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("tongyongbg"), 1, 1, 1, 1));
        Image.setSize(width, 100.0F);
        Image.setColor(new Color(220351743));
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont40.getFont();
        Label label = new Label(year + "", labelStyle);
        label.setAlignment(Align.center);
        label.setPosition(width / 2.0F, 50.0F, Align.center);
        label.setColor(new Color(293662719));
        group.addActor(Image);
        group.addActor(label);
        return group;
    }

    private void buildMonthGrid() {
        // Both the list and the table are emptied first, so repeated opens do not stack old rows.
        this.months.clear();
        this.gridTable.clear();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0); the begin month from DailyPrefs is compared
        // on the same scale.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int beginYear = DailyPrefs.getMedalShowRoomBeginYear();
        int beginMonth = DailyPrefs.getMedalShowRoomBeginMonth();
        // If the current month is earlier than the begin month, nothing is added and the table
        // stays empty.
        if (year >= beginYear) {
            if (year != beginYear || month >= beginMonth) {
                // One entry per month, newest first, back to the room's first month
                while (true) {
                    // Example: now March 2024 (month 2), begin November 2023 (month 10) gives Mar,
                    // Feb and Jan 2024, then Dec and Nov 2023, stopping at October 2023.
                    if (calendar.get(Calendar.YEAR) <= beginYear) {
                        if (calendar.get(Calendar.YEAR) != beginYear || calendar.get(Calendar.MONTH) < beginMonth) {
                            break;
                        }
                    }
                    this.months.add(new MonthMedalGroup(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));
                    calendar.add(Calendar.MONTH, -1);
                }
                this.gridTable.row();
                Group spacer = new Group();
                spacer.setSize(20.0F, 20.0F);
                this.gridTable.add(spacer);
                this.gridTable.row();
                // The first header is 100 tall; later ones are 170, which leaves 70 units of space
                // above each older year.
                this.gridTable.add(createYearHeader(this.game.getUiScale(), 100.0F, year));
                // 522 is three entries of width 174; the remaining width is split so that two
                // margins and two gaps add up to exactly all of it (80 + 80 + 118 + 118 = 2 ×
                // 198).
                float widthDiff = this.game.getUiScale() - 522.0F;
                float spacing = widthDiff * 118.0F / 198.0F / 2.0F;
                float left = widthDiff * 80.0F / 198.0F / 2.0F;
                // Number of entries left in the current year: month 2 (March) gives 3, so after
                // three entries the next year header starts.
                int count = month + 1;
                int totalMonths = this.months.size();
                int index = 0;
                Group rowGroup = null;
                for (int i = 0; i < totalMonths; i++) {
                    // A new year header once the months of the current year are used up
                    if (count == 0) {
                        this.gridTable.row();
                        // Resetting index to 0 starts a new row, so months of two years never
                        // share a row.
                        this.gridTable.add(createYearHeader(this.game.getUiScale(), 170.0F, --year));
                        count = 12;
                        index = 0;
                    }
                    MonthMedalGroup monthMedalGroup = this.months.get(i);
                    monthMedalGroup.update();
                    // Three months per row
                    if (index % 3 == 0) {
                        this.gridTable.row();
                        rowGroup = new Group();
                        rowGroup.setSize(this.game.getUiScale(), monthMedalGroup.getHeight());
                        // Each row gets a fresh nine-patch strip behind its three entries.
                        PlistAtlas plistAtlas = MainGame.getAssetManager()
                                .get("cocosGroup/DialogPlist.plist", PlistAtlas.class);
                        Actor Image = new Image(new NinePatch(
                                plistAtlas.findRegion("daily/medalItemsBg"), 10, 10, 10, 10));
                        // With a width of 720, left is 40, so the strip is 720 - 80 + 20 = 660
                        // wide at x = 30, reaching 10 units past the outer entries on each side.
                        Image.setSize(MainGame.uiScale - left * 2.0F + 20.0F, 100.0F);
                        Image.setX(left - 10.0F);
                        rowGroup.addActor(Image);
                        this.gridTable.add(rowGroup).width(this.game.getUiScale()).height(rowGroup.getHeight());
                        index = 0;
                    }
                    // With a width of 720: spacing 59 and left 40 place the entries at x = 40, 273
                    // and 506, so the last one ends at 680, leaving a 40 margin.
                    monthMedalGroup.setX(left + index * (174.0F + spacing));
                    rowGroup.addActor(monthMedalGroup);
                    index++;
                    count--;
                }
                this.gridTable.row();
                Group spacer1 = new Group();
                // Bottom padding of the banner height plus 400 units follows the last row.
                spacer1.setSize(20.0F, this.game.getBannerHeight());
                this.gridTable.add(spacer1);
                this.gridTable.row();
                Group spacer2 = new Group();
                spacer2.setSize(this.game.getUiScale(), 400.0F);
                this.gridTable.add(spacer2);
                this.gridTable.row();
                // The scroll pane lays out again so it measures the rebuilt table.
                this.scrollPane.layout();
            }
        }
    }

    @Override
    public void open(boolean animate) {
        super.open(animate);
        // The grid is built before the entrance animation, which walks the table's fresh cells.
        buildMonthGrid();
        playEntranceAnimation();
        AudioManager.playEffect(AudioManager.SoundEffect.medalRoomShow);
    }

    @Override
    public void hide() {
        super.hide();
    }

    protected void init() {
        // Height below the top bar: UI height minus 100 minus getTopInsetRatio. Example: 1280 -
        // 100 - 40 = 1140, so the bar spans 1140 to 1280 and the scroll pane 0 to 1140.
        float headerHeight = MainGame.uiScaleY - 100.0F - AnalyticsFacade.getTopInsetRatio();
        this.months = new ArrayList<>();
        // Scene2d draws children in the order they are added, so the background goes first and the
        // top header is added after the scroll pane.
        Actor background = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("tongyongbg"), 1, 1, 1, 1));
        background.setSize(this.game.getUiScale(), this.game.getUiScaleY());
        background.setColor(new Color(119094527));
        Actor topHeader = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("tongyongbg"), 1, 1, 1, 1));
        // The header is 100 units plus the top inset tall and starts at headerHeight, so it covers
        // the top of the screen above the scroll area.
        topHeader.setSize(this.game.getUiScale(), AnalyticsFacade.getTopInsetRatio() + 100.0F);
        topHeader.setColor(new Color(119094527));
        topHeader.setY(headerHeight);
        Label.LabelStyle titleStyle = new Label.LabelStyle();
        titleStyle.font = GameAssets.wordFont40.getFont();
        Label titleLabel = new Label("Trophy Room", titleStyle);
        titleLabel.setAlignment(Align.center);
        // The title is centred 50 units above the bottom of the header, the middle of its 100-unit
        // bar.
        titleLabel.setPosition(this.game.getUiScale() / 2.0F, 50.0F + headerHeight, Align.center);
        PlistAtlas dialogPlist = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
        Image backNormalImage = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        Image backPressedImage = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        backNormalImage.setSize(68.0F, 68.0F);
        backPressedImage.setSize(68.0F, 68.0F);
        this.backButton = new PressableButton(
                backNormalImage, backPressedImage, new Color(293662719), new Color(6208511)) {
            @Override
            public void onRelease() {
                super.onRelease();
                // Touch is switched off so the fade cannot be started twice; it is switched back
                // on after the room is removed.
                MedalRoomScreen.this.backButton.setTouchable(Touchable.disabled);
                MedalRoomScreen.this.addAction(Actions.sequence(
                        Actions.alpha(0.9F, 0.15F),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                MedalRoomScreen.this.hide();
                                MedalRoomScreen.this.backButton.setTouchable(Touchable.enabled);
                                // Alpha goes back to 1 after the 0.9 fade, so the next opening
                                // starts fully opaque.
                                MedalRoomScreen.this.getColor().a = 1.0F;
                                MedalRoomScreen.this.remove();
                            }
                        })));
            }
        };
        this.backButton.setIconRegion(dialogPlist.findRegion("common/ic_back"));
        this.backButton.getIcon().moveBy(-2.0F, 0.0F);
        // Top-left anchored 20 units below the top inset; playEntranceAnimation later overrides
        // its X.
        this.backButton.setPosition(30.0F, MainGame.getInstance().getUiScaleY() - 20.0F - AnalyticsFacade.getTopInsetRatio(), Align.topLeft);
        this.gridTable = new Table();
        // top() anchors the table's rows to the top of the scroll area instead of centring them.
        this.gridTable = this.gridTable.top();
        this.scrollPane = new ScrollPane(this.gridTable, new ScrollPane.ScrollPaneStyle());
        this.scrollPane.setSize(this.game.getUiScale(), headerHeight);
        // Horizontal scrolling is off; only vertical scrolling remains.
        this.scrollPane.setScrollingDisabled(true, false);
        // A scroll drag leaves the touch focus of the entries in place.
        this.scrollPane.setCancelTouchFocus(false);
        this.scrollPane.setSmoothScrolling(true);
        // Overscroll of up to 200 units, springing back at speeds from 220 to 500.
        this.scrollPane.setupOverscroll(200.0F, 220.0F, 500.0F);
        this.rootGroup.addActor(background);
        this.rootGroup.addActor(this.scrollPane);
        // Added after the scroll pane, so the header, title and back button stay drawn above the
        // scrolled content.
        this.rootGroup.addActor(topHeader);
        this.rootGroup.addActor(titleLabel);
        this.rootGroup.addActor(this.backButton);
        this.addActor(this.rootGroup);
    }
}
