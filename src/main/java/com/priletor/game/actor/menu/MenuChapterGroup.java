/*
 * Owns the three chapter views and routes each request to one of them by GameType and the
 * FilesUtils.isTimeModelAtFirst flag. The LevelChapter view serves whichever of the times and
 * classic modes comes first under that flag, and the ClassicChapter view serves the other. Daily
 * requests go to DailyChapter. act forwards each frame's delta to the classic and level views
 * only.
 */
package com.priletor.game.actor.menu;

import com.priletor.game.MainGame;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.actor.menu.ChapterGroup.ClassicChapter;
import com.priletor.game.actor.menu.ChapterGroup.DailyChapter;
import com.priletor.game.actor.menu.ChapterGroup.LevelChapter;
import com.priletor.game.util.FilesUtils;
import com.priletor.game.util.GameType;

public class MenuChapterGroup extends BaseGroup {


    private ClassicChapter classicChapterGroup;
    private LevelChapter levelChapterGroup;
    private DailyChapter dailyChapterGroup;

    public MenuChapterGroup(MainGame mainGame) {
        super(mainGame);
        init();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        classicChapterGroup.update(delta);
        levelChapterGroup.update(delta);
    }

    public void changeItems(){
        levelChapterGroup.changeItem();
        classicChapterGroup.changeItems();
    }

    private void init(){

        classicChapterGroup = new ClassicChapter(mainGame);
        levelChapterGroup = new LevelChapter(mainGame);

        dailyChapterGroup = new DailyChapter(mainGame);

    }


    /**
     * Example: with isTimeModelAtFirst true, times opens the level view and classic opens the
     * classic view; with the flag false the two swap. Each view is shown with this group passed
     * in, then paged to the unlocked chapter index for that mode. MainGame.isMore is cleared
     * first.
     */
    public void showLevelSelectScreen (GameType gameType){
        MainGame.isMore = false;
        if((gameType==GameType.times&&FilesUtils.isTimeModelAtFirst)||(gameType==GameType.classic&&!FilesUtils.isTimeModelAtFirst))
        {
            levelChapterGroup.show(this);
            levelChapterGroup.addShowPageAction(FilesUtils.getUnlockChapterIndex(gameType));
        }else
        if((gameType==GameType.times&&!FilesUtils.isTimeModelAtFirst)||(gameType==GameType.classic&&FilesUtils.isTimeModelAtFirst)){
            classicChapterGroup.show(this);
            classicChapterGroup.addShowPageAction(FilesUtils.getUnlockChapterIndex(gameType));
        }else if(gameType==GameType.daily){
            dailyChapterGroup.show(this);
            dailyChapterGroup.addShowPageAction();
        }
    }


    //unlock animation in the chapter group of the given mode
    public void showUnlock(GameType gameType,int[] unlocks){
        // A null unlocks array does nothing, and daily mode has no unlock branch here.
        if(unlocks!=null)
        if((gameType==GameType.times&&FilesUtils.isTimeModelAtFirst)||(gameType==GameType.classic&&!FilesUtils.isTimeModelAtFirst))
        {
            levelChapterGroup.showUnlock(unlocks);
        }else if((gameType==GameType.classic&&FilesUtils.isTimeModelAtFirst)||(gameType==GameType.times&&!FilesUtils.isTimeModelAtFirst)){
            classicChapterGroup.showUnlock(unlocks);
        }
    }

    //lines
    public void showLine(int chapterIndex,boolean[] lines){
        // Always goes to the level view, whichever of times or classic it currently serves.
        levelChapterGroup.showLine(chapterIndex,lines);
    }

    //全关通关后的动画
    public void allClear(int chapterIndex,GameType gameType){
        // Same flag-based mapping as showLevelSelectScreen; a daily game type matches no branch
        // and does nothing.
        if(FilesUtils.isTimeModelAtFirst){
            if(gameType==GameType.times){
                levelChapterGroup.allClear(chapterIndex);
            }else if(gameType ==GameType.classic){
                classicChapterGroup.allClear(chapterIndex);
            }
        }else {
            if(gameType==GameType.classic){
                levelChapterGroup.allClear(chapterIndex);
            }else if(gameType ==GameType.times){
                classicChapterGroup.allClear(chapterIndex);
            }
        }


    }

}
