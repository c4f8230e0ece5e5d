/*
 * Shows the level-cleared reward popup as one lazily created instance. It offers either a 30-coin
 * collect or a 60-coin doubled reward after a video. open() resets visibility, drops the panel in
 * and enables the buttons. The collect button calls close(), while the double path runs
 * playDoubleAnimation(), whose number animation ends in playCollectFlow(). Both exit paths block
 * input, play a spine effect, credit the coins to GameData at once while the counter label rolls a
 * second later, slide the panel off screen, then route the menu and restore input. Whether the
 * doubleCoinIcon child is visible decides which reward close() pays.
 */
package app.daily;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.SkeletonData;

import app.ad.AdNotice;
import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.game2.GameScreen;
import app.level.hint.CoinCounter;
import app.popup.FireworksDialog;
import app.screens.LabelFactory;
import app.storage.CoinType;
import app.storage.GameData;
import app.label.NumberLabel;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonActor;
import skeleton.SkeletonGroup;

public class DoubleCoinDialog extends FireworksDialog {

    /**
     * Root of the laid-out panel; most widgets are children of it, so they move with its slide
     * actions.
     */
    private Group            dialogGroup;
    private Image            themeImage;
    private SkeletonActor    completeCoinFly;
    /**
     * Touch-disabled group kept the same size and X as dialogGroup, holding the theme icon and
     * level badge; it follows every dialogGroup slide with a 0.033 s lag.
     */
    private Group            overlay;
    private AdNotice         adView;
    private Label            titleLabel;
    private Label            tipsLabel;
    private PressableButton  collectButton;
    private PressableButton  doubleButton;
    private SkeletonGroup    starEffect;
    private CoinCounter      coinCounter;
    private Label            extraWordLabel;
    private Group            coinsBg;
    /**
     * Layout Y values read once in initViews after the placeholders are replaced; open() sets
     * positions from these bases each time, so repeated opens with or without the extra-word line
     * do not drift.
     */
    private float            tipsBaseY;
    private float            coinsBgBaseY;
    private float            collectBaseY;
    private float            doubleBaseY;
    private SkeletonActor    numberAnim;
    private SkeletonActor    starAnim;
    private SkeletonActor    shaoEffect;

    /**
     * Held by obtain() and cleared by dispose(); getInstance() returns null until obtain() has run
     * or after dispose().
     */
    private static DoubleCoinDialog instance;

    /**
     * Private so instances come only through obtain(); the two spine files are requested before
     * init(), whose views fetch their SkeletonData from the asset manager.
     */
    private DoubleCoinDialog(MainGame game, GameScreen stage) {
        super(game, stage);
        GameAssets.loadSpine("animation/doubleCoinDialog/7_1_shuzi.json", false);
        GameAssets.loadSpine("animation/doubleCoinDialog/star.json", true);
        init();
        index = 14;
    }

    /**
     * Only drops the static reference, so the next obtain() builds a fresh dialog with new views;
     * actors already on a stage are not removed here.
     */
    public static void dispose() {
        instance = null;
    }

    private void init() {
        setSize(MainGame.uiScale, MainGame.uiScaleY);
        initViews();
        initAnimations();

    }

    /**
     * Exit path for the doubled reward, reached from the number animation's completion or from
     * close() once doubleCoinIcon is showing. Input is cut off by nulling the processor so nothing
     * can be tapped while the coin effect and slide run.
     */
    private void playCollectFlow() {
        setButtonsEnabled(false);
        final InputProcessor inputProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);

        completeCoinFly.playAnimation("duo", false);
        completeCoinFly.setVisible(true);
        // The listener clears all listeners on completion, so it fires once per flow and replaying
        // "duo" later does not stack callbacks.
        completeCoinFly.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                completeCoinFly.getAnimationState().clearListeners();
                completeCoinFly.setVisible(false);

                // Slides slightly up to 40 above the centred position, then off to Y -1100; for
                // uiScaleY 1280 and a panel 800 high the first target is 640 - 400 + 40 = 280.
                float post_y = MainGame.getInstance().getUiScaleY() / 2;
                dialogGroup.clearActions();
                dialogGroup.addAction(sequence(
                        moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 + 40, 0.2F, Interpolation.pow2),
                        moveTo(dialogGroup.getX(), -1100, 0.3F, Interpolation.pow2),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                // Runs when dialogGroup's slide ends (after 0.5 s), so the menu
                                // changes only once the panel is off screen.
                                stage.getMenu().refresh();

                                // A level that is a multiple of the chapter's plan count ends a
                                // plan: with a plan count of 5, level 10 gives 10 % 5 == 0 and
                                // shows plan complete, unless the chapter is 0.
                                if (stage.getLevel() % board.GameData.getPlanCount(stage.getMode(), stage.getChapter()) == 0 && getGame().getGameScreen().getStage().getChapter() != 0) {
                                    stage.getMenu().showPlanComplete(stage.getMode());
                                } else {
                                    stage.getMenu().continueLevel();
                                }

                                // The saved processor is restored only if nothing else set one
                                // meanwhile, so a processor installed by the next screen is not
                                // overwritten.
                                if (Gdx.input.getInputProcessor() == null) {
                                    Gdx.input.setInputProcessor(inputProcessor);
                                }
                                setButtonsEnabled(true);
                            }
                        })
                ));

                overlay.clearActions();
                // Same two moves as dialogGroup with the lag, keeping the icon and badge over the
                // panel; the overlay uses dialogGroup's X as its X.
                overlay.addAction(sequence(
                        delay(0.033333335F),
                        moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 + 40, 0.2F, Interpolation.pow2),
                        moveTo(dialogGroup.getX(), -1100, 0.3F, Interpolation.pow2)
                ));

                // Starts fading the backdrop together with the slide rather than after it.
                DoubleCoinDialog.super.fadeBackdrop();
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                super.event(entry, event);
                // Every spine event in the effect gives a short vibration.
                AnalyticsFacade.vibrateShort();
            }
        });

        // The total is saved immediately, while the label only rolls after 1 s: with 100 coins,
        // GameData becomes 160 at once and the label counts 100 to 160 over 1 s.
        final int newCoinLevel = GameData.getCoinCount() + 60;
        coinCounter.setVisible(true);

        final NumberLabel label = coinCounter.getCoinLabel();
        label.addAction(sequence(
                delay(1.0F),
                Actions.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                label.setStartValue(newCoinLevel - 60);
                                label.setEndValue(newCoinLevel);
                                label.startRolling(1.0F);
                                AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
                            }
                        }))
        );
        GameData.setCoinCount(newCoinLevel);
    }

    /**
     * Does not create; returns whatever obtain() last built, possibly null.
     */
    public static DoubleCoinDialog getInstance() {
        return instance;
    }

    /**
     * Game and screen are used only on the first call; later calls return the existing instance
     * with the objects it was built with.
     */
    public static DoubleCoinDialog obtain(MainGame game, GameScreen stage) {
        if (instance == null) {
            instance = new DoubleCoinDialog(game, stage);
        }
        return instance;
    }

    /**
     * Builds the panel from a layout file and swaps named placeholder actors for real widgets.
     * Order matters: frame must be found before effects are placed by it, and base Ys are read
     * after replacement.
     */
    private void initViews() {
        super.buildBackdrop();

        dialogGroup = MainGame.loadManagerUI("cocosGroup/levelClearForCoin.json").createGroup();
        dialogGroup.setPosition(MainGame.getInstance().getUiScale() / 2, MainGame.getInstance().getUiScaleY() / 2, Align.center);
        addActor(dialogGroup);

        // frame is inherited; its centre, raised by 40, anchors both coin effects.
        frame = (Image) dialogGroup.findActor("bg");

        shaoEffect = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json", SkeletonData.class));
        shaoEffect.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight() / 2 + 40);
        shaoEffect.setVisible(false);

        titleLabel = LabelFactory.createColoredLabel(GameAssets.wordFont63, "Level Cleared!", new Color(-1588592385));
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(0.95238096F);
        replaceActor(dialogGroup.findActor("title"), titleLabel);

        tipsLabel = LabelFactory.createColoredLabel(GameAssets.font30, "Earn 30 coins or double the\nreward after a short video.", new Color(910644223));
        tipsLabel.setAlignment(Align.center);
        tipsLabel.setColor(new Color(993935615));
        tipsLabel.setFontScale(1.2F);
        replaceActor(dialogGroup.findActor("tips"), tipsLabel);
        // Read right after replaceActor so the base is the placeholder's slot.
        tipsBaseY = tipsLabel.getY();

        coinCounter = new CoinCounter(game);

        adView = new AdNotice();
        // Pinned top-centre of the whole dialog, not the panel, and hidden until the double button
        // finds no video available.
        adView.setPosition(getWidth() / 2 - adView.getWidth() / 2, getHeight() - adView.getHeight());
        adView.setVisible(false);
        addActor(adView);

        Image bottomCollectBt = (Image) dialogGroup.findActor("bottomCollectBt");
        Image topCollectBt = (Image) dialogGroup.findActor("topCollectBt");
        float collectX = bottomCollectBt.getX();
        float collectY = bottomCollectBt.getY();
        // Built from the layout's two button images at the bottom image's position.
        collectButton = new PressableButton(topCollectBt, bottomCollectBt, null, null);
        Label.LabelStyle LabelFont = new Label.LabelStyle();
        LabelFont.font = GameAssets.wordFont40.getFont();

        // Both buttons share this style object, so changing it affects both labels.
        collectButton.setLabel(LabelFont, "COLLECT", 1);
        collectButton.setPressOffset(8);
        collectButton.setPosition(collectX, collectY);
        collectButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Collect pays through close(), so the 30 or 60 choice is made there.
                close();
                AnalyticsEvents.logEvent("Click", "DoubleAd", "Collect");
            }

            // only the first pointer presses the button
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return false;
                else
                    return super.touchDown(event, x, y, pointer, button);
            }
        });

        Image bottomDoubleBt = (Image) dialogGroup.findActor("bottomDoubleBt");
        Image topDoubleBt = (Image) dialogGroup.findActor("topDoubleBt");
        float doubleX = bottomDoubleBt.getX();
        float doubleY = bottomDoubleBt.getY();

        doubleButton = new PressableButton(topDoubleBt, bottomDoubleBt, null, null);
        doubleButton.setPosition(doubleX, doubleY);
        doubleButton.setPressOffset(8);
        doubleButton.setLabel(LabelFont, "DOUBLE x2", 1);
        doubleButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // The click only requests a video and records the doubleCoin bonus with amount 60
                // on the game; the doubled sequence itself is played by startDouble().
                if (AnalyticsFacade.showVideoIfAllowed()) {
                    getGame().setBonusMode(CoinType.doubleCoin, 60);
                } else {
                    adView.show();
                }
            }

            // only the first pointer presses the button
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0)
                    return false;
                else
                    return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Captured after setPosition so open() can reposition from these values.
        doubleBaseY = doubleButton.getY();
        collectBaseY = collectButton.getY();

        // Coordinates are local to dialogGroup: (uiScale - width) / 2 is the panel's left margin
        // when centred, so X is 30 in from the screen's right edge; with uiScale 720 and width 600
        // that is 720 - 30 - 60 = 630 local, screen X 690.
        coinCounter.setPosition(
                MainGame.getInstance().getUiScale() - 30 - (MainGame.getInstance().getUiScale() - dialogGroup.getWidth()) / 2,
                MainGame.getInstance().getUiScaleY() - 74 - (MainGame.getInstance().getUiScaleY() - dialogGroup.getHeight()) / 2,
                Align.bottomRight
        );
        // Lowered further by the top inset so the counter stays clear of the top inset region.
        coinCounter.moveBy(0, -AnalyticsFacade.getTopInsetRatio());

        coinsBg = (Group) dialogGroup.findActor("coins_bg");
        coinsBgBaseY = coinsBg.getY();

        starEffect = new SkeletonGroup(SpineAssets.skeletonRenderer,
                MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        Actor jinbi = coinsBg.findActor("jinbi");
        // Placed relative to the coin image inside coins_bg and added to coins_bg, so it shifts
        // when open() moves coinsBg.
        starEffect.setPosition(jinbi.getX() + 70, jinbi.getY() + 100);
        starEffect.getAnimationState().setAnimation(0, "star1", true);

        overlay = new Group();
        overlay.setSize(dialogGroup.getWidth(), dialogGroup.getHeight());
        // Touch disabled so the overlay, added last and covering the panel, does not block clicks
        // on the buttons below it.
        overlay.setTouchable(Touchable.disabled);
        overlay.setPosition(dialogGroup.getX(), dialogGroup.getY());

        // the theme icon and level badge move into the overlay so they are drawn on top
        Actor themeIcon = dialogGroup.findActor("themeIcon");
        // Removed before the level badge; both are re-added so the theme icon sits above the
        // badge.
        themeIcon.remove();
        
        Actor levelRoun = dialogGroup.findActor("level_roun");
        levelRoun.remove();
        overlay.addActor(levelRoun);
        overlay.addActor(themeIcon);

        extraWordLabel = LabelFactory.createLabel(GameAssets.font30);
        extraWordLabel.setAlignment(Align.center);
        extraWordLabel.setColor(new Color(727993087));
        // Stays hidden unless open() finds active words.
        replaceActor(dialogGroup.findActor("extraWordTipLabel"), extraWordLabel);

        // Added after the overlay setup so the buttons, counter and effect are panel children that
        // move with it but draw under the overlay.
        coinsBg.addActor(starEffect);
        dialogGroup.addActor(collectButton);
        dialogGroup.addActor(doubleButton);
        dialogGroup.addActor(coinCounter);
        dialogGroup.addActor(shaoEffect);

        addActor(overlay);
    }

    /**
     * Relies on initViews having run first, since it uses frame and dialogGroup.
     */
    private void initAnimations() {
        completeCoinFly = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json", SkeletonData.class));
        // Same anchor as shaoEffect so both exit effects play at one spot.
        completeCoinFly.setPosition(frame.getX() + frame.getWidth() / 2, frame.getY() + frame.getHeight() / 2 + 40);
        completeCoinFly.setVisible(false);

        this.numberAnim = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/7_1_shuzi.json", SkeletonData.class));

        this.starAnim = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        this.starAnim.playAnimation("star", true);
        this.starAnim.setPosition(310, 610);

        // Fixed positions local to dialogGroup, not derived from the layout.
        this.numberAnim.setPosition(473, 544);
        dialogGroup.addActor(this.numberAnim);
        dialogGroup.addActor(this.starAnim);

        dialogGroup.addActor(completeCoinFly);
    }

    /**
     * Also toggles the global GameScreen.inputEnabled flag, not just these two buttons.
     */
    private void setButtonsEnabled(boolean status) {
        if (status) {
            collectButton.setTouchable(Touchable.enabled);
            doubleButton.setTouchable(Touchable.enabled);
            // Written by full class name because the imported GameScreen is a different class.
            app.screen.GameScreen.inputEnabled = true;
        } else {
            collectButton.setTouchable(Touchable.disabled);
            doubleButton.setTouchable(Touchable.disabled);
            app.screen.GameScreen.inputEnabled = false;
        }

    }

    /**
     * Leaves only the title, its background, the frame and the doubled-coin icon showing; unnamed
     * children are hidden too. Making doubleCoinIcon visible is what later sends close() to the
     * 60-coin flow.
     */
    private void playDoubleAnimation() {
        setButtonsEnabled(false);
        for (Actor actor : dialogGroup.getChildren()) {
            if (actor.getName() == null || (!actor.getName().equals("title")
                    && !actor.getName().equals("titleBg") && !actor.getName().equals("bg")
                    && !actor.getName().equals("doubleCoinIcon"))) {
                actor.setVisible(false);
            } else {
                actor.setVisible(true);
            }
        }
        starAnim.setVisible(true);
        numberAnim.setVisible(true);
        // When "shuzi" ends the collect flow starts by itself; there is no button press between
        // the number animation and the payout.
        numberAnim.playAnimation("shuzi", false);
        numberAnim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                numberAnim.getAnimationState().clearListeners();
                playCollectFlow();
            }
        });
    }

    /**
     * Public entry for the doubled reward; it does not check whether a video was watched.
     */
    public void startDouble() {
        playDoubleAnimation();
        AnalyticsEvents.logViewHint("double");
        AnalyticsEvents.logEvent("Click", "DoubleAd", "Double");
    }

    @Override
    public void close() {
        // Visible only after playDoubleAnimation(), so a collect press once the double sequence
        // has begun pays 60 instead of 30.
        if ((dialogGroup.findActor("doubleCoinIcon")).isVisible()) {
            playCollectFlow();
            return;
        }

        // Same lock as playCollectFlow: buttons off, input processor saved and nulled until the
        // slide ends.
        setButtonsEnabled(false);
        final InputProcessor inputProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);

        shaoEffect.playAnimation("shao", false);
        shaoEffect.setVisible(true);
        shaoEffect.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);

                shaoEffect.getAnimationState().clearListeners();
                shaoEffect.setVisible(false);

                float post_y = MainGame.getInstance().getUiScaleY() / 2;
                dialogGroup.clearActions();
                // Unlike playCollectFlow, the follow-up here hangs off the overlay's lagged
                // sequence, so routing waits 0.533 s, until the overlay is also off screen.
                dialogGroup.addAction(sequence(
                        moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 + 40, 0.2F, Interpolation.pow2),
                        moveTo(dialogGroup.getX(), -1100, 0.3F, Interpolation.pow2)
                ));

                overlay.clearActions();
                overlay.addAction(sequence(
                        delay(0.033333335F),
                        moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 + 40, 0.2F, Interpolation.pow2),
                        moveTo(dialogGroup.getX(), -1100, 0.3F, Interpolation.pow2),
                        run(new Runnable() {
                            @Override
                            public void run() {
                                stage.getMenu().refresh();

                                if (stage.getLevel() % board.GameData.getPlanCount(stage.getMode(), stage.getChapter()) == 0 && getGame().getGameScreen().getStage().getChapter() != 0) {
                                    stage.getMenu().showPlanComplete(stage.getMode());
                                    // Only this 30-coin path hides the stage overlay before plan
                                    // complete.
                                    stage.hideOverlay();
                                } else {
                                    stage.getMenu().continueLevel();
                                }

                                if (Gdx.input.getInputProcessor() == null) {
                                    Gdx.input.setInputProcessor(inputProcessor);
                                }

                                setButtonsEnabled(true);

                            }
                        })
                ));

                DoubleCoinDialog.super.fadeBackdrop();
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                super.event(entry, event);
                AnalyticsFacade.vibrateShort();
            }
        });

        // Saved at once, label rolls after 1 s: 100 coins become 130 in GameData and the label
        // counts 100 to 130.
        final int newCoinLevel = GameData.getCoinCount() + 30;
        coinCounter.setVisible(true);

        final NumberLabel label = coinCounter.getCoinLabel();
        label.addAction(sequence(
                delay(1.0F),
                Actions.run(
                        new Runnable() {
                            @Override
                            public void run() {
                                label.setStartValue(newCoinLevel - 30);
                                label.setEndValue(newCoinLevel);
                                label.startRolling(1.0F);
                                AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
                            }
                        }))
        );
        GameData.setCoinCount(newCoinLevel);
    }

    @Override
    public void open(boolean animated) {

        // Resets what playDoubleAnimation hid; hiding doubleCoinIcon makes close() take the
        // 30-coin path again.
        for (Actor actor : dialogGroup.getChildren()) {
            if (actor.getName() == null || !actor.getName().equals("doubleCoinIcon"))
                actor.setVisible(true);
            else
                actor.setVisible(false);
        }

        adView.setVisible(false);
        coinCounter.setVisible(false);
        completeCoinFly.setVisible(false);
        shaoEffect.setVisible(false);
        numberAnim.setVisible(false);
        starAnim.setVisible(false);
        dialogGroup.setVisible(true);
        overlay.setVisible(true);

        // The text and coin value are both set so the counter starts at the stored total, the
        // start value the exit flows roll from.
        coinCounter.getCoinLabel().setText(GameData.getCoinCount() +"");
        coinCounter.setCoinValue(GameData.getCoinCount());

        // A new theme image for the current subtitle is made on each open and put in the overlay's
        // themeIcon slot.
        themeImage = new Image(GameAssets.levelIconAtlas.getRegion(stage.getSubtitle()));
        replaceActor(overlay.findActor("themeIcon"), themeImage);
        titleLabel.setText("Level " + stage.getLevel() + " Cleared!");

        if (animated) {
            float post_y = MainGame.getInstance().getUiScaleY() / 2;
            // Starts near the top, then drops to 50 below centre, bounces 40 above, and settles
            // centred over 0.7 s; with uiScaleY 1280 and height 800 the targets are 190, 280, 240.
            dialogGroup.setY(MainGame.getInstance().getUiScaleY() - 315);
            dialogGroup.clearActions();
            dialogGroup.addAction(sequence(
                    moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 - 50, 0.3F, Interpolation.pow2),
                    moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 + 40, 0.2F, Interpolation.pow2),
                    moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2, 0.2F, Interpolation.pow2)
            ));

            overlay.setY(MainGame.getInstance().getUiScaleY() - 315);

            overlay.clearActions();
            // The callback ends the overlay's lagged sequence, so buttons come back at 0.733 s,
            // after both groups have settled.
            overlay.addAction(sequence(
                    delay(0.033333335F),
                    moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 - 50, 0.3F, Interpolation.pow2),
                    moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2 + 40, 0.2F, Interpolation.pow2),
                    moveTo(dialogGroup.getX(), post_y - dialogGroup.getHeight() / 2, 0.2F, Interpolation.pow2),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setButtonsEnabled(true);
                        }
                    })));
        } else {
            float post_y = MainGame.getInstance().getUiScaleY() / 2;
            dialogGroup.clearActions();
            // Non-animated open places both groups centred at once, cancelling any slide still
            // running.
            dialogGroup.setY(post_y - dialogGroup.getHeight() / 2);
            overlay.clearActions();
            overlay.setY(post_y - dialogGroup.getHeight() / 2);
        }

        // This runs after scheduling, so an animated open starts with the buttons disabled and the
        // animated path above re-enables them. A non-animated open enables them at once.
        setButtonsEnabled(!animated);

        super.open(animated);
        AnalyticsEvents.logEvent("Click", "DoubleAd", "Apear");
        // Records this popup as the last place the player was.
        GameData.setLastQuitLocation("winDouble");

        int activeWordCount = MainGame.getInstance().getActiveList().size;

        // shift the content down to make room for the extra-word line
        if (activeWordCount > 0) {
            extraWordLabel.setAlignment(Align.center);
            extraWordLabel.setText("Extra word: " + activeWordCount);
            extraWordLabel.setVisible(true);

            dialogGroup.findActor("bg_extra_words").setVisible(true);
            // Lowered from the stored bases, not from current positions, so reopening never shifts
            // them twice.
            tipsLabel.setY(tipsBaseY - 24);
            coinsBg.setY(coinsBgBaseY - 22);
            collectButton.setY(collectBaseY - 22);
            doubleButton.setY(doubleBaseY - 22);
        } else {
            extraWordLabel.setVisible(false);
            dialogGroup.findActor("bg_extra_words").setVisible(false);
            tipsLabel.setY(tipsBaseY);
            coinsBg.setY(coinsBgBaseY);
            collectButton.setY(collectBaseY);
            doubleButton.setY(doubleBaseY);
        }

        // The double button is enabled at once; collect only after 0.667 s, so an early tap cannot
        // skip straight to the payout.
        doubleButton.setEnabled(true);
        collectButton.addAction(delay(0.6666667F, run(new Runnable() {
            @Override
            public void run() {
                collectButton.setEnabled(true);
            }
        })));
    }
}
