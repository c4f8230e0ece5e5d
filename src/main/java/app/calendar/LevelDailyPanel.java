/*
 * Bottom tab bar split into a levels half on the left and a daily half on the right, each with two
 * tinted icons of which one is visible. Pressing a half scales its content to 1.1, and releasing
 * calls setMode. setMode refreshes the icons and, when the mode changes and animate is false,
 * passes it to the main screen. The vertical position is run by hide, show and playEntryAnimation,
 * and act keeps the resting bar at the banner height when the backend reports a loaded banner.
 */
package app.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;

import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.game.SpineAssets;
import app.storage.GameMode;
import asset.GameAssets;
import dialog.BaseWidget;
import game.main.MainGame;
import skeleton.SkeletonGroup;

public class LevelDailyPanel extends BaseWidget {

  private Group levelHalf;
  private Group levelContent;     // scaled on press
  private Image levelIconOn;

  private Image levelIconOff;
  private Group dailyHalf;


  private Group dailyContent;
  private Image dailyIconOff;
  private Image dailyIconOn;

  private SkeletonGroup dailyButton;
  private GameMode mode = GameMode.classic;
  /**
   * True only from playEntryAnimation until its last step. hide and show reset it, so clearing
   * that animation can't leave act blocked.
   */
  boolean animating = false;

  public LevelDailyPanel(MainGame game) {
    super(game);

    init();

  }

  private void init() {
    setSize(game.getUiScale(), 120);



    // A 1-pixel nine-patch stretched to the panel width and tinted dark by the colour below.
    Image whiteBg = new Image(new NinePatch(GameAssets.gameAtlas.getRegion("tongyongbg"), 1, 1, 1, 1));
    // The background reaches getBannerHeight() + 100 below the panel, so the area under it stays
    // covered while act() or show() lifts the panel to y = getBannerHeight().
    whiteBg.setSize(getWidth(), getHeight() + game.getBannerHeight() + 100);
    whiteBg.setPosition(0, -game.getBannerHeight() - 100);
    whiteBg.setColor(new Color(0x000B21FF));




    levelHalf = new Group();
    dailyHalf = new Group();



    levelHalf.setSize(getWidth() / 2, getHeight());
    levelHalf.setX(0); // Left panel starts at 0
    dailyHalf.setSize(getWidth() / 2, getHeight());
    // Equals getWidth() / 2, since the panel is getUiScale() wide, so the halves meet at the
    // centre where the divider sits.
    dailyHalf.setX(game.getUiScale() / 2); // Right panel starts at center

    levelIconOff = new Image(GameAssets.gameAtlas.getRegion("ic_level"));
    levelIconOff.setColor(new Color(0x148AFFFF));
    // The off and on icons of each tab share a region and a centre and differ only in tint;
    // updateIcons shows one of each pair.
    levelIconOff.setPosition(levelHalf.getWidth() / 2, levelHalf.getHeight() / 2, Align.center);
    dailyIconOff = new Image(GameAssets.gameAtlas.getRegion("ic_daily"));
    dailyIconOff.setColor(new Color(0x148AFFFF));
    dailyIconOff.setPosition(dailyHalf.getWidth() / 2, dailyHalf.getHeight() / 2, Align.center);

    levelIconOn = new Image(GameAssets.gameAtlas.getRegion("ic_level"));
    levelIconOn.setColor(new Color(0x445475FF));
    levelIconOn.setPosition(levelHalf.getWidth() / 2, levelHalf.getHeight() / 2, Align.center);
    dailyIconOn = new Image(GameAssets.gameAtlas.getRegion("ic_daily"));
    dailyIconOn.setColor(new Color(0x445475FF));
    dailyIconOn.setPosition(dailyHalf.getWidth() / 2, dailyHalf.getHeight() / 2, Align.center);

    // A Spine skeleton placed on the daily icon's centre. It starts looping "anniu_6" 2 s after
    // creation but stays hidden until showDailyButton.
    dailyButton = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/daily/anniu.json", SkeletonData.class));
    dailyButton.setOrigin(Align.center);
    dailyButton.setPosition(dailyIconOff.getX() + dailyIconOff.getWidth() / 2, dailyIconOff.getY() + dailyIconOff.getHeight() / 2);
    dailyButton.addAction(Actions.delay(2, Actions.run(new Runnable() {
      @Override
      public void run() {
        dailyButton.getAnimationState().setAnimation(0, "anniu_6", true);
      }
    })));
    dailyButton.setVisible(false);




    Image dividerLine = new Image(GameAssets.gameAtlas.getRegion("tab_line"));


    dividerLine.setPosition(getWidth() / 2, getHeight() / 2, Align.center);


    dailyContent = new Group();
    dailyContent.setSize(getWidth() / 2, getHeight());
    dailyContent.setOrigin(Align.center);     // pop from center
    dailyContent.addActor(dailyIconOff);
    dailyContent.addActor(dailyIconOn);


    dailyContent.addActor(dailyButton);
    dailyHalf.addActor(dailyContent);


    levelContent = new Group();
    levelContent.setSize(getWidth() / 2, getHeight());
    levelContent.setOrigin(Align.center);
    levelContent.addActor(levelIconOff);
    levelContent.addActor(levelIconOn);
    levelHalf.addActor(levelContent);


    // Add to panel
    addActor(whiteBg);

    // Added after the background so it draws over it, with the divider added last on top of both
    // halves.
    addActor(dailyHalf);
    addActor(levelHalf);

    addActor(dividerLine);

    // this.mode already starts as classic, so this call only sets the icons and returns early,
    // without calling the main screen during construction.
    setMode(GameMode.classic, false);
    addClickListeners();

  }



  private void addClickListeners() {
    levelHalf.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // A second finger is ignored. Returning true for the first makes the listener receive
        // touchUp, which resets the scale and switches mode.
        if (pointer > 0) return false;
        AnalyticsFacade.vibrateShort();

        levelContent.setScale(1.1f);
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // touchUp runs on every release of the first pointer that pressed here, so the switch
        // happens even if the finger ends outside the half.
        levelContent.setScale(1f);

        AudioManager.playEffect(AudioManager.SoundEffect.open_window);


        setMode(GameMode.classic, false);



        super.touchUp(event, x, y, pointer, button);
      }
    });

    dailyHalf.addListener(new ClickListener() {
      @Override
      public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) return false;
        AnalyticsFacade.vibrateShort();

        dailyContent.setScale(1.1f);
        return true;
      }

      @Override
      public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        AudioManager.playEffect(AudioManager.SoundEffect.open_window);


        setMode(GameMode.daily, false);
        dailyContent.setScale(1f);
        super.touchUp(event, x, y, pointer, button);
      }
    });
  }

  /**
   * In classic the level tab shows its Off image and the daily tab its On image; daily mode flips
   * both pairs. Exactly one image of each pair is visible afterwards.
   */
  private void updateIcons(GameMode mode) {
    if (mode == GameMode.classic) {

      levelIconOff.setVisible(true);
      levelIconOn.setVisible(false);


      dailyIconOn.setVisible(true);
      dailyIconOff.setVisible(false);




    } else {

      levelIconOn.setVisible(true);
      levelIconOff.setVisible(false);


      dailyIconOff.setVisible(true);
      dailyIconOn.setVisible(false);


    }
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    if (animating) {
      return;
    }
    // Runs only while no action moves the bar and it is not hidden, so while the backend is
    // active the resting y is getBannerHeight().
    if (AnalyticsFacade.backend.isBannerLoaded() && getActions().size == 0 && getY() >= 0) {
      setY(game.getBannerHeight());
    }
  }

  /**
   * Slides to y = -getHeight() - 200 (-320 for a 120-high bar). Once y is below 0, isOpen is false
   * and act stops snapping the bar back.
   */
  public void hide() {
    clearActions();
    animating = false;
    addAction(Actions.sequence(
      Actions.moveTo(getX(), -getHeight() - 200, 0.2f)
    ));
  }

  public void show() {
    clearActions();
    animating = false;

    // The target is the banner height when a banner is loaded, else 0. The final run step applies
    // the banner height again in case a banner loaded during the 0.2 s slide.
    float y = AnalyticsFacade.backend.isBannerLoaded() ? game.getBannerHeight() : 0;
    addAction(Actions.sequence(
      Actions.moveTo(getX(), y, 0.2f) ,
        Actions.run(new Runnable() {
          @Override
          public void run() {
            if (AnalyticsFacade.backend.isBannerLoaded()) {
              setY(game.getBannerHeight());
            }

          }
        })
    ));
  }

  /** False once hide() has moved the bar below the screen. */
  public boolean isOpen() {
    return getY() >= 0;
  }

  public void hideDailyButton() {
    dailyButton.setVisible(false);
  }



  /**
   * The icons refresh even when the mode is unchanged. A real change is stored, but it reaches the
   * main screen only when animate is false and a menu screen exists; with animate true just the
   * field changes.
   */
  public void setMode(GameMode mode, boolean animate) {
    if (mode == GameMode.classic) {
      updateIcons(mode);
    } else {
      updateIcons(mode);
    }
    if (mode == this.mode) {
      return;
    }
    this.mode = mode;
    if (!animate) {

      if (getGame().getMenuScreen() != null) {
        getGame().getMenuScreen().getMainScreen().setMode(mode);
      }

    }
  }

  /**
   * Starts one bar height below the target position. It overshoots by 30, dips 20 under, then
   * settles, taking 0.7 s. With no banner the y steps are 30, -20, 0. act skips its adjustment
   * until the run step clears animating.
   */
  public void playEntryAnimation() {
    clearActions();
    float targetY = AnalyticsFacade.backend.isBannerLoaded() ?  game.getBannerHeight() : 0;
    setY(-getHeight()); // 从画面外开始

    animating = true;

    // 创建带有弹性的入场动画序列
    addAction(Actions.sequence(
      Actions.moveTo(getX(), targetY + 30, 0.3f, Interpolation.pow2),
      Actions.moveTo(getX(), targetY - 20, 0.2f, Interpolation.pow2),
      Actions.moveTo(getX(), targetY, 0.2f, Interpolation.pow2),
      Actions.run(new Runnable() {
        @Override
        public void run() {
          if (AnalyticsFacade.backend.isBannerLoaded()) {
            setY(game.getBannerHeight());
          }
          animating = false;
        }
      })
    ));
  }


  public void showDailyButton() {
    dailyButton.setVisible(true);
  }
}
