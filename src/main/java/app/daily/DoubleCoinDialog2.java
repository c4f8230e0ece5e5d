/*
 * Shows the level-complete reward dialog as one shared instance, offering a flat 30-coin collect
 * or a doubled 60-coin payout. open resets visibility, syncs the coin counter to the saved count
 * and slides the panel in before enabling the buttons. COLLECT goes to close, which plays the
 * collect animation, credits 30 coins and slides the panel off before resuming the level.
 * startDouble runs showCountdown, and when its number animation completes, playDoubleReward
 * credits 60 coins and leaves the same way. Both exit paths detach the global input processor
 * while they animate and later restore it, and they toggle the shared inputEnabled flag.
 */
package app.daily;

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
import com.esotericsoftware.spine.SkeletonData;

import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.game2.GameScreen;
import app.label.NumberLabel;
import app.level.hint.CoinCounter;
import app.ad.AdNotice;
import app.popup.FireworksDialog;
import app.screens.LabelFactory;
import app.storage.CoinType;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonActor;
import skeleton.SkeletonGroup;

public class DoubleCoinDialog2 extends FireworksDialog {
    private Label titleLabel;
    private Label tipsLabel;
    private Group dialogGroup;
    private PressableButton collectButton;

    private PressableButton doubleButton;
    private SkeletonActor collectAnim;
    private SkeletonActor doubleAnim;

    private CoinCounter coinCounter;

    private SkeletonActor numberAnim;
    private SkeletonActor starAnim;

    private SkeletonGroup coinStarEffect;
    /**
     * Base Y positions recorded at build time. open offsets tipsLabel, coinsGroup and both buttons
     * from these values, or puts them back, so repeated opens never stack the shift.
     */
    private float tipsY;
    private float coinsY;
    private float collectY;
    private float doubleY;
    private Label extraWordLabel;
    private Group coinsGroup;
    private AdNotice noAdPanel;
    /**
     * Set only by create; getInstance returns null until create has run once.
     */
    private static DoubleCoinDialog2 instance;

    private DoubleCoinDialog2(MainGame game, GameScreen gameScreen) {
        super(game, gameScreen);
        // Both doubleCoinDialog skeletons and the layout are loaded before init, because
        // buildLayout and buildAnimations fetch them from the asset manager by path.
        GameAssets.loadSpine("animation/doubleCoinDialog/7_1_shuzi.json", false);
        GameAssets.loadSpine("animation/doubleCoinDialog/star.json", false);
        GameAssets.loadUi("cocosGroup/MasterClearForCoin.json", true);

        init();
        index = 15;
    }

    private void init() {
        this.setSize(MainGame.uiScale, MainGame.uiScaleY);
        buildLayout();
        buildAnimations();
    }

    public static DoubleCoinDialog2 getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the dialog. Later calls ignore their arguments and return that
     * first instance, which keeps the game and screen it was built with.
     */
    public static DoubleCoinDialog2 create(MainGame game, GameScreen gameScreen) {
        if (instance == null) {
            instance = new DoubleCoinDialog2(game, gameScreen);
        }
        return instance;
    }

    /**
     * Builds the panel from the loaded layout, swaps its placeholder actors for live labels, and
     * wraps each pair of top and bottom button images in a PressableButton placed where the bottom
     * image was.
     */
    private void buildLayout() {
        super.buildBackdrop();
        dialogGroup = MainGame.loadManagerUI("cocosGroup/MasterClearForCoin.json").createGroup();
        dialogGroup.setPosition(MainGame.getInstance().getUiScale() / 2f, MainGame.getInstance().getUiScaleY() / 2f, Align.center);
        addActor(dialogGroup);
        // frame must be set here: collectAnim below and doubleAnim in buildAnimations are both
        // centred on it, so buildAnimations has to run after this method.
        frame = (Image) dialogGroup.findActor("bg");


        collectAnim = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json", SkeletonData.class));
        // Centred on the frame, 3 units above its midpoint.
        collectAnim.setPosition(frame.getX() + frame.getWidth() / 2.0f, frame.getY() + frame.getHeight() / 2.0f + 3.0f);
        collectAnim.setVisible(false);
        titleLabel = LabelFactory.createColoredLabel(GameAssets.wordFont63, "Level Cleared!", Color.WHITE);
        titleLabel.setAlignment(Align.center);
        titleLabel.setFontScale(1.0f / 1.05f);
        replaceActor(dialogGroup.findActor("title"), titleLabel);
        tipsLabel = LabelFactory.createColoredLabel(GameAssets.font30, "Earn 30 coins or double the\nreward after a short video.", new Color(910644223));
        tipsLabel.setAlignment(Align.center);
        tipsLabel.setColor(new Color(993935615));
        tipsLabel.setFontScale(1.2f);
        replaceActor(dialogGroup.findActor("tips"), tipsLabel);
        tipsY = tipsLabel.getY();
        coinCounter = new CoinCounter(game);

        noAdPanel=new AdNotice();
        // Top-centred on the whole dialog, not on dialogGroup, so it sits at the screen top
        // whatever the panel's position.
        noAdPanel.setPosition(getWidth()/2-noAdPanel.getWidth()/2, getHeight()-noAdPanel.getHeight());
        noAdPanel.setVisible(false);
        addActor(noAdPanel);

        Image bottomCollectBt = (Image) this.dialogGroup.findActor("bottomCollectBt");
        Image topCollectBt = (Image) this.dialogGroup.findActor("topCollectBt");

        // The bottom image's position is read before both images are handed to the button, and it
        // becomes the button's position.
        float COLLECT_B_X = bottomCollectBt.getX();
        float COLLECT_B_Y = bottomCollectBt.getY();

        collectButton = new PressableButton(topCollectBt, bottomCollectBt, null, null);
        Label.LabelStyle lbStyle = new Label.LabelStyle();
        lbStyle.font = GameAssets.wordFont40.getFont();

        collectButton.setLabel(lbStyle, "COLLECT", 1f);
        collectButton.setPressOffset(8f);

        collectButton.setPosition(COLLECT_B_X, COLLECT_B_Y);
        collectButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Both the collect and the doubled exit start from close, which picks between them
                // by whether coins_doub is visible.
                close();
                AnalyticsEvents.logEvent("Click", "DoubleAd", "Collect");
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Touches from any pointer other than index 0 are rejected at touchDown, so a
                // second finger never starts a click.
                if (pointer > 0) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

        });
        Image bottomDoubleBt = (Image) this.dialogGroup.findActor("bottomDoubleBt");
        Image topDoubleBt = (Image) this.dialogGroup.findActor("topDoubleBt");
        float DOUBLE_B_X = bottomDoubleBt.getX();
        float DOUBLE_B_Y = bottomDoubleBt.getY();

        doubleButton = new PressableButton(topDoubleBt, bottomDoubleBt, null, null);

        doubleButton.setPosition(DOUBLE_B_X, DOUBLE_B_Y);
        doubleButton.setPressOffset(8f);

        doubleButton.setLabel(lbStyle, "DOUBLE x2", 1f);
        doubleButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // When the video check fails, the notice panel is shown instead and no bonus
                // mode is set.
                if(AnalyticsFacade.showVideoIfAllowed()){
                    DoubleCoinDialog2.this.getGame().setBonusMode(CoinType.doubleCoin,60);
                }else{
                    noAdPanel.show();

                }

            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer > 0) {
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }

        });

        // Recorded after setPosition, so these hold the layout Y values that open restores.
        doubleY = doubleButton.getY();

        collectY = collectButton.getY();

        // Converts a screen-corner spot into dialogGroup's local frame, since the group is
        // centred: the bottom-right corner goes 30 units left of the screen's right edge and 74
        // below its top. For example, with uiScale 720 and a group width of 600, x = 720 − 30 − 60
        // = 630.
        this.coinCounter.setPosition(MainGame.getInstance().getUiScale() - 30.0f - ((MainGame.getInstance().getUiScale() - this.dialogGroup.getWidth()) / 2.0f), (MainGame.getInstance().getUiScaleY() - 74.0f) - ((MainGame.getInstance().getUiScaleY() - this.dialogGroup.getHeight()) / 2.0f), Align.bottomRight);
        float offset = AnalyticsFacade.getTopInsetRatio();
        // Shifts the counter down by the value returned from getTopInsetRatio().
        this.coinCounter.moveBy(0.0f, -offset);

        coinsGroup = (Group) dialogGroup.findActor("coins_bg");
        coinsY = coinsGroup.getY();

        coinStarEffect = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        // The star effect sits at a fixed offset of (70, 100) from the "jinbi" actor and is added
        // to coinsGroup, so it follows that group when open shifts it.
        Actor coin = coinsGroup.findActor("jinbi");
        coinStarEffect.setPosition(coin.getX() + 70f, coin.getY() + 100f);
        coinStarEffect.getAnimationState().setAnimation(0, "star1", true);

        extraWordLabel = LabelFactory.createLabel(GameAssets.font30);
        extraWordLabel.setAlignment(Align.center);
        extraWordLabel.setColor(new Color(727993087));
        replaceActor(dialogGroup.findActor("extraWordTipLabel"), extraWordLabel);

        coinsGroup.addActor(coinStarEffect);

        // Added after the layout's children, so scene2d draws them on top of it.
        dialogGroup.addActor(collectButton);
        dialogGroup.addActor(doubleButton);
        dialogGroup.addActor(coinCounter);
        dialogGroup.addActor(collectAnim);
    }

    private void buildAnimations() {
        // Uses the same skeleton and the same frame-centred spot as collectAnim. It plays "duo" on
        // the doubled exit, while collectAnim plays "shao" on the plain one.
        this.doubleAnim = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json", SkeletonData.class));

        this.doubleAnim.setPosition(frame.getX() + frame.getWidth() / 2.0f, frame.getY() + frame.getHeight() / 2.0f + 3.0f);
        this.doubleAnim.setVisible(false);

        this.numberAnim = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/7_1_shuzi.json", SkeletonData.class));
        this.starAnim = new SkeletonActor(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json", SkeletonData.class));
        this.starAnim.playAnimation("star", true);
        // numberAnim and starAnim use fixed coordinates inside dialogGroup, not positions taken
        // from the layout.
        this.starAnim.setPosition(310.0f, 683.0f);
        this.numberAnim.setPosition(473.0f, 617.0f);

        this.dialogGroup.addActor(this.numberAnim);
        this.dialogGroup.addActor(this.starAnim);
        this.dialogGroup.addActor(this.doubleAnim);
    }

    /**
     * Besides the two buttons, this also switches the global app.screen.GameScreen.inputEnabled flag.
     */
    private void setButtonsEnabled(boolean enabled) {
        if (enabled) {
            collectButton.setTouchable(Touchable.enabled);
            doubleButton.setTouchable(Touchable.enabled);
            app.screen.GameScreen.inputEnabled = true;
        } else {
            collectButton.setTouchable(Touchable.disabled);
            doubleButton.setTouchable(Touchable.disabled);
            app.screen.GameScreen.inputEnabled = false;
        }
    }

    /**
     * Disables input, narrows the panel to the doubled view, plays the one-shot "shuzi" number
     * animation and continues into playDoubleReward when that animation completes.
     */
    private void showCountdown() {
        setButtonsEnabled(false);

        // Only the title, frame and doubled-coins panel stay visible while the multiplier plays.
        for (Actor actor : dialogGroup.getChildren()) {
            if (actor.getName() != null && (actor.getName().equals("title") || actor.getName().equals("titleBg")
                    || actor.getName().equals("bg") || actor.getName().equals("coins_doub"))) {
                actor.setVisible(true);
            } else {
                actor.setVisible(false);
            }
        }
        // Turned on after the loop, so the overlays show no matter what the loop did to them.
        starAnim.setVisible(true);
        numberAnim.setVisible(true);
        numberAnim.playAnimation("shuzi", false);
        numberAnim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Clearing every numberAnim listener first makes this fire only once, so a later
                // countdown attaches a fresh listener.
                DoubleCoinDialog2.this.numberAnim.getAnimationState().clearListeners();
                DoubleCoinDialog2.this.playDoubleReward();
            }
        });
    }

    private void playDoubleReward() {
        setButtonsEnabled(false);
        // The current processor is saved and detached, so no input arrives while the reward plays.
        // At the end it is put back only if nothing else has set a processor in the meantime.
        final InputProcessor backupInputProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);
        doubleAnim.playAnimation("duo", false);

        this.doubleAnim.setVisible(true);
        doubleAnim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                DoubleCoinDialog2.this.doubleAnim.getAnimationState().clearListeners();
                DoubleCoinDialog2.this.doubleAnim.setVisible(false);
                float stageCenterY = MainGame.getInstance().getUiScaleY() / 2f;
                DoubleCoinDialog2.this.dialogGroup.clearActions();
                // The panel bounces 40 units above centre in 0.2 s, drops to y = -1100 in 0.3 s,
                // then refreshes the menu, resumes the level and re-enables input.
                dialogGroup.addAction(Actions.sequence(Actions.moveTo(DoubleCoinDialog2.this.dialogGroup.getX(), (stageCenterY - (DoubleCoinDialog2.this.dialogGroup.getHeight() / 2.0f)) + 40.0f, .2f, Interpolation.pow2), Actions.moveTo(DoubleCoinDialog2.this.dialogGroup.getX(), -1100.0f, .3f, Interpolation.pow2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        DoubleCoinDialog2.this.stage.getMenu().refresh();
                        DoubleCoinDialog2.this.stage.getMenu().continueLevel();
                        if (Gdx.input.getInputProcessor() == null) {
                            Gdx.input.setInputProcessor(backupInputProcessor);
                        }
                        DoubleCoinDialog2.this.setButtonsEnabled(true);
                    }
                })));
                // The backdrop starts fading together with the slide-out, not after it.
                DoubleCoinDialog2.super.fadeBackdrop();
            }
        });
        // Worked example: with 120 coins saved, winCoin is 180. One second later the label rolls
        // from 120 to 180 over 1 s.
        final int winCoin = GameData.getCoinCount() + 60;
        coinCounter.setVisible(true);
        final NumberLabel numberLabel = coinCounter.getCoinLabel();
        numberLabel.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            public void run() {
                numberLabel.setStartValue(winCoin - 60);
                numberLabel.setEndValue(winCoin);
                numberLabel.startRolling(1);
                AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
            }
        })));
        // The saved count is written at once. The delayed roll only updates what the label shows.
        GameData.setCoinCount(winCoin);
    }

    @Override
    public void close() {
        // coins_doub is visible only after showCountdown, so closing from the doubled view pays
        // the doubled reward. Otherwise the 30-coin exit below runs, built the same way as
        // playDoubleReward but with "shao" and +30.
        if (this.dialogGroup.findActor("coins_doub").isVisible()) {
            playDoubleReward();
            return;
        }
        setButtonsEnabled(false);
        final InputProcessor backupInputProcessor = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);
        collectAnim.playAnimation("shao", false);

        collectAnim.setVisible(true);
        collectAnim.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                DoubleCoinDialog2.this.collectAnim.getAnimationState().clearListeners();
                DoubleCoinDialog2.this.collectAnim.setVisible(false);
                float stageCenterY = MainGame.getInstance().getUiScaleY() / 2f;
                DoubleCoinDialog2.this.dialogGroup.clearActions();
                dialogGroup.addAction(Actions.sequence(Actions.moveTo(DoubleCoinDialog2.this.dialogGroup.getX(), (stageCenterY - (DoubleCoinDialog2.this.dialogGroup.getHeight() / 2.0f)) + 40.0f, .2f, Interpolation.pow2), Actions.moveTo(DoubleCoinDialog2.this.dialogGroup.getX(), -1100.0f, .3f, Interpolation.pow2), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        DoubleCoinDialog2.this.stage.getMenu().refresh();
                        DoubleCoinDialog2.this.stage.getMenu().continueLevel();
                        if (Gdx.input.getInputProcessor() == null) {
                            Gdx.input.setInputProcessor(backupInputProcessor);
                        }
                        DoubleCoinDialog2.this.setButtonsEnabled(true);
                    }
                })));
                DoubleCoinDialog2.super.fadeBackdrop();
            }
        });
        final int winCoin = GameData.getCoinCount() + 30;
        coinCounter.setVisible(true);
        final NumberLabel numberLabel = coinCounter.getCoinLabel();
        numberLabel.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            public void run() {
                numberLabel.setStartValue(winCoin - 30);
                numberLabel.setEndValue(winCoin);
                numberLabel.startRolling(1);
                AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
            }
        })));
        GameData.setCoinCount(winCoin);
    }

    @Override
    public void open(boolean showAnimation) {
        // Every layout child is shown except coins_doub, which undoes showCountdown's hiding. The
        // animation overlays and the counter are hidden separately below.
        for (Actor element : this.dialogGroup.getChildren()) {
            if (element.getName() != null && element.getName().equals("coins_doub")) {
                element.setVisible(false);
            } else {
                element.setVisible(true);
            }
        }
        noAdPanel.setVisible(false);

        coinCounter.setVisible(false);

        doubleAnim.setVisible(false);
        collectAnim.setVisible(false);
        numberAnim.setVisible(false);
        starAnim.setVisible(false);
        dialogGroup.setVisible(true);




        // The counter shows the saved count before any reward is added, so the later roll starts
        // from the right value.
        coinCounter.getCoinLabel().setText("" + GameData.getCoinCount());
        coinCounter.setCoinValue(GameData.getCoinCount());
        titleLabel.setText("Congratulations!");

        if (showAnimation) {
            float stageCenterY = MainGame.getInstance().getUiScaleY() / 2f;
            dialogGroup.setY(MainGame.getInstance().getUiScaleY() - 315.0f);
            dialogGroup.clearActions();
            // Slide-in path: the panel starts 315 below the top, drops 50 below centre (0.3 s),
            // bounces 40 above it (0.2 s) and settles centred (0.2 s). With uiScaleY 1280 and a
            // height of 600, that is 965 → 290 → 380 → 340, after which the buttons enable.
            dialogGroup.addAction(Actions.sequence(Actions.moveTo(dialogGroup.getX(), (stageCenterY - (dialogGroup.getHeight() / 2.0f)) - 50.0f, .3f, Interpolation.pow2), Actions.moveTo(dialogGroup.getX(), (stageCenterY - (dialogGroup.getHeight() / 2.0f)) + 40.0f, .2f, Interpolation.pow2), Actions.moveTo(dialogGroup.getX(), stageCenterY - (dialogGroup.getHeight() / 2.0f), .2f, Interpolation.pow2), Actions.run(new Runnable() {
                @Override
                public void run() {
                    DoubleCoinDialog2.this.setButtonsEnabled(true);
                }
            })));
        }
        // The action above runs on later frames, so this disable applies first. When sliding in,
        // the buttons stay off until the slide-in ends.
        setButtonsEnabled(!showAnimation);

        super.open(showAnimation);

        AnalyticsEvents.logEvent("Click", "DoubleAd", "Apear");

        GameData.setLastQuitLocation("winDouble");
        // A non-empty active list shows the extra-word banner and pushes the content down: tips by
        // 24, and the coin panel and both buttons by 22 from their recorded Y.
        int wordSize = MainGame.getInstance().getActiveList().size;
        if (wordSize > 0) {
            extraWordLabel.setAlignment(Align.center);
            extraWordLabel.setText("Extra word: " + wordSize);
            extraWordLabel.setVisible(true);
            dialogGroup.findActor("bg_extra_words").setVisible(true);

            tipsLabel.setY(tipsY - 24f);
            coinsGroup.setY(coinsY - 22f);
            collectButton.setY(collectY - 22f);
            doubleButton.setY(doubleY - 22f);
        } else {
            extraWordLabel.setVisible(false);
            dialogGroup.findActor("bg_extra_words").setVisible(false);

            tipsLabel.setY(tipsY);
            coinsGroup.setY(coinsY);
            collectButton.setY(collectY);
            doubleButton.setY(doubleY);

        }
        // Double is enabled at once, while Collect is enabled by a delayed action 2/3 s later.
        doubleButton.setEnabled(true);
        collectButton.addAction(Actions.delay(2f / 3, Actions.run(new Runnable() {
            public void run() {
                collectButton.setEnabled(true);
            }
        })));
    }

    /**
     * Starts the doubled path (countdown, then playDoubleReward) and logs the analytics events.
     */
    public void startDouble() {
        showCountdown();
        AnalyticsEvents.logViewHint("double");
        AnalyticsEvents.logEvent("Click", "DoubleAd", "Double");
    }
}
