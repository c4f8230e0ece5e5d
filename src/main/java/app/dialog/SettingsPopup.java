/*
 * Shows a settings dialog with three animated on/off switches for music, sound and vibration, plus
 * two theme thumbnails for dark and light mode. Every control reads its state from GameData. It
 * snaps to that state when built and again on each open, so changes made elsewhere show up. A tap
 * animates the control, writes the flipped value back to GameData and plays feedback. The panel
 * drops in on open and slides off before closing, using the same motion as the other dialogs.
 */
package app.dialog;

import app.game.AnalyticsEvents;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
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
import skeleton.SkeletonGroup;

public class SettingsPopup extends PopupLayer {
    private PressableButton closeButton;
    private SkeletonGroup musicSwitch;
    private SkeletonGroup soundSwitch;
    private SkeletonGroup vibrationSwitch;
    private Image theme2Image;
    private Image theme1Image;
    private Image checkedImage;
    private Group panel;
    public SettingsPopup(MainGame game, BannerStage stage) {
        super(game, stage);
        // Both assets must be loaded before init, which fetches the layout and the switch skeleton
        // by these paths.
        GameAssets.loadUi("cocosGroup/optionsDialogNew.json",true);
        GameAssets.loadSpine("animation/options/anniu.json",true);
        init();
        addListeners();
    }
    private void init() {
        // Dim layer: a nine-patch sized to the UI and doubled about its centre so it covers past
        // the screen edges.
        Image shadowImage = new Image(new NinePatch( GameAssets.gameAtlas.getRegion("shadow"),1,1,1,1));
        shadowImage.setSize(game.getUiScale(), game.getUiScaleY());
        shadowImage.setOrigin(Align.center);
        shadowImage.setScale(2);
        panel = MainGame.loadManagerUI("cocosGroup/optionsDialogNew.json").createGroup();
        panel.setPosition(MainGame.getInstance().getUiScale() / 2f, MainGame.getInstance().getUiScaleY() / 2f, Align.center);

        Label.LabelStyle titleFontStyle = new Label.LabelStyle();
        titleFontStyle.font = GameAssets.wordFont63.getFont();
        Label panelTitle = new Label("Settings", titleFontStyle);
        panelTitle.setScale(0.952380952f);
        // The layout's placeholder is swapped for a label in the larger font. It is then scaled
        // down slightly and raised 8 units.
        replaceActor(panel.findActor("settings"),panelTitle);
        panelTitle.moveBy(0,8);
        Image topCloseBt = (Image) panel.findActor("topClose");
        Image bottomCloseBt = (Image) panel.findActor("bottomClose");
        float closeBtX = bottomCloseBt.getX();
        float closeBtY = bottomCloseBt.getY();
        // The close button takes the bottom image's layout position and draws the layout's close
        // icon on top.
        closeButton = new PressableButton(topCloseBt,bottomCloseBt,null,null);
        closeButton.setIcon((Image) panel.findActor("ic_close"));
        closeButton.setPosition(closeBtX,closeBtY);
        panel.addActor(closeButton);

        theme1Image = (Image) panel.findActor("theme1");
        theme2Image = (Image) panel.findActor("theme2");
        checkedImage = (Image) panel.findActor("checked");
        // Centre origins make the theme scale tweens grow and shrink each thumbnail in place
        // rather than from its corner.
        theme2Image.setOrigin(Align.center);
        theme1Image.setOrigin(Align.center);
        // Made touchable so the click listeners added in addListeners receive input.
        theme2Image.setTouchable(Touchable.enabled);
        theme1Image.setTouchable(Touchable.enabled);

        // The three switches share one skeleton; each gets its own SkeletonGroup and therefore its
        // own animation state.
        musicSwitch = new SkeletonGroup(SpineAssets.skeletonRenderer,MainGame.getAssetManager().get("animation/options/anniu.json",SkeletonData.class));
        soundSwitch = new SkeletonGroup(SpineAssets.skeletonRenderer,MainGame.getAssetManager().get("animation/options/anniu.json",SkeletonData.class));
        vibrationSwitch = new SkeletonGroup(SpineAssets.skeletonRenderer,MainGame.getAssetManager().get("animation/options/anniu.json",SkeletonData.class));
        replaceActor(panel.findActor("bg2"),musicSwitch);
        replaceActor(panel.findActor("bg2_1"),soundSwitch);
        replaceActor(panel.findActor("bg2_2"),vibrationSwitch);
        // These names must be set before the setXState calls below, because playSwitchAnimation
        // builds every animation name from the group's name.
        musicSwitch.setName("music");
        soundSwitch.setName("sound");
        vibrationSwitch.setName("vibration");
        vibrationSwitch.centerActor();
        musicSwitch.centerActor();
        soundSwitch.centerActor();
        // After centring on the replaced placeholder, each switch is raised by 4 units.
        vibrationSwitch.moveBy(0,4);
        musicSwitch.moveBy(0,4);
        soundSwitch.moveBy(0,4);
        // isInInit is true, so each control jumps straight to its saved pose without a transition.
        setMusicState(GameData.isMusicOn,true);
        setSoundState(GameData.isSoundOn,true);
        setVibrationState(GameData.isVibrationOn,true);
        setThemeScale(GameData.isDarkModeOn,true);
        addActor(shadowImage);
        addActor(panel);
    }
    // Animation names are derived from the switch name: "" = on, "2" = turning off, "3" = off, "4" = turning on
    private void playSwitchAnimation(SkeletonGroup skeletonGroup, boolean state, boolean isInInit){
        // Drops any completion listener left by an earlier toggle, so an old transition cannot
        // later force the wrong resting pose.
        skeletonGroup.getAnimationState().clearListeners();
        skeletonGroup.setTouchable(Touchable.enabled);
        if(state){
            if(isInInit){
                skeletonGroup.playAnimation(skeletonGroup.getName(),false);
            }else{
                // Touch is disabled while the transition plays, which stops a second tap from
                // starting another toggle mid-animation. The completion listener below turns it
                // back on.
                skeletonGroup.setTouchable(Touchable.disabled);
                skeletonGroup.playAnimation(skeletonGroup.getName()+"4",false);
                skeletonGroup.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        skeletonGroup.setTouchable(Touchable.enabled);
                        // When the "music4" transition completes, the switch settles into the
                        // "music" resting pose. The listener then removes itself.
                        skeletonGroup.playAnimation(skeletonGroup.getName(),false);
                        skeletonGroup.getAnimationState().clearListeners();
                    }
                });
            }
        }else{
            if(isInInit){
                skeletonGroup.playAnimation(skeletonGroup.getName()+"3",false);
            }else{
                skeletonGroup.setTouchable(Touchable.disabled);
                // Turning music off this way plays "music2" and then rests on "music3".
                skeletonGroup.playAnimation(skeletonGroup.getName()+"2",false);
                skeletonGroup.getAnimationState().addListener(new AnimationState.AnimationStateAdapter(){
                    @Override
                    public void complete(AnimationState.TrackEntry entry) {
                        skeletonGroup.setTouchable(Touchable.enabled);
                        skeletonGroup.playAnimation(skeletonGroup.getName()+"3",false);
                        skeletonGroup.getAnimationState().clearListeners();
                    }
                });
            }
        }
    }
    /**
     * state true means dark mode: the check mark is centred at x = 560 and both thumbnails return
     * to scale 1. false centres the check at x = 460, shrinks theme1 to 0.825 and enlarges theme2.
     * isInInit chooses an instant change over a 0.2 s tween.
     */
    private void setThemeScale(boolean state, boolean isInInit){
        if(state){
            checkedImage.setX(560,Align.center);
            if(!isInInit){
                theme1Image.addAction(Actions.scaleTo(1,1,0.2f, Interpolation.pow2In));
                theme2Image.addAction(Actions.scaleTo(1,1,0.2f, Interpolation.pow2Out));
            }else{
                theme1Image.setScale(1);
                theme2Image.setScale(1);
            }
        }else{
            checkedImage.setX(460,Align.center);
            if(!isInInit){
                theme1Image.addAction(Actions.scaleTo(0.825f, 0.825f,0.2f, Interpolation.pow2Out));
                theme2Image.addAction(Actions.scaleTo(1.2121212f, 1.2121212f,0.2f, Interpolation.pow2In));
            }else{
                theme1Image.setScale(0.825f);
                theme2Image.setScale(1.2121212f);
            }
        }
    }
    private void setMusicState(boolean state, boolean isInInit){
        playSwitchAnimation(musicSwitch,state,isInInit);
    }
    private void setSoundState(boolean state, boolean isInInit){
        playSwitchAnimation(soundSwitch,state,isInInit);
    }
    private void setVibrationState(boolean state, boolean isInInit){
        playSwitchAnimation(vibrationSwitch,state,isInInit);
    }
    @Override
    public void fadeOut() {
        // The panel ignores touches while it slides out. It is made touchable again just before
        // close, so the popup works if it is opened again.
        panel.setTouchable(Touchable.disabled);
        panel.clearActions();
        panel.addAction(Actions.sequence(
                Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f + 40,0.2f, Interpolation.pow2),
                Actions.moveTo(panel.getX(),-960,0.3f, Interpolation.pow2),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        panel.setTouchable(Touchable.enabled);
                        close(false);
                    }
                })
        ));
        // Unlike the coin dialog, the base fadeOut runs immediately, alongside the slide-out.
        super.fadeOut();
    }

    @Override
    public void open(boolean isInAction) {
        // Re-reads GameData on every open and snaps each control, with no animation, to its saved
        // value.
        setThemeScale(GameData.isDarkModeOn,true);
        setMusicState(GameData.isMusicOn,true);
        setSoundState(GameData.isSoundOn,true);
        setVibrationState(GameData.isVibrationOn,true);
        if (isInAction) {
            panel.setY(MainGame.getInstance().getUiScaleY() - 315);
            panel.clearActions();
            // Same drop-in motion as the other dialogs: from near the top to 50 below centre, then
            // 40 above, then centred.
            panel.addAction(Actions.sequence(
                    Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f - 50,0.3f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(), MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f + 40,0.2f, Interpolation.pow2),
                    Actions.moveTo(panel.getX(),MainGame.getInstance().getUiScaleY() / 2f - panel.getHeight() / 2f,0.2f, Interpolation.pow2)
            ));
        }
        super.open(isInAction);
    }

    public void addListeners(){
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                fadeOut();
                AudioManager.playEffect(AudioManager.SoundEffect.close_window);
            }
        });
        musicSwitch.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first pointer can toggle; returning false for other fingers means this
                // listener ignores their press.
                if(pointer > 0){
                    return false;
                }
                AnalyticsFacade.vibrateShort();
                // The animation target is the negation of the old value, read before GameData is
                // updated. Both calls therefore flip to the same new state.
                setMusicState(!GameData.isMusicOn,false);
                GameData.setMusicOn(!GameData.isMusicOn);
                // isMusicOn is read after the setter, so the event records the new state.
                if(GameData.isMusicOn)
                    AnalyticsEvents.logEvent("Music_184", "status", "on");
                else
                    AnalyticsEvents.logEvent("Music_184", "status", "off");
                // When music is turned off, playback stops at once.
                if(!GameData.isMusicOn){
                    AudioManager.stopMusic();
                }
                AudioManager.playEffect(AudioManager.SoundEffect.open_window);
                // The toggle happens on press rather than on click, so it fires even if the finger
                // then slides off the switch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        soundSwitch.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer > 0){
                    return false;
                }
                AnalyticsFacade.vibrateShort();
                // Same flip order as music: animate toward the negated old value, then store it.
                setSoundState(!GameData.isSoundOn,false);
                GameData.setSoundOn(!GameData.isSoundOn);
                AudioManager.playEffect(AudioManager.SoundEffect.open_window);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        vibrationSwitch.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer > 0){
                    return false;
                }
                AnalyticsFacade.vibrateShort();
                // Same flip order as music and sound, with no other side effect.
                setVibrationState(!GameData.isVibrationOn,false);
                GameData.setVibrationOn(!GameData.isVibrationOn);
                AudioManager.playEffect(AudioManager.SoundEffect.open_window);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        theme2Image.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer > 0){
                    return false;
                }
                AnalyticsFacade.vibrateShort();
                // Pressing the thumbnail only vibrates; calling the superclass lets ClickListener
                // track the press so clicked fires on a release over the thumbnail.
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Selecting theme2 turns dark mode on and moves the check mark to x = 560.
                setThemeScale(true,false);
                GameData.setDarkModeOn(true);
                AudioManager.playEffect(AudioManager.SoundEffect.open_window);
            }
        });
        theme1Image.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(pointer > 0){
                    return false;
                }
                AnalyticsFacade.vibrateShort();
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Selecting theme1 turns dark mode off, shrinks theme1 and enlarges theme2.
                setThemeScale(false,false);
                GameData.setDarkModeOn(false);
                AudioManager.playEffect(AudioManager.SoundEffect.open_window);
            }
        });
    }
}
