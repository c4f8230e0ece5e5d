/*
 * Shows a welcome-back reward dialog that grants coins for the days a player was away and animates
 * them into the coin display. setDaysAndCoins computes the reward into pendingCoins and fills the
 * labels. open hides the top-right coin counter and drops the panel in from above. Pressing the
 * collect button calls fadeOut, which saves the new total to GameData at once. It then animates
 * both the dialog's counter and the HUD coin label from the old total to the new one, and finally
 * slides the panel away and closes the popup.
 */
package app.dialog;

import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.level.hint.CoinCounter;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import game.main.MainGame;
import app.label.NumberLabel;
import skeleton.SkeletonActor;
import skeleton.SkeletonGroup;

public class DoubleCoinPopup extends PopupLayer {
    private PressableButton collectButton;
    private Group panel;
    private Label tipLabel;
    private Label coinCountLabel;
    private SkeletonActor coinFlyEffect;
    private CoinCounter coinCounter;
    /**
     * Reward waiting to be granted, set only by setDaysAndCoins; while it is 0, fadeOut adds
     * nothing and the counters animate from the total to the same total.
     */
    private int pendingCoins = 0;

    public DoubleCoinPopup(MainGame game, BannerStage stage) {
        super(game, stage);
        // Both assets are loaded before init because init fetches the star skeleton and the layout
        // group by these paths. The coin-fly skeleton used in init is fetched from the asset
        // manager but is not loaded by this constructor.
        GameAssets.loadSpine("animation/doubleCoinDialog/star.json",false);
        GameAssets.loadUi("cocosGroup/playerBackDialog.json",true);
        init();
        addListeners();
    }
    private void init() {
        // A one-pixel-border nine-patch stretched to the UI size and then doubled about its
        // centre, so the dim layer reaches past every screen edge.
        Image shadowImage = new Image(new NinePatch( GameAssets.gameAtlas.getRegion("shadow"),1,1,1,1));
        shadowImage.setSize(game.getUiScale(), game.getUiScaleY());
        shadowImage.setOrigin(Align.center);
        shadowImage.setScale(2);

        panel = MainGame.loadManagerUI("cocosGroup/playerBackDialog.json").createGroup();
        panel.setPosition(MainGame.getInstance().getUiScale() / 2f, MainGame.getInstance().getUiScaleY() / 2f, Align.center);

        Image collectBt = (Image) panel.findActor("bottomCollectBt");
        Image sureBtUp = (Image) panel.findActor("topCollectBt");
        float collectBtX = collectBt.getX();
        float collectBtY = collectBt.getY();
        Label.LabelStyle fontStyle = new Label.LabelStyle();
        fontStyle.font = GameAssets.wordFont40.getFont();
        // The button is built from the layout's two button images and placed where the bottom
        // image sat, so it keeps the position the layout designed.
        collectButton = new PressableButton(sureBtUp,collectBt,null,null);
        collectButton.setLabel(fontStyle,"RECEIVE ALL",1f);
        collectButton.setPosition(collectBtX,collectBtY);
        collectButton.setPressOffset(8f);
        panel.addActor(collectButton);

        tipLabel = (Label) panel.findActor("tip1");
        tipLabel.setAlignment(Align.center);
        coinCountLabel = (Label) panel.findActor("coinCount");
        coinCountLabel.setAlignment(Align.left);
        SkeletonGroup starEffectG = new SkeletonGroup(SpineAssets.skeletonRenderer,MainGame.getAssetManager().get("animation/doubleCoinDialog/star.json",SkeletonData.class));
        Actor coinBackG = panel.findActor("coins_double");
        // Anchors the looping star effect about a third of the way across and three quarters of
        // the way up the coin artwork, plus a small fixed nudge.
        starEffectG.setPosition(coinBackG.getX()+coinBackG.getWidth()/3+10,coinBackG.getY()+coinBackG.getHeight()/4*3+5);
        starEffectG.getAnimationState().setAnimation(0,"star",true);
        coinFlyEffect = new SkeletonActor(SpineAssets.skeletonRenderer,MainGame.getAssetManager().get("animation/coinfly/Complete_coin.json",SkeletonData.class));
        // The coin-fly effect stays hidden until fadeOut plays it.
        coinFlyEffect.setPosition(panel.getX()+panel.getWidth()/2,panel.getY()+panel.getHeight()/2);
        coinFlyEffect.setVisible(false);

        coinCounter = new CoinCounter(game);
        // Pinned by its bottom-right corner near the top-right of the UI and lowered by the top
        // inset so it clears any screen cut-out.
        coinCounter.setPosition(MainGame.getInstance().getUiScale()-30,MainGame.getInstance().getUiScaleY()-74-AnalyticsFacade.getTopInsetRatio(), Align.bottomRight);
        panel.addActor(starEffectG);
        // Children draw in insertion order: dim layer, panel, counter, then the coin-fly effect on
        // top of everything.
        addActor(shadowImage);
        addActor(panel);
        addActor(coinCounter);
        addActor(coinFlyEffect);
    }
    @Override
    public void fadeOut() {
        // Input is blocked until the coin animation and the slide-out have finished
        InputProcessor ipTemp = Gdx.input.getInputProcessor();
        Gdx.input.setInputProcessor(null);
        coinFlyEffect.playAnimation("duo",false);
        coinFlyEffect.setVisible(true);
        coinFlyEffect.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
            @Override
            public void complete(AnimationState.TrackEntry entry) {
                super.complete(entry);
                // Clearing the listeners stops this callback from running again if the effect is
                // replayed.
                coinFlyEffect.getAnimationState().clearListeners();
                coinFlyEffect.setVisible(false);

                panel.setTouchable(Touchable.disabled);
                panel.clearActions();
                // Rises 40 units above centre, then drops off screen to y = -960, and only after
                // that closes the popup.
                panel.addAction(Actions.sequence(
                        Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f + 40,0.2f, Interpolation.pow2),
                        Actions.moveTo(panel.getX(),-960,0.3f, Interpolation.pow2),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                panel.setTouchable(Touchable.enabled);
                                close(false);
                                // The saved processor is restored only if nothing else set one
                                // during the animation, so a processor installed meanwhile is
                                // kept.
                                if(Gdx.input.getInputProcessor()==null){
                                    Gdx.input.setInputProcessor(ipTemp);
                                }
                                game.getMenuScreen().getHud().refreshCoins();
                            }
                        })
                ));
                // The base fadeOut runs only after the coin animation completes, not when the
                // button is pressed.
                DoubleCoinPopup.super.fadeOut();
            }
        });
        // Computed before the save, so total - pendingCoins is the balance before the reward. For
        // example, 200 coins plus 110 pending gives 310, and both labels count from 200 up to 310.
        final int total = GameData.getCoinCount()+pendingCoins;
        coinCounter.setVisible(true);
        // The one-second delay lets the coin-fly animation start before the numbers begin
        // counting.
        coinCounter.addAction(Actions.sequence(
                Actions.delay(1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        coinCounter.getCoinLabel().setStartValue(total-pendingCoins);
                        coinCounter.getCoinLabel().setEndValue(total);
                        coinCounter.getCoinLabel().setDuration(1f);

                        NumberLabel coinLabel = game.getMenuScreen().getHud().getCoinHud().getCoinLabel();

                        coinLabel.setStartValue(total - pendingCoins);
                        coinLabel.setEndValue(total);
                        coinLabel.setDuration(1f);
                        AudioManager.playEffect(AudioManager.SoundEffect.gianCoin);
                    }
                })
        ));
        // The balance is saved immediately, even though the labels finish counting about two
        // seconds later.
        GameData.setCoinCount(total);
    }

    @Override
    public void open(boolean isInAction) {
        // The counter is hidden on every open and shown again only by fadeOut.
        coinCounter.setVisible(false);
        if (isInAction) {
            panel.setY(MainGame.getInstance().getUiScaleY() - 315);
            panel.clearActions();
            // Starts near the top, overshoots 50 units below centre, bounces 40 above, and settles
            // centred, taking 0.7 s in total.
            panel.addAction(Actions.sequence(
                    Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f - 50,0.3f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f + 40,0.2f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f,0.2f, Interpolation.pow2)
            ));
        }
        super.open(isInAction);
    }

    public void addListeners(){
        collectButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                fadeOut();
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
            }
        });
    }

    public void setDaysAndCoins(int days){
        if(days<0){
            return;
        }
        // Reward grows with the square root of the days away, rounded up to tens and capped at 500
        int coinCount = (int)(Math.ceil((30+40*(Math.sqrt(days)))/10))*10;
        coinCount = coinCount>500? 500:coinCount;
        pendingCoins = coinCount;
        coinCountLabel.setText(""+coinCount);
        tipLabel.setText("Hello! It's been "+days+" days since we");
    }
}
