/*
 * Builds the menu's top bar: a full-width background, a strip of three equal-width mode tabs, a
 * logo, a settings button and a hint counter, pinned to the top of the world. Tapping a tab goes
 * through selectGameWay, which recolours the tabs through setUpUI and, only when the mode actually
 * changes, passes it to the menu stage with setGameKind. FilesUtils.isTimeModelAtFirst decides
 * which mode the first two tabs stand for, so every tab-to-mode mapping in the listeners and in
 * selectGameWay depends on that flag. showTutor can point a one-time hint at the second tab;
 * tapping that tab later hides it.
 */
package com.priletor.game.actor.menu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.game.gameItem.HintGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;
import com.priletor.game.util.MyLable.Label3;
import com.priletor.game.util.MyLable.Label3Utils;

public class MenuUpGroup extends BaseGroup {
    /**
     * Tab backgrounds; set3Choose1Color recolours them so the chosen tab gets its own colour and
     * the other two share menuSelectColor.
     */
    private Image levelBg, classicBg, dailyBg;
    private Image levelIcon, classicIcon, dailyIcon;
    private Label3 dailyTitle, levelTitle, classicTitle;
    private HintGroup hintGroup;
    private HammerGroup hammerGroup;
    private CImageButton dailyMissionButton, settingButton;

    /**
     * Each tab group holds its background plus an action group containing the icon and title; only
     * the action group is tinted by setGroupColor and scaled on press, so the background keeps its
     * size and colour.
     */
    private Group levelGroup, classicGroup, dailyGroup;
    private Group levelActionGroup, classicActionGroup, dailyActionGroup;


    /**
     * Last mode passed on by selectGameWay; it starts as times, so an initial selection of times
     * sends nothing to the menu stage.
     */
    private GameType preGameType = GameType.times;

    public MenuUpGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    /**
     * Set only by showTutor when the tutorial is shown; stays null otherwise, which is why the
     * second tab's listener checks it before hiding.
     */
    private TutorManager tutorManager;

    /**
     * Builds every actor, adds them to this group, selects the starting tab without animation,
     * attaches the listeners and finally moves the bar to the top edge of the world.
     */
    private void init() {
        levelGroup = new Group();
        classicGroup = new Group();
        dailyGroup = new Group();
        new CImageButton(levelGroup);
        new CImageButton(classicGroup);
        new CImageButton(dailyGroup);
        // Bar height: 190 on long screens, 150 otherwise; it also sets the final Y in setPosition
        // below.
        int th = MainGame.isLong ? 190 : 150;

        //背景
        Image bg = new Image(new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1));
        // The one-pixel nine-patch borders let the plain texture stretch to the full world width
        // and the bar height without distorting.
        bg.setSize(getMainGame().getWorldWidth(), th);
        bg.setColor(new Color(Res.Colors.menuTopBg));

        hintGroup = new HintGroup(getMainGame());
        hammerGroup = new HammerGroup(getMainGame());

        //选择面板
        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Resource.font36_700.getFont();
        style.fontColor = Color.WHITE;

        final float gameW = getMainGame().getWorldWidth();
        // A 60-high strip behind the three tabs, which are also 60 high, so the row reads as one
        // band.
        Image btnBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1));
        btnBg.setSize(getMainGame().getWorldWidth(), 60);
        btnBg.setColor(new Color(Res.BG_RGBA2));

        //template1
        levelBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1));
        levelBg.setColor(Res.Colors.menuUnSelectColor1);
        // Each tab takes a third of the world width; the three groups sit at X = 0, width/3 and
        // 2·width/3.
        levelBg.setSize(gameW / 3, 60);

        levelIcon = new Image(Resource.GameAsset.findRegion("levels"));
        levelIcon.setPosition(80, 31, Align.center);

        levelTitle = Label3Utils.createLabel3(new Label("Levels", style), -1);
        levelTitle.setFontScale(0.72f);
        levelTitle.setPosition(152, 29, Align.center);

        levelGroup.setSize(levelBg.getWidth(), levelBg.getHeight());
        levelGroup.setX(0);
        //template2
        classicBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1));
        classicBg.setColor(Res.Colors.menuUnSelectColor2);
        classicBg.setSize(gameW / 3, 60);

        classicIcon = new Image(Resource.GameAsset.findRegion("calssic"));
        classicIcon.setPosition(70, 29, Align.center);

        // The second tab's label follows the same flag that decides whether it stands for classic
        // or times mode.
        String classicName = (FilesUtils.isTimeModelAtFirst ? "Classic" : "Challenge");
        classicTitle = Label3Utils.createLabel3(new Label(classicName, style), -1);
        classicTitle.setFontScale(0.72f);
        // Icon and title offsets differ between the two label texts, so each text gets its own
        // layout inside the tab.
        if (FilesUtils.isTimeModelAtFirst) {
            classicIcon.setPosition(70, 29, Align.center);
            classicTitle.setPosition(147, 29, Align.center);
        } else {
            classicIcon.setPosition(60, 29, Align.center);
            classicTitle.setPosition(163, 29, Align.center);
        }


        classicGroup.setSize(classicBg.getWidth(), classicBg.getHeight());
        classicGroup.setX(getMainGame().getWorldWidth() / 3);
        //template3
        dailyBg = new Image(new NinePatch(Resource.GameAsset.findRegion("tongyongbg"), 1, 1, 1, 1));
        dailyBg.setColor(Res.Colors.menuUnSelectColor3);
        dailyBg.setSize(gameW / 3, 60);

        dailyIcon = new Image(Resource.GameAsset.findRegion("daily"));
        dailyIcon.setPosition(88, 29, Align.center);

        dailyTitle = Label3Utils.createLabel3(new Label("Daily", style), -1);
        dailyTitle.setFontScale(0.72f);
        dailyTitle.setPosition(149, 29, Align.center);

        dailyGroup.setSize(dailyBg.getWidth(), dailyBg.getHeight());
        dailyGroup.setX(getMainGame().getWorldWidth() / 3 * 2);
        dailyGroup.addActor(dailyBg);

        dailyActionGroup = new Group();
        dailyActionGroup.setSize(dailyBg.getWidth(), dailyBg.getHeight());
        // A centred origin makes the 1.1 press scale grow around the middle of the tab rather than
        // its corner.
        dailyActionGroup.setOrigin(Align.center);
        dailyActionGroup.addActor(dailyIcon);
        dailyActionGroup.addActor(dailyTitle);
        dailyGroup.addActor(dailyActionGroup);


        classicGroup.addActor(classicBg);

        classicActionGroup = new Group();
        classicActionGroup.setSize(classicBg.getWidth(), classicBg.getHeight());
        classicActionGroup.setOrigin(Align.center);
        classicActionGroup.addActor(classicIcon);
        classicActionGroup.addActor(classicTitle);
        classicGroup.addActor(classicActionGroup);


        levelGroup.addActor(levelBg);

        levelActionGroup = new Group();
        levelActionGroup.setSize(levelBg.getWidth(), levelBg.getHeight());
        levelActionGroup.setOrigin(Align.center);
        levelActionGroup.addActor(levelIcon);
        levelActionGroup.addActor(levelTitle);
        levelGroup.addActor(levelActionGroup);
        //logo
        Image logo = new Image(Resource.ActAsset.findRegion("xuanguanlogo"));
        logo.setScale(1.1f);
        logo.setX(getMainGame().getWorldWidth() / 2, Align.center);
        logo.setY(98, Align.center);

        settingButton = new CImageButton(Resource.GameAsset.findRegion("shezhi"));
        settingButton.setPosition(42, 94, Align.center);
        // The touch area is 80×80 while the drawn button is 40×43, giving a larger tap target than
        // the icon.
        settingButton.setTouchSize(80, 80);
        settingButton.setSize(40, 43);

        dailyMissionButton = new CImageButton(Resource.GameAsset.findRegion("dailytask"));
        dailyMissionButton.setPosition(42, 80);
        dailyMissionButton.setTouchSize(80, 80);
        dailyMissionButton.setSize(40, 43);


        //设个hint和hammer
        hintGroup.setPosition(getMainGame().getWorldWidth() - 80f, 74);
        hammerGroup.setPosition(getMainGame().getWorldWidth() - 80f * 2, 74);

        // Actors added later draw on top, so the backgrounds go first and the logo, hint counter
        // and settings button last.
        addActor(bg);
        addActor(btnBg);
        addActor(dailyGroup);
        addActor(classicGroup);
        addActor(levelGroup);

        addActor(logo);

        addActor(hintGroup);
        addActor(settingButton);

        String debugStr = "A-" + FilesUtils.getVersion();
        Label.LabelStyle st = new Label.LabelStyle();
        st.font = Resource.font48_700.getFont();
        st.fontColor = Color.WHITE;
        Label debug = new Label(debugStr, st);
        debug.setColor(Color.WHITE);

        //设置选中
        selectGameWay(FilesUtils.isTimeModelAtFirst ? GameType.times : GameType.classic, false);

        addListener();
        // Aligns the bar's bottom so its top meets the top of the world; for a 150-high bar the Y
        // is worldHeight − 150.
        setPosition(0, MainGame.worldHeight - bg.getHeight());
    }

    /**
     * Tab listeners scale the pressed tab's content to 1.1 on touch down and restore it on touch
     * up, where the mode is selected; the other listeners open dialogs on the menu screen.
     */
    private void addListener() {
        levelGroup.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                levelActionGroup.setScale(1.1f);
                // Returning true keeps this listener receiving the matching touchUp, where the
                // selection happens.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                levelActionGroup.setScale(1);

                AudioManager.PlaySound(AudioManager.AudioType.open_window);

                // The first tab means times when time mode comes first and classic otherwise.
                GameType type = FilesUtils.isTimeModelAtFirst ? GameType.times : GameType.classic;
                selectGameWay(type, true);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        classicGroup.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                classicActionGroup.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                classicActionGroup.setScale(1);

                AudioManager.PlaySound(AudioManager.AudioType.open_window);

                // The second tab maps the opposite way from the first: classic when time mode
                // comes first, times otherwise.
                GameType type = FilesUtils.isTimeModelAtFirst ? GameType.classic : GameType.times;
                // Hides the tutorial that showTutor aims at this tab, since the player has just
                // tapped it.
                if (tutorManager != null) {
                    tutorManager.hide();
                }
                selectGameWay(type, true);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        dailyGroup.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                dailyActionGroup.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                AudioManager.PlaySound(AudioManager.AudioType.open_window);
                selectGameWay(GameType.daily, true);
                dailyActionGroup.setScale(1);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        hintGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Calls hit on the hint group before the shop is opened.
                hintGroup.hit();
                getMainGame().getMenuScreen().showShop();
                super.clicked(event, x, y);
            }
        });

        hammerGroup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getMainGame().getMenuScreen().showHammer();
                super.clicked(event, x, y);
            }
        });

        dailyMissionButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getMainGame().getMenuScreen().showDailyMission();
                super.clicked(event, x, y);
            }
        });

        settingButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getMainGame().getMenuScreen().showSettingDialog();
                super.clicked(event, x, y);
            }
        });
    }


    /**
     * Gives all three backgrounds menuSelectColor, then overrides the chosen one with its own
     * colour; mainActor must be one of the three for exactly one tab to stand out.
     */
    private void set3Choose1Color(Actor actor1, Actor actor2, Actor actor3, Actor mainActor, Color color) {
        actor1.setColor(Res.Colors.menuSelectColor);
        actor2.setColor(Res.Colors.menuSelectColor);
        actor3.setColor(Res.Colors.menuSelectColor);
        mainActor.setColor(color);
    }

    /**
     * Recolours the tabs on every call, even for a repeated mode, but informs the menu stage only
     * on a change; isNeedAni does not change what this method does.
     */
    public void selectGameWay(GameType type, boolean isNeedAni) {
        //因为时间模式和经典模式做了位置替换，替换回来
        if (FilesUtils.isTimeModelAtFirst) {
            setUpUI(type);
        } else {
            if (type == GameType.classic) {
                setUpUI(GameType.times);
            } else if (type == GameType.times) {
                setUpUI(GameType.classic);
            } else {
                setUpUI(type);
            }
        }
        // The UI is already updated, so a repeated choice only skips the setGameKind notification.
        if (type == preGameType) {
            return;
        }
        preGameType = type;
        // During construction the menu screen may not exist yet; the mode is then only stored in
        // preGameType.
        if (getMainGame().getMenuScreen() != null) {
            getMainGame().getMenuScreen().getMenuStage().setGameKind(type);
        }
    }

    /**
     * Highlights one tab by position: its icon and title become wordBlue, the other two get the
     * local gray, and the backgrounds are set through set3Choose1Color.
     */
    private void setUpUI(GameType type) {

        Color gray = new Color(0x1f5692ff);
        if (type == GameType.times) {
            setGroupColor(levelActionGroup, Res.Colors.wordBlue);
            setGroupColor(classicActionGroup, gray);
            setGroupColor(dailyActionGroup, gray);

            set3Choose1Color(levelBg, classicBg, dailyBg, levelBg, Res.Colors.menuUnSelectColor1);
        } else if (type == GameType.classic) {
            setGroupColor(levelActionGroup, gray);
            setGroupColor(classicActionGroup, Res.Colors.wordBlue);
            setGroupColor(dailyActionGroup, gray);

            set3Choose1Color(levelBg, classicBg, dailyBg, classicBg, Res.Colors.menuUnSelectColor2);
        } else {
            setGroupColor(levelActionGroup, gray);
            setGroupColor(classicActionGroup, gray);
            setGroupColor(dailyActionGroup, Res.Colors.wordBlue);

            set3Choose1Color(levelBg, classicBg, dailyBg, dailyBg, Res.Colors.menuUnSelectColor3);
        }
    }

    /**
     * Restarts a short pulse: resets scale, drops any running actions, then scales to 1.1 and back
     * to 1.0 over 0.1 s each around the centre (origin 1 is Align.center).
     */
    private void addBgAction(Actor bg) {
        bg.setOrigin(1);
        bg.setScale(1);
        bg.clearActions();
        bg.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f, Interpolation.linear),
                Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.linear)));
    }

    /**
     * Tints every direct child of the group; nested children are left to inherit the tint through
     * drawing.
     */
    private void setGroupColor(Group group, Color color) {
        int size = group.getChildren().size;
        for (int i = 0; i < size; i++) {
            Actor a = group.getChildren().get(i);
            a.setColor(color);
        }
    }

    /**
     * Refreshes the hint and hammer displays, then makes room for a wider count by moving the hint
     * group left, and keeps the daily mission button 80 to its left.
     */
    public void showHint() {
        hintGroup.menuShow();
        hammerGroup.menuShow();
        // Larger counts push the group further left, e.g. 500 hints gives X = worldWidth − 105 and
        // the mission button at worldWidth − 185; at 100 or fewer the X is left as it is.
        if (hintGroup.getHintnum() > 10000) {
            hintGroup.setX(getMainGame().getWorldWidth() - 130);
        } else if (hintGroup.getHintnum() > 100) {
            hintGroup.setX(getMainGame().getWorldWidth() - 105);
        }
        dailyMissionButton.setX(hintGroup.getX() - 80);
    }

    /**
     * True only when tutorials 8 and 2 are both unfinished and the player has already been to the
     * game screen.
     */
    private boolean isNeedTutor() {
        if (FilesUtils.getIsTutorFinished(8)) return false;
        if (FilesUtils.getIsTutorFinished(2)) return false;
        if (!FilesUtils.getIsHasGotoGameScreen()) return false;
        return true;
    }

    /**
     * Highlights the second tab through a TutorManager with id 8 on the menu stage, then adds a
     * pointing hand and a 520×130 tip box below it.
     */
    public void showTutor() {
        if (isNeedTutor()) {
            tutorManager = new TutorManager(getMainGame().getMenuScreen().getMenuStage(), 8);
            // The returned position anchors both the hand and the tip box added below.
            Vector2 vector2 = tutorManager.showActor(classicGroup);
            Group tipGroup = new Group();
            // The stretch margins (27 left and right, 25 top and bottom) keep the glowing frame's
            // corners intact at 520×130.
            NinePatch ninePatch = new NinePatch(Resource.GameAsset.findRegion("faguangkuang"), 27, 27, 25, 25);
            Image bg = new Image(ninePatch);
            bg.setSize(520, 130);
            tipGroup.setSize(bg.getWidth(), bg.getHeight());
            // The tip text matches what the second tab offers: classic (no time limit) when time
            // mode is first, otherwise the challenge mode.
            String text = (FilesUtils.isTimeModelAtFirst ? "Hate time limit?\nTry this mode." : "Want more challenge?\nTry this mode.");
            Label label = new Label(text, new Label.LabelStyle(Resource.font48_700.getFont(), Color.BLACK));
            label.setFontScale(0.9f);
            label.setAlignment(Align.center);
            label.setPosition(bg.getWidth() / 2, bg.getHeight() / 2, Align.center);
            tipGroup.addActor(bg);
            tipGroup.addActor(label);

            // The hand sits at the tab's horizontal centre, 130 below the anchor point.
            tutorManager.addHand(vector2.x + classicGroup.getWidth() / 2, vector2.y - 130);
            // The tip box is centred horizontally in the world and placed 350 below the anchor,
            // under the hand.
            tutorManager.addActor(tipGroup, getMainGame().getWorldWidth() / 2 - tipGroup.getWidth() / 2, vector2.y - 350);
        }
    }

    public void addStikerTutor() {
    }

    public HintGroup getHintGroup() {
        return hintGroup;
    }
}
