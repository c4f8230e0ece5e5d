/*
 * Builds the in-game pause panel from the gamePauseDialog layout. Layout placeholders become a
 * title label, press-style close, exit and continue buttons, and three Spine switches for music,
 * sound and vibration; two theme thumbnails share a check mark. open first syncs every switch and
 * the theme marker with GameData without animation, then slides the panel in and pauses the game;
 * close unpauses it. Touch handlers flip a GameData setting, play the matching switch transition
 * and a sound effect, and the theme thumbnails also reload the game background. EXIT sets the
 * static exitRequested flag and returns to the menu.
 */
package app.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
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
import app.popup.BannerStage;
import app.popup.PopupLayer;
import app.storage.GameData;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonGroup;

public class PauseDialog extends PopupLayer {
   /**
    * Set to true when EXIT is clicked; nothing in this class sets it back to false.
    */
   public static boolean exitRequested;
   private Group panel;
   private SkeletonGroup musicButton;
   private SkeletonGroup soundButton;
   private SkeletonGroup vibrationButton;
   private PressableButton continueButton;
   private PressableButton exitButton;
   private Image themeOneImage;
   private Image themeTwoImage;
   private Image checkedImage;
   private PressableButton closeButton;

   public PauseDialog(MainGame game, BannerStage banner) {
      super(game, banner);
      // The layout and the switch animation are loaded before init, which reads both through the
      // asset manager.
      GameAssets.loadUi("cocosGroup/gamePauseDialog.json", true);
      GameAssets.loadSpine("animation/options/anniu.json", true);
      this.init();
      this.addListeners();
   }

   private void init() {
      // A nine-patch with 1-pixel borders cut from the shadow region. It is sized to the UI and
      // scaled 2x about its centre, so it spans twice the UI width and height behind the panel.
      Image darkBackground = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("shadow"), 1, 1, 1, 1));
      darkBackground.setSize(this.game.getUiScale(), this.game.getUiScaleY());
      darkBackground.setOrigin(Align.center);
      darkBackground.setScale(2.0F);
      this.panel = MainGame.loadManagerUI("cocosGroup/gamePauseDialog.json").createGroup();
      this.panel.setPosition(MainGame.getInstance().getUiScale() / 2.0F, MainGame.getInstance().getUiScaleY() / 2.0F, Align.center);
      Label.LabelStyle labelStyle = new Label.LabelStyle();
      labelStyle.font = GameAssets.wordFont63.getFont();
      Label titleLabel = new Label("Pause", labelStyle);
      titleLabel.setScale(0.95238096F);
      this.replaceActor(this.panel.findActor("pause"), titleLabel);
      Image closeTop = (Image)this.panel.findActor("topClose");
      Image closeBottom = (Image)this.panel.findActor("bottomClose");
      // The position is read from the bottom image before it is handed to PressableButton, and the
      // new button is then placed at that spot; EXIT and CONTINUE below follow the same pattern.
      float closeX = closeBottom.getX();
      float closeY = closeBottom.getY();
      this.closeButton = new PressableButton(closeTop, closeBottom, null, null);
      this.closeButton.setIcon((Image)this.panel.findActor("ic_close"));
      this.closeButton.setPosition(closeX, closeY);
      this.panel.addActor(this.closeButton);
      Image exitBottom = (Image)this.panel.findActor("bottomExitBt");
      Image exitTop = (Image)this.panel.findActor("topExitBt");
      float exitX = exitBottom.getX();
      float exitY = exitBottom.getY();
      this.exitButton = new PressableButton(exitTop, exitBottom, null, null);
      // One style is shared by both the EXIT and the CONTINUE labels.
      Label.LabelStyle exitLabelStyle = new Label.LabelStyle();
      exitLabelStyle.font = GameAssets.wordFont40.getFont();
      this.exitButton.setLabel(exitLabelStyle, "EXIT", 1.0F);
      this.exitButton.setPosition(exitX, exitY);
      this.exitButton.setPressOffset(8.0F);
      this.panel.addActor(this.exitButton);
      Image continueBottom = (Image)this.panel.findActor("bottomContinueBt");
      Image continueTop = (Image)this.panel.findActor("topContinueBt");
      float continueX = continueBottom.getX();
      float continueY = continueBottom.getY();
      this.continueButton = new PressableButton(continueTop, continueBottom, null, null);
      this.continueButton.setLabel(exitLabelStyle, "CONTINUE", 1.0F);
      this.continueButton.setPosition(continueX, continueY);
      this.continueButton.setPressOffset(8.0F);
      this.panel.addActor(this.continueButton);
      this.themeOneImage = (Image)this.panel.findActor("theme1");
      this.themeTwoImage = (Image)this.panel.findActor("theme2");
      this.checkedImage = (Image)this.panel.findActor("checked");
      // The theme click listeners added in addListeners need these images to be touchable.
      this.themeOneImage.setTouchable(Touchable.enabled);
      this.themeTwoImage.setTouchable(Touchable.enabled);
      // All three switches use the same skeleton data; which clips each one plays depends only on
      // the name it is given below.
      this.musicButton = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/options/anniu.json", SkeletonData.class));
      this.soundButton = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/options/anniu.json", SkeletonData.class));
      this.vibrationButton = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/options/anniu.json", SkeletonData.class));
      this.replaceActor(this.panel.findActor("bg2"), this.musicButton);
      this.replaceActor(this.panel.findActor("bg2_1"), this.soundButton);
      this.replaceActor(this.panel.findActor("bg2_2"), this.vibrationButton);
      // These names must be set before the toggle calls at the end of init, because animateToggle
      // builds clip names from them, e.g. "music", "music3", "music4" and "music2".
      this.musicButton.setName("music");
      this.soundButton.setName("sound");
      this.vibrationButton.setName("vibration");
      this.vibrationButton.centerActor();
      this.musicButton.centerActor();
      this.soundButton.centerActor();
      // After centring, each switch is raised by 4 pixels.
      this.vibrationButton.moveBy(0.0F, 4.0F);
      this.musicButton.moveBy(0.0F, 4.0F);
      this.soundButton.moveBy(0.0F, 4.0F);
      // The stored settings are applied instantly, so the panel starts in the saved state without
      // playing transitions.
      this.toggleMusic(GameData.isMusicOn, true);
      this.toggleSound(GameData.isSoundOn, true);
      this.toggleVibration(GameData.isVibrationOn, true);
      this.moveThemeSelector(GameData.isDarkModeOn, true);
      this.addActor(darkBackground);
      this.addActor(this.panel);
   }

   // The button name is the idle "on" clip; suffix "3" is idle "off", "4" and "2" switch on and off.
   private void animateToggle(final SkeletonGroup button, boolean on, boolean instant) {
      // Listeners left by an unfinished transition are removed first, so their completion cannot
      // later replace the clip chosen here.
      button.getAnimationState().clearListeners();
      // Instant calls leave the switch touchable. Animated calls disable it until the transition
      // clip completes, so taps during a transition are ignored.
      button.setTouchable(Touchable.enabled);
      if (on) {
         if (instant) {
            button.playAnimation(button.getName(), false);
         } else {
            button.setTouchable(Touchable.disabled);
            button.playAnimation(button.getName() + "4", false);
            // On completion the switch becomes touchable again, settles on the idle "on" clip and
            // removes this listener, so later completions do not replay it.
            button.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
               public void complete(AnimationState.TrackEntry entry) {
                  button.setTouchable(Touchable.enabled);
                  button.playAnimation(button.getName(), false);
                  button.getAnimationState().clearListeners();
               }
            });
         }
      } else if (instant) {
         button.playAnimation(button.getName() + "3", false);
      } else {
         button.setTouchable(Touchable.disabled);
         button.playAnimation(button.getName() + "2", false);
         // Same as the "on" path, but it settles on the idle "off" clip.
         button.getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
            public void complete(AnimationState.TrackEntry entry) {
               button.setTouchable(Touchable.enabled);
               button.playAnimation(button.getName() + "3", false);
               button.getAnimationState().clearListeners();
            }
         });
      }
   }

   /**
    * In dark mode the check mark is centred at x 560 and both thumbnails sit at scale 1. In light
    * mode the mark is centred at 460, theme1 at 0.825 and theme2 at 1.2121212. Animated changes
    * take 0.2 s and also reload the game background; instant ones, used by init and open, only set
    * the values.
    */
   private void moveThemeSelector(boolean darkMode, boolean instant) {
      if (darkMode) {
         this.checkedImage.setX(560.0F, Align.center);
         if (!instant) {
            this.themeOneImage.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow2In));
            this.themeTwoImage.addAction(Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow2Out));
         } else {
            this.themeOneImage.setScale(1.0F);
            this.themeTwoImage.setScale(1.0F);
         }
      } else {
         this.checkedImage.setX(460.0F, Align.center);
         if (!instant) {
            this.themeOneImage.addAction(Actions.scaleTo(0.825F, 0.825F, 0.2F, Interpolation.pow2Out));
            this.themeTwoImage.addAction(Actions.scaleTo(1.2121212F, 1.2121212F, 0.2F, Interpolation.pow2In));
         } else {
            this.themeOneImage.setScale(0.825F);
            this.themeTwoImage.setScale(1.2121212F);
         }
      }

      if (!instant) {
         this.game.getGameScreen().getStage().getGame().reloadBackground();
      }

   }

   private void toggleMusic(boolean on, boolean instant) {
      this.animateToggle(this.musicButton, on, instant);
   }

   private void toggleSound(boolean on, boolean instant) {
      this.animateToggle(this.soundButton, on, instant);
   }

   private void toggleVibration(boolean on, boolean instant) {
      this.animateToggle(this.vibrationButton, on, instant);
   }

   @Override
   public void fadeOut() {
      // The panel ignores touches while sliding out. It is re-enabled in the final step just
      // before close, so the next open starts interactive.
      this.panel.setTouchable(Touchable.disabled);
      // Clearing actions drops an unfinished slide-in, which would otherwise pull the panel back
      // toward the centre during the exit.
      this.panel.clearActions();
      this.panel.addAction(Actions.sequence(new Action[]{Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F + 40.0F, 0.2F, Interpolation.pow2), Actions.moveTo(this.panel.getX(), -960.0F, 0.3F, Interpolation.pow2), Actions.run(new Runnable() {
         public void run() {
            PauseDialog.this.panel.setTouchable(Touchable.enabled);
            PauseDialog.this.close(false);
         }
      })}));
      super.fadeOut();
   }

   @Override
   public void close(boolean animated) {
      // close is reached both from fadeOut's final step and directly from EXIT; in both cases the
      // game is unpaused, provided a game screen exists.
      super.close(animated);
      if (this.game.getGameScreen() != null) {
         this.game.getGameScreen().getStage().getGame().setPaused(false);
      }

   }

   @Override
   public void open(boolean animated) {
      // Settings are re-read from GameData on every open, so any changes made since the last
      // showing appear without animation.
      this.moveThemeSelector(GameData.isDarkModeOn, true);
      this.toggleMusic(GameData.isMusicOn, true);
      this.toggleSound(GameData.isSoundOn, true);
      this.toggleVibration(GameData.isVibrationOn, true);
      if (animated) {
         // The panel slides from 315 below the UI top down to 50 under its centred Y, up to 40
         // over it, then to centre, taking 0.7 s in total. No step of this slide changes
         // touchability.
         this.panel.setY(MainGame.getInstance().getUiScaleY() - 315.0F);
         this.panel.clearActions();
         this.panel.addAction(Actions.sequence(new Action[]{Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F - 50.0F, 0.3F, Interpolation.pow2), Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F + 40.0F, 0.2F, Interpolation.pow2), Actions.moveTo(this.panel.getX(), MainGame.getInstance().getUiScaleY() / 2.0F - this.panel.getHeight() / 2.0F, 0.2F, Interpolation.pow2)}));
      }

      // super.open runs only after the slide has been queued.
      super.open(animated);
      // CONTINUE is usable at once. This delayed run, after about 0.67 s, is the only place in the
      // class that makes EXIT touchable.
      this.continueButton.setTouchable(Touchable.enabled);
      this.exitButton.addAction(Actions.delay(0.6666667F, Actions.run(new Runnable() {
         public void run() {
            PauseDialog.this.exitButton.setTouchable(Touchable.enabled);
         }
      })));
      // Pauses the running game; the close override undoes this.
      this.game.getGameScreen().getStage().getGame().setPaused(true);
   }

   public void addListeners() {
      this.closeButton.addListener(new ClickListener() {
         public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            PauseDialog.this.fadeOut();
            AudioManager.playEffect(AudioManager.SoundEffect.close_window);
         }

         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only the first pointer, index 0, is handled; touches from additional fingers are
            // refused.
            return pointer > 0 ? false : super.touchDown(event, x, y, pointer, button);
         }
      });
      this.musicButton.addListener(new ClickListener() {
         // The switch reacts on touch-down rather than on click. It animates toward the negation
         // of the current value before GameData is updated, so both read the same old value. The
         // analytics event then logs the new state.
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer > 0) {
               return false;
            } else {
               AnalyticsFacade.vibrateShort();
               PauseDialog.this.toggleMusic(!GameData.isMusicOn, false);
               GameData.setMusicOn(!GameData.isMusicOn);
               if (GameData.isMusicOn) {
                  AnalyticsEvents.logEvent("Music_184", "status", "on");
               } else {
                  AnalyticsEvents.logEvent("Music_184", "status", "off");
               }

               if (!GameData.isMusicOn) {
                  AudioManager.stopMusic();
               } else {
                  // Levels cycle in groups of four; in dark mode only the 2nd and 3rd keep the day music.
                  int en_num = (PauseDialog.this.game.getGameScreen().getStage().getLevel() - 1) % 4 + 1;
                  if (GameData.isDarkModeOn) {
                     if (en_num != 2 && en_num != 3) {
                        AudioManager.playMusic("bgm_night.ogg");
                     } else {
                        AudioManager.playMusic("game_Bgm.ogg");
                     }
                  } else {
                     AudioManager.playMusic("game_Bgm.ogg");
                  }
               }

               // The open-window effect plays whether music was switched on or off.
               AudioManager.playEffect(AudioManager.SoundEffect.open_window);
               return super.touchDown(event, x, y, pointer, button);
            }
         }
      });
      this.soundButton.addListener(new ClickListener() {
         // Same order as the music switch: the animation reads the old value and GameData flips
         // afterwards.
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer > 0) {
               return false;
            } else {
               AnalyticsFacade.vibrateShort();
               PauseDialog.this.toggleSound(!GameData.isSoundOn, false);
               GameData.setSoundOn(!GameData.isSoundOn);
               AudioManager.playEffect(AudioManager.SoundEffect.open_window);
               return super.touchDown(event, x, y, pointer, button);
            }
         }
      });
      this.vibrationButton.addListener(new ClickListener() {
         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer > 0) {
               return false;
            } else {
               AnalyticsFacade.vibrateShort();
               PauseDialog.this.toggleVibration(!GameData.isVibrationOn, false);
               GameData.setVibrationOn(!GameData.isVibrationOn);
               AudioManager.playEffect(AudioManager.SoundEffect.open_window);
               return super.touchDown(event, x, y, pointer, button);
            }
         }
      });
      this.themeTwoImage.addListener(new ClickListener() {
         // The theme changes on click, after touch-down has already vibrated. GameData is updated
         // first, then the marker moves and the background reloads.
         public void clicked(InputEvent event, float x, float y) {
            GameData.setDarkModeOn(true);
            PauseDialog.this.moveThemeSelector(true, false);
            AudioManager.playEffect(AudioManager.SoundEffect.open_window);
         }

         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer > 0) {
               return false;
            } else {
               AnalyticsFacade.vibrateShort();
               return super.touchDown(event, x, y, pointer, button);
            }
         }
      });
      this.themeOneImage.addListener(new ClickListener() {
         // Mirror of the dark-theme listener: it stores light mode and shrinks theme1 back to
         // 0.825 while enlarging theme2.
         public void clicked(InputEvent event, float x, float y) {
            GameData.setDarkModeOn(false);
            PauseDialog.this.moveThemeSelector(false, false);
            AudioManager.playEffect(AudioManager.SoundEffect.open_window);
         }

         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            if (pointer > 0) {
               return false;
            } else {
               AnalyticsFacade.vibrateShort();
               return super.touchDown(event, x, y, pointer, button);
            }
         }
      });
      this.exitButton.addListener(new ClickListener() {
         // EXIT skips the slide-out. It flags exitRequested, returns to the menu and closes at
         // once, and that close also unpauses the game.
         public void clicked(InputEvent event, float x, float y) {
            PauseDialog.exitRequested = true;
            PauseDialog.this.getGame().getGameScreen().backToMenu();
            PauseDialog.this.close(false);
         }

         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return pointer > 0 ? false : super.touchDown(event, x, y, pointer, button);
         }
      });
      this.continueButton.addListener(new ClickListener() {
         // CONTINUE behaves like the close button: the panel slides out, and the final step closes
         // the dialog and unpauses the game.
         public void clicked(InputEvent event, float x, float y) {
            PauseDialog.this.fadeOut();
            AudioManager.playEffect(AudioManager.SoundEffect.close_window);
         }

         public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return pointer > 0 ? false : super.touchDown(event, x, y, pointer, button);
         }
      });
   }
}
