/*
 * Shows a popup offering 20 coins for watching a rewarded video, animates its panel in and out,
 * and plays the coin payout. open drops the root panel in from above with a bounce. The collect
 * button asks AnalyticsFacade to show a video and otherwise shows an ad notice, while the close
 * button slides the panel off and then calls grantReward. collectCoins adds 20 to the stored coin
 * count, blocks input, plays the coin-fly animation and rolls the counter, after which
 * slideOutAndRestore closes the dialog, picks the next level screen and restores input. The
 * externalCoinCounter and rewardable fields are shared by these paths and decide whether the level
 * flow continues and which analytics events are logged.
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
import app.game2.LevelSource;
import app.level.hint.CoinCounter;
import app.popup.PopupLayer;
import app.storage.CoinType;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonActor;
import skeleton.SkeletonGroup;
import ui.touch.HitClickListener;

/**
 * A popup layer whose root group is built from the videoCoin UI layout; init fills the fields with
 * actors found in or created around that layout.
 */
public class VideoCoinDialog extends PopupLayer {
    private PressableButton closeButton;
    private Label titleLabel;
    private Label tipsLabel;
    private PressableButton collectButton;
    private CoinCounter coinCounter;
    private SkeletonActor coinFly;
    private SkeletonGroup starEffect;
    private AdNotice adNotice;
    /**
     * Set by bindCoinCounter; while it is null, closing or collecting continues the level, and
     * once it is set it is hidden during the payout and updated afterwards.
     */
    private CoinCounter externalCoinCounter;
    /**
     * The layout group that every slide animation moves; coinCounter is kept outside it so it
     * stays put while the panel slides.
     */
    private Group root;
    private Image panelBackground;
    /**
     * When false, the level is not continued after closing or collecting, the Click, Apear and
     * Success events are skipped, and collectCoins logs a levelHint view instead of rewardCoin.
     */
    private boolean rewardable = true;

    /**
     * Used with a game screen; unlike the LevelSource constructor, it wires the buttons through
     * addListeners, which also logs the click analytics.
     */
    public VideoCoinDialog(MainGame mainGame, GameScreen gameScreen) {
        super(mainGame, gameScreen);
        // Requests the star skeleton and the videoCoin layout, which init then reads from the
        // managers.
        GameAssets.loadSpine("animation/doubleCoinDialog/star.json", false);
        GameAssets.loadUi("cocosGroup/videoCoin.json", true);
        init();
        addListeners();
    }

    private void init() {
        super.initBackground();
        root = MainGame.loadManagerUI("cocosGroup/videoCoin.json").createGroup();
        root.setPosition(MainGame.getInstance().getUiScale() / 2, MainGame.getInstance().getUiScaleY() / 2, Align.center);
        addActor(root);
        panelBackground = root.findActor("bg");
        // 创建金币飞行骨骼动画
        coinFly = new SkeletonActor(SpineAssets.skeletonRenderer,
                MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json", SkeletonData.class));
        // Centered on the panel background and raised 3 units, in root coordinates, since coinFly
        // is later added to root.
        coinFly.setPosition(panelBackground.getX() + panelBackground.getWidth() / 2, panelBackground.getY() + panelBackground.getHeight() / 2 + 3);
        coinFly.setVisible(false);

        adNotice = new AdNotice();
        // Centered horizontally in root, 100 units below its top edge, and hidden until the
        // collect button finds no video allowed.
        adNotice.setPosition(root.getWidth() / 2 - adNotice.getWidth() / 2, root.getHeight() - adNotice.getHeight() - 100);
        adNotice.setVisible(false);

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.wordFont63.getFont();
        labelStyle.fontColor = Color.BLACK;
        titleLabel = new Label("Earn Free Coins!", labelStyle);
        // Scales the wordFont63 text by 60/63, about 0.95.
        titleLabel.setFontScale(60f / 63f);
        replaceActor(root.findActor("title"), titleLabel);

        // The layout image's position is read first so the PressableButton built from it can be
        // placed where the layout put that image.
        Image bottomCloseImg = root.findActor("bottomCLoseBt");
        float closeButtonRootX = bottomCloseImg.getX();
        float closeButtonRootY = bottomCloseImg.getY();

        closeButton = new PressableButton((Image) root.findActor("topCloseBt"), bottomCloseImg, null, null);
        closeButton.setIcon((Image) root.findActor("ic_close"));
        closeButton.setPosition(closeButtonRootX, closeButtonRootY);
        root.addActor(closeButton);

        Label.LabelStyle labelStyle1 = new Label.LabelStyle();
        labelStyle1.font = GameAssets.font30.getFont();

        tipsLabel = new Label("Watch a short video\nto earn 20 FREE COINS!", labelStyle1);
        tipsLabel.setAlignment(Align.center);
        tipsLabel.setFontScale(1.2f);
        tipsLabel.setColor(new Color(993935615));
        replaceActor(root.findActor("tips"), tipsLabel);

        starEffect = new SkeletonGroup(SpineAssets.skeletonRenderer,
                MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        Actor starBaseActor = root.findActor("coin20");
        // Offset 70 and 95 from the coin20 actor; the star1 animation loops on track 0.
        starEffect.setPosition(starBaseActor.getX() + 70, starBaseActor.getY() + 95);
        starEffect.getAnimationState().setAnimation(0, "star1", true);

        coinCounter = new CoinCounter(game);
        // The counter is pinned to the top-right of the UI, 30 and 74 units in, then lowered by
        // AnalyticsFacade.getTopInsetRatio().
        coinCounter.setPosition(MainGame.getInstance().getUiScale() - 30, MainGame.getInstance().getUiScaleY() - 74, Align.bottomRight);
        coinCounter.moveBy(0, -AnalyticsFacade.getTopInsetRatio());

        Image bottomCollectImg = root.findActor("bottomCollectBt");
        Image topCollectImg = root.findActor("topCollectBt");
        float collectButtonRootX = bottomCollectImg.getX();
        float collectButtonRootY = bottomCollectImg.getY();

        collectButton = new PressableButton(topCollectImg, bottomCollectImg, null, null);
        Label.LabelStyle collectLabelStyle = new Label.LabelStyle();
        collectLabelStyle.font = GameAssets.wordFont40.getFont();
        collectButton.setLabel(collectLabelStyle, "COLLECT", 1);
        collectButton.setPosition(collectButtonRootX, collectButtonRootY);
        collectButton.setPressOffset(8f);
        root.addActor(collectButton);

        // Child order sets drawing order, so the star effect and then adNotice draw over the
        // buttons; coinCounter goes on the dialog itself rather than root, so slides of root leave
        // it in place.
        root.addActor(starEffect);
        addActor(coinCounter);
        root.addActor(adNotice);

        // 将金币飞行效果添加到根容器中，并设置为最上层元素
        root.addActor(coinFly);
    }

    private void addListeners() {
        // Closing slides the panel out through fadeOut and logs a Rewarded Close event.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fadeOut();
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
                AnalyticsEvents.logEvent("Click", "Rewarded", "Close");
            }
        });
        // On release, if AnalyticsFacade allows a video, the dialog passes itself to
        // setBonusModeWithCoin and logs Click only when rewardable; otherwise the ad notice
        // appears.
        collectButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                if (AnalyticsFacade.showVideoIfAllowed()) {
                    getGame().setBonusModeWithCoin(CoinType.normalCoin, VideoCoinDialog.this);
                    if (rewardable)
                        AnalyticsEvents.logEvent("Click", "Rewarded", "Click");
                } else {
                    adNotice.show();
                }
            }
        });
    }

    /**
     * Runs after the coin-fly animation: the panel lifts 40 units above its centered Y in 0.2 s,
     * then drops to y = -960 in 0.3 s, and only then closes and restores input, so taps stay
     * blocked through the whole slide.
     */
    private void slideOutAndRestore(InputProcessor processor) {
        root.clearActions();
        root.addAction(sequence(
                moveTo(root.getX(),
                        MainGame.getInstance().getUiScaleY() / 2 - root.getHeight() / 2 + 40, 0.2f, Interpolation.pow2),
                moveTo(root.getX(),
                        -960, 0.3f, Interpolation.pow2),
                run(new Runnable() {
                    @Override
                    public void run() {
                        close(false);
                        // With no external counter and rewardable set, the next screen is chosen:
                        // level 10 with a plan count of 5 gives 10 % 5 = 0, so in any chapter but
                        // 0 the plan-complete menu shows, while level 11 gives 1 and the level
                        // simply continues.
                        if (externalCoinCounter == null && rewardable) {
                            GameScreen gameScreen = MainGame.getInstance().getGameScreen().getStage();
                            if (gameScreen.getLevel() % board.GameData.getPlanCount(gameScreen.getMode(), gameScreen.getChapter()) == 0 &&
                                    getGame().getGameScreen().getStage().getChapter() != 0) {
                                gameScreen.getMenu().showPlanComplete(gameScreen.getMode());
                            } else {
                                getGame().getGameScreen().getStage().getMenu().continueLevel();
                            }
                        }
                        // The saved processor is put back only if nothing has set another one
                        // during the animation.
                        if (Gdx.input.getInputProcessor() == null) {
                            Gdx.input.setInputProcessor(processor);
                        }
                        app.screen.GameScreen.inputEnabled = true;
                    }
                })
        ));
    }

    @Override
    public void fadeOut() {
        // Clearing first stops a running open animation from competing with the slide, which
        // matches slideOutAndRestore but ends in grantReward; the dialog's counter fades to alpha
        // 0 over 0.2 s alongside.
        root.clearActions();

        root.addAction(sequence(
                moveTo(root.getX(),
                        MainGame.getInstance().getUiScaleY() / 2 - root.getHeight() / 2 + 40, 0.2f, Interpolation.pow2),
                moveTo(root.getX(),
                        -960, 0.3f, Interpolation.pow2),
                run(new Runnable() {
                    @Override
                    public void run() {
                        grantReward();
                    }
                })
        ));
        super.fadeOut();
        coinCounter.addAction(Actions.alpha(0, 0.2f));
    }

    @Override
    public void open(boolean animated) {
        // Undoes the fade from fadeOut, restoring full alpha and showing the stored coin count.
        coinCounter.clearActions();
        coinCounter.getColor().a = 1;
        coinCounter.getCoinLabel().setText("" + GameData.getCoinCount());
        coinCounter.setCoinValue(GameData.getCoinCount());
        if (animated) {
            // The animated opening starts the panel 315 below the top of the UI, drops to 50 below
            // center, bounces to 40 above center and then settles centered, 0.7 s in total.
            root.setY(MainGame.getInstance().getUiScaleY() - 315);
            root.clearActions();
            root.addAction(sequence(
                    moveTo(root.getX(),
                            MainGame.getInstance().getUiScaleY() / 2f - root.getHeight() / 2 - 50, 0.3f, Interpolation.pow2),
                    moveTo(root.getX(),
                            MainGame.getInstance().getUiScaleY() / 2 - root.getHeight() / 2 + 40, 0.2f, Interpolation.pow2),
                    moveTo(root.getX(),
                            MainGame.getInstance().getUiScaleY() / 2 - root.getHeight() / 2, 0.2f, Interpolation.pow2)
            ));
        }
        super.open(animated);
        // The Apear event is logged only on a GameScreen and only when rewardable.
        if (screen instanceof GameScreen && rewardable) {
            AnalyticsEvents.logEvent("Click", "Rewarded", "Apear");
        }
    }

    /**
     * Closes without animation; the level continues only when no external counter is bound and the
     * dialog is rewardable.
     */
    public void grantReward() {
        if (externalCoinCounter == null && rewardable) {
            close(false);
            getGame().getGameScreen().getStage().getMenu().continueLevel();
        } else {
            close(false);
        }
    }

    /**
     * Marks the dialog rewardable even when the counter is null, in which case it returns before
     * adding any listener.
     */
    public void bindCoinCounter(CoinCounter counter) {
        setRewardable(true);
        if (counter == null) {
            return;
        }
        // Only the first non-null counter is kept; every call with a non-null counter still adds
        // another pair of listeners.
        if (externalCoinCounter == null)
            externalCoinCounter = counter;

        // These listeners repeat the close and collect behavior of addListeners without its
        // analytics logging.
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fadeOut();
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
            }
        });
        collectButton.addListener(new HitClickListener() {
            @Override
            public void onRelease() {
                if (AnalyticsFacade.showVideoIfAllowed()) {
                    getGame().setBonusModeWithCoin(CoinType.normalCoin, VideoCoinDialog.this);
                } else {
                    adNotice.show();
                }
            }
        });
    }

    public void setRewardable(boolean rewardable) {
        this.rewardable = rewardable;
    }

    /**
     * Adds 20 coins and runs the payout: the coin-fly animation triggers the slide-out through its
     * complete callback, while the counter animation runs on fixed delays.
     */
    public void collectCoins() {
        // The current processor is kept so slideOutAndRestore can reinstate it. Nulling it, along
        // with app.screen.GameScreen.inputEnabled, blocks taps until the slide-out finishes.
        final InputProcessor processor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);
        // Hidden during the payout and shown again with the new total 1.9 s later.
        if (externalCoinCounter != null)
            externalCoinCounter.setVisible(false);
        app.screen.GameScreen.inputEnabled = false;

        coinFly.playAnimation("shao", false);
        coinFly.setVisible(true);

        // Clearing the listeners on completion stops this one from firing for later animations on
        // coinFly; each spine event in the animation triggers a short vibration.
        coinFly.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                coinFly.getAnimationState().clearListeners();
                slideOutAndRestore(processor);
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                super.event(entry, event);
                AnalyticsFacade.vibrateShort();
            }
        });

        // Computed once: with 150 stored coins, coins is 170, the label later rolls from 150 to
        // 170, and 170 is saved right away.
        final int coins = GameData.getCoinCount() + 20;
        coinCounter.setVisible(true);
        // After 1 s the dialog's counter starts rolling with the coin sound; 0.9 s after that, the
        // external counter jumps to the new total and realigns.
        coinCounter.addAction(sequence(
                delay(1f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        coinCounter.getCoinLabel().setStartValue(coins - 20);
                        coinCounter.getCoinLabel().setEndValue(coins);
                        coinCounter.getCoinLabel().startRolling(1);
                        AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
                    }
                }),
                delay(0.9f),
                run(new Runnable() {
                    @Override
                    public void run() {
                        if (externalCoinCounter != null) {
                            externalCoinCounter.getCoinLabel().setValue(coins, true);
                            externalCoinCounter.setVisible(true);
                            externalCoinCounter.alignToRight();
                        }
                    }
                })
        ));

        // The total is stored before any animation runs, so it does not depend on the animations
        // finishing.
        GameData.setCoinCount(coins);

        // The view-hint tag depends on the screen: rewardCoin plus a Success event when rewardable
        // on a GameScreen, levelHint when not rewardable, and mainCoin elsewhere.
        if (screen instanceof GameScreen) {
            if (rewardable) {
                AnalyticsEvents.logViewHint("rewardCoin");
                AnalyticsEvents.logEvent("Click", "Rewarded", "Success");
            } else {
                AnalyticsEvents.logViewHint("levelHint");
            }
        } else {
            AnalyticsEvents.logViewHint("mainCoin");
        }
    }

    /**
     * Used from a level: screen becomes the LevelSource, and bindCoinCounter wires the buttons in
     * place of addListeners, so those buttons log no click analytics.
     */
    public VideoCoinDialog(MainGame mainGame, LevelSource levelSource) {
        super(mainGame, mainGame.getGameScreen().getStage());

        screen = levelSource;

        GameAssets.loadSpine("animation/doubleCoinDialog/star.json", false);
        GameAssets.loadUi("cocosGroup/videoCoin.json", true);
        init();
        bindCoinCounter(levelSource.getCoinCounter());
    }
}
