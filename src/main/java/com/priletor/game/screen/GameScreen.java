/*
 * Screen wrapper around a GameStage: it builds the stage once in init, forwards game commands such
 * as restart, next level, hints and ads to it, and drives it each frame. render clears to the
 * background colour, acts and draws the stage, and turns blur on or off depending on isStackClear.
 * render also advances the global MainGame.gameTime, which next uses to drop quick repeat calls.
 * show installs an input multiplexer with this screen ahead of the stage so the back key is seen
 * first, and hide removes it. Navigation away goes through back and next, which choose the menu,
 * the select screen or the in-stage flow by game type.
 */
package com.priletor.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.priletor.game.Common.CDialog;
import com.priletor.game.MainGame;
import com.priletor.game.actor.menu.CalendarGroup;
import com.priletor.game.assets.res.Res;
import com.priletor.game.manager.AndroidGame;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.manager.TutorManager;
import com.priletor.game.screen.base.BaseScreen;
import com.priletor.game.stage.GameStage;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

import java.util.Calendar;

public class GameScreen extends BaseScreen implements InputProcessor {
    private GameStage gameStage;

    public GameScreen(MainGame mainGame) {
        super(mainGame);
        init();
    }
    @Override
    public void resume() {
        super.resume();
        if(gameStage!=null){
            gameStage.checkIsAds();
        }
    }
    public void init() {
        gameStage = new GameStage(getMainGame(), new ExtendViewport(mainGame.getWorldWidth(), mainGame.getWorldHeight()), mainGame.spriteBatch);
    }

    /**
     * Stores the mode and ids on the stage before startlevel, whose result is returned. In times
     * mode past level 6, with AndroidGame reporting a video ready, the add-time offer is shown:
     * level 7 shows it, level 6 does not.
     */
    public boolean setGameData(GameType gameType, int chapterID, int levelID) {
        gameStage.setGameData(gameType, chapterID, levelID);
        boolean isStart = gameStage.startlevel(levelID);
        if(gameType == GameType.times&&levelID>6&&AndroidGame.isVideoReady()){
            gameStage.showAddTime();
        }
        return isStart;
    }


    @Override
    public void show() {
       gameStage.refreshHintNumber();
        // This screen is added before the stage so keyDown handles back first; because it returns
        // false, the stage still receives every event.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.addProcessor(this);
        inputMultiplexer.addProcessor(gameStage);
        Gdx.input.setInputProcessor(inputMultiplexer);




        // Daily games show the ad only when MainGame.isMiddle is set; every other mode shows it.
        if(gameStage.getGameType()==GameType.daily) {
            if (MainGame.isMiddle) {
                gameStage.showAdv();
            }else{
                gameStage.hideAdv();
            }

        }else{
            gameStage.showAdv();
        }

    }


    public static int testNum = 0;

    @Override
    public void hide() {
        // Clearing the processor stops this screen and its stage from receiving input after the
        // screen is left.
        Gdx.input.setInputProcessor(null);
        super.hide();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(Res.BG_RGBA.r, Res.BG_RGBA.g, Res.BG_RGBA.b, Res.BG_RGBA.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gameStage.act();
        gameStage.draw();
        // Blur is on while the stage's stack is not clear and off once it is; this is checked
        // after drawing, each frame.
        if (gameStage.isStackClear()) {
            gameStage.BlurFalse();
        } else {
            gameStage.Blur();
        }
        // gameTime accumulates frame time and is the clock that next compares against Res.actTime.
        MainGame.gameTime += delta;
    }

    @Override
    public void dispose() {
        if(gameStage!=null){
            gameStage.dispose();
        }
        super.dispose();
    }

    public GameStage getGameStage() {
        return gameStage;
    }

    public void rightAlert() {
        gameStage.rightAlert();
    }

    public void gameover(Boolean hasPressHint) {
        gameStage.gameover(hasPressHint);
    }

    public void reStartGameForAdv() {
        gameStage.reStartForAdv();
    }

    public void reStartGame() {
        Res.isAct = false;
        gameStage.reStart();
    }

    public void creatData() {
        // Runs 5 passes over levels 1 to 30, exposing the pass index in testNum and calling
        // startlevel again for a level until it returns true.
        for (int i = 0; i < 5; i++) {
            testNum = i;
            for (int j = 1; j <= 30; j++) {
                while (!gameStage.startlevel(j)) {

                }
            }
        }
    }


    public void next() {
        // Ignores calls that come less than 1 unit of MainGame.gameTime after the last accepted one.
        if(MainGame.gameTime-Res.actTime<1){
            return;
        }
        Res.actTime = MainGame.gameTime;
        if (gameStage.getGameType() == GameType.daily) {
            CalendarGroup c = new CalendarGroup(mainGame);
            int month = c.getCalendar().get(Calendar.MONTH);
            // Compares the finished daily count for the current year and month with the month's
            // number of days. In a 31-day month all 31 must be done to show the clear alert;
            // otherwise the menu opens.
            if (FilesUtils.getCurMonthDailyFinishedNum(c.getCalendar().get(Calendar.YEAR), month,
                    c.getCalendar().getActualMaximum(Calendar.DATE)) == c.getCalendar().getActualMaximum(Calendar.DATE)) {
                gameStage.getAlertGroup().showClear(GameType.daily);
            } else {
                getMainGame().setScreen(getMainGame().getMenuScreen());
            }
        } else {
            gameStage.next();
        }

    }

    public void extra() {
        AudioManager.PlaySound(AudioManager.AudioType.levelOpen);
        gameStage.extra();
    }

    public void addTimeForAdv(){
        gameStage.addtime();
    }
    private boolean isSpecial = false;

    public void showBackDialog() {
        // No back dialog is shown while Res.isAct is set; reStartGame clears that flag before
        // restarting.
        if (Res.isAct) {
            return;
        }
        gameStage.showBackDialog();
    }

    public void back() {
        // Back is ignored while any tutorial layer is open.
        if (TutorManager.isShowing()) {
            return;
        }
        // Non-daily games in a chapter other than 0 return to the select screen; daily games and
        // chapter 0 go to the menu.
        if (gameStage.getGameType() != GameType.daily && gameStage.getChapterId() != 0) {
            getMainGame().setScreen(getMainGame().getSelectScreen());
        } else {
            getMainGame().gotoMenuScreen();
        }
    }


    public void getFreeHint() {
        gameStage.getFreeHint();
    }

    public void hasVideo() {
        gameStage.hasVideo();
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
            // PageOut's result picks the branch. Null with no tutorial open asks to leave the
            // game; a returned dialog plays the close sound and, in times mode, lets the timer run
            // again.
            CDialog g = gameStage.PageOut();
            if (g == null && !TutorManager.isShowing()) {
                showBackDialog();
            } else {
                if(g!=null) {
                    AudioManager.PlaySound(AudioManager.AudioType.close_window);
                    if(gameStage.getGameType()==GameType.times) {
                        gameStage.setTimeGo(true);
                    }
                }
            }
        }
        // Returning false passes the key on to the stage as well.
        return false;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
