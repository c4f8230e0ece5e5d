/*
 * A 520 by 96 play button: a PressableButton with a label, plus a Spine skeleton that loops
 * "anniu_6" after 1 s but shows only after showAnimation. Built with "PLAY", it carries a coin
 * icon and the label "50" shifted right. updateLabel then switches between that price and "PLAY"
 * from the purchase state and the screen's selected and current day. setScreen must be called
 * before updateLabel, which reads the screen's fields.
 */
package app.calendar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.ui.plist.PlistAtlas;

import app.game.SpineAssets;
import app.storage.DailyPrefs;
import app.ui.PressableButton;
import asset.GameAssets;
import game.main.MainGame;
import skeleton.SkeletonGroup;

public class PlayButton extends Group {
  private PressableButton button;
  private CalendarScreen screen;

  /**
   * A field initializer, so it runs before either constructor body and needs the skeleton data
   * already in the asset manager.
   */
  private SkeletonGroup animation = new SkeletonGroup(SpineAssets.skeletonRenderer, MainGame.getAssetManager().get("animation/daily/anniu.json", SkeletonData.class));
  private Image coinIcon;

  public PressableButton getButton() {
    return button;
  }

  public void hideAnimation() {
    animation.setVisible(false);
  }
  public void setScreen(CalendarScreen screen) {this.screen = screen;}

  public void showAnimation() {
    animation.setVisible(true);
  }

  public PlayButton() {
    this("PLAY");
  }

  public void updateLabel(int day) {
    // && binds tighter than ||. The button reads "PLAY" when the day is bought, or when the
    // selected day and month are both today's; any other day shows the coin and "50".
    if (DailyPrefs.isDailyLevelBought(day) || screen.selectedDay == screen.today && screen.todayMonth == screen.selectedMonth) {
      // Shifts happen only when the coin's visibility really changes, so each 36-unit move is
      // undone by the opposite branch and the label never drifts.
      if (coinIcon.isVisible()) {
        coinIcon.setVisible(false);
        button.getLabel().moveBy(-36, 0);
        button.getLabel().setText("PLAY");
      }


    } else {
      if (!coinIcon.isVisible()) {
        coinIcon.setVisible(true);
        button.getLabel().moveBy(36, 0);
        button.getLabel().setText("50");
      }


    }
  }

  public PlayButton(String text) {
    animation.setOrigin(Align.center);
    animation.setPosition(440, 67);
    animation.setPosition(480, 67);
    setSize(520, 96);
    setOrigin(Align.center);
    PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");
    Label.LabelStyle labelStyle = new Label.LabelStyle();
    labelStyle.font = GameAssets.wordFont48.getFont();
    button = new PressableButton(atlas.findRegion("common/button_play"), atlas.findRegion("common/button_play"), 520, 96, new Color(0x0CC56FFF), new Color(0x009751FF));
    button.setPressOffset(8);
    button.setLabel(labelStyle, text, 1f);

    if (text.equals("PLAY")) {
      coinIcon = new Image(MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist", PlistAtlas.class).findRegion("daily/coin48"));
      coinIcon.setSize(48, 48);

      button.setIcon(coinIcon);
      // The coin moves 31 left and the label 36 right so they sit side by side. The label shows
      // "50" from the start even though the text passed in is "PLAY".
      coinIcon.moveBy(-31, 0);

      button.getLabel().setText("50");
      button.getLabel().moveBy(36, 0);
    }



    animation.addAction(Actions.delay(1, Actions.run(new Runnable() {
      @Override
      public void run() {
        animation.getAnimationState().setAnimation(0, "anniu_6", true);
      }
    })));
    animation.setVisible(false);
    addActor(button);
    addActor(animation);
  }


}
