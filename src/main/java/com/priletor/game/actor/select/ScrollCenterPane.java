/*
 * A ScrollPane that snaps to whole pages. A pan gesture drags the view; on release the nearest
 * page is chosen, and act keeps scrolling toward it. An optional footer of indicator images marks
 * the current page. setPageSize must be called first because screenWidth is the page step, and
 * setPageMaxCnt bounds setPage. The footer group lives in the pane's parent, added either by
 * addPageFoot or when the pane is later attached.
 */
package com.priletor.game.actor.select;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.actor.actorUtil.EitherImage;

import java.util.ArrayList;

public class ScrollCenterPane extends ScrollPane {
    public int pageMaxCnt;
    public int pageIndex;
    private TextureRegion select,unselect;
    private float footPaddingX;
    private String[] str;
    private ArrayList<EitherImage> selectImages;
    private Group footGroup;

    private float screenWidth,screenHeight;
    private float curMoveX;

    private boolean isTouchMoving = false;
    private boolean isStartShowMoving = false;
    public ScrollCenterPane(Actor actor) {
        super(actor);
    }

    public void addPageListeners(){
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                     int button) {
                getStage().setScrollFocus(ScrollCenterPane.this);  // 设置舞台的滚动焦点为当前滚动面板
                // 记录初始位置
                curMoveX = getWidth()*pageIndex;  // 记录当前移动的X坐标
                isTouchMoving = false;  // 初始化标志位，表示未开始移动
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Rounds to the nearest page. With a 600 page width, 950 gives 1.58, so page 2,
                // and 850 gives 1.42, so page 1.
                int curPage = Math.round(curMoveX / screenWidth);
                setPage(curPage);
                // Stays true after release, so act keeps forcing the scroll to the snapped page
                // until the next touchDown clears it.
                isTouchMoving = true;  // 标志位，表示开始移动
                super.touchUp(event, x, y, pointer, button);
            }
        });
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Subtracting deltaX makes a rightward drag scroll the view left.
                curMoveX -= deltaX;
                scrollTo(curMoveX,0,getWidth(),getHeight());
            }
        });
    }
    @Override
    public void act(float delta) {
        if (isTouchMoving||isStartShowMoving) {
            scrollTo(screenWidth*pageIndex,0,getWidth(),getHeight());
            // The content actor's x is the negative of the scroll offset. The show-scroll stops
            // once x is within 0.1 of −screenWidth × pageIndex; isTouchMoving is not cleared here.
            if (Math.abs(getActor().getX() + screenWidth*pageIndex)<0.1f)
                isStartShowMoving = false;
        }
        super.act(delta);
    }

    @Override
    protected void setParent(Group parent) {
        super.setParent(parent);
        // The footer is a sibling of the pane rather than part of its content, so it does not
        // scroll. It is added whenever the pane gains a non-null parent.
        if(footGroup!=null && parent!=null) parent.addActor(footGroup);
    }
    public void setPageSize(float width,float height){
        screenWidth = width;
        screenHeight = height;
    }

    public float getPageWidth(){
        return screenWidth;
    }
    public float getPageHeight(){
        return screenHeight;
    }

    public void setPageMaxCnt(int cnt){
        pageMaxCnt = cnt;
        resizeFootCnt(pageMaxCnt);
    }

    public void setPage(int index){
        // Clamps to the range [0, pageMaxCnt − 1]: with 3 pages, 5 becomes 2 and −1 becomes 0.
        // With pageMaxCnt 0 the result is 0.
        index = Math.max(0,Math.min(index,pageMaxCnt-1));
        pageIndex = index;

        if(selectImages!=null){
            for (int i = 0; i < selectImages.size(); ++i) {
                selectImages.get(i).setSelect(i==index);
            }
        }
    }
    public void addPageFoot(TextureRegion select,TextureRegion unselect,
                            float y,float paddingX){
        this.select = select;
        this.unselect = unselect;
        selectImages = new ArrayList<>();
        footGroup = new Group();
        // Centers the footer on the pane's current width, so the pane should be sized before this
        // call.
        footGroup.setPosition(getWidth()/2,y,Align.center);
        footPaddingX = paddingX;

        if(getParent()!=null)
            getParent().addActor(footGroup);
        resizeFootCnt(pageMaxCnt);
    }
    private void resizeFootCnt(int newCnt){
        // Does nothing until a footer exists or while the count is not positive. Rebuilding resets
        // the highlight to the first indicator regardless of pageIndex.
        if(footGroup==null || newCnt<=0) return;
        //清除原有的页脚
        footGroup.clear();
        selectImages.clear();
        for (int i = 0; i < newCnt; ++i) {
            EitherImage eitherImage = new EitherImage(select,unselect);
            // Spreads the indicators evenly around the footer origin: 3 indicators with 40 padding
            // sit at x = −40, 0 and 40.
            eitherImage.setX(-(newCnt-1)*footPaddingX/2+i*footPaddingX);
            eitherImage.setSelect(i==0);
            selectImages.add(eitherImage);
            footGroup.addActor(eitherImage);
        }
    }

    /**
     * Sets the page at once, then lets act scroll there each frame until the content reaches it.
     */
    public void addShowPageAction(int index){
        setPage(index);
        isStartShowMoving = true;
    }

    private float lerp(float a,float b,float t){
        return a*(1-t)+b*t;
    }
}
