/*
 * Represents one chapter of a game mode as a tappable menu tile. It holds the chapter's locked,
 * cleared and pending-unlock-animation flags and turns a tap into a menu action. Subclasses supply
 * the visuals through empty hooks: init, setProcess, touchOver, actionOver, addShowAction and
 * unlockaction. The constructor calls init() before any subclass constructor body or field
 * initializer has run, so an init override can only rely on fields this class has already set.
 * While a finger is down, actionGroup is scaled to 1.1. It is reset on release.
 */
package com.priletor.game.actor.menu.chapterItem;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.data.GameDataCsv;
import com.priletor.game.manager.AudioManager;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class BaseChapterItemGroup extends BaseGroup {
    //话题
    public int chapterId;
    public GameType gameType;

    //是否是解锁的动画（有锁的动画）
    public boolean isAddUnlockAction;
    public boolean isUnlocked;

    //是否全部通关完成了
    public boolean isClear;

    public Group actionGroup;



    /**
     * All flags start false. actionGroup is created before init() so that subclass init code can
     * fill it. It is not attached here; each subclass adds it to the tile itself.
     */
    public BaseChapterItemGroup(MainGame Game, GameType type, int id) {
        super(Game);

        chapterId = id;
        gameType = type;

        isAddUnlockAction = false;
        isUnlocked = false;
        isClear = false;

        actionGroup = new Group();

        init();
        addTouchListener();
    }

    protected void init(){

    }

    public void unlock(){
        isUnlocked = true;
    }

    /**
     * The pending-unlock-animation flag can only change while the chapter is still locked; after
     * unlock() the call is ignored.
     */
    public void setUnlock(boolean is){
        if (!isUnlocked){
            isAddUnlockAction = is;

        }
    }

    /**
     * Applies the same locked-only guard as setUnlock.
     */
    public void set(boolean is){
        if (!isUnlocked){
            isAddUnlockAction = is;

        }
    }

    public void AllClear(){
        isClear = true;
    }

    //按已通关数量刷新进度
    public void UpdateProcess(){
        int chapterSize = GameDataCsv.getChapterSize(gameType, chapterId);
        if (chapterSize != 0){
            setProcess(FilesUtils.CateClearNumber(gameType, chapterId), chapterSize);
        }
    }

    public void setProcess(int i,int totalLevel){

    }

    protected void touchOver(){

    }


    /**
     * Separates a tap from a vertical scroll that happens to start on the tile. Only a release
     * without a scroll triggers the chapter action.
     */
    public void addTouchListener(){
        addListener(new ClickListener(){

            private boolean isDrag = false;
            private float preY;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                isDrag = false;
                preY = y;
                actionGroup.setScale(1.1f);
                // Returning true claims the touch, so this listener also receives the drag and
                // release events.
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                // Vertical movement of more than 10 units marks the touch as a drag. The flag
                // stays set until the next touchDown.
                if (Math.abs(y - preY) > 10){
                    isDrag = true;
                }
                super.touchDragged(event, x, y, pointer);

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (!isDrag){

                    // Chapter 0 skips the lock and clear checks and opens the game one level past
                    // the stored mixed level, for example level 5 when getMixedLv() returns 4.
                    if (chapterId == 0){
                        getMainGame().gotoGameScreen(gameType,chapterId,FilesUtils.getMixedLv() + 1);
                    }

                    else if (isUnlocked && !isClear){
                        touchOver();
                        getMainGame().getMenuScreen().getMenuStage().addHideAction(gameType,chapterId);

                    } else if (!isUnlocked && !isClear){
                        AudioManager.PlaySound(AudioManager.AudioType.lockLevel);
                        getMainGame().getMenuScreen().getMenuStage().lockShow(gameType,chapterId);
                    } else {
                        AudioManager.PlaySound(AudioManager.AudioType.lockLevel);
                    }
                }
                // The scale is reset whether or not the touch counted as a tap.
                actionGroup.setScale(1f);
            }
        });
    }

    //动画结束后要干的事情，比如教程引导
    protected void actionOver(){

    }

    public int getChapterId() {
        return chapterId;
    }

    //动画出现
    public void addShowAction(int index){

    }

    //解锁动画出现
    public void unlockaction(){

    }

    @Override
    public void act(float delta) {
        // Hidden tiles skip act(), so their running actions pause until the tile is visible again.
        if(!isVisible()) return ;
        super.act(delta);
    }

}
