/*
 * Full-screen dialog that shows 30 theme pictures as a two-column scrolling grid over an animated
 * background. init builds the header and creates one TDialogItem per picture number 1 to 30. It
 * unlocks those up to FilesUtils.getUnlockPic(), focuses the one matching the stored picture name,
 * then lays them into the table. Later calls (unlock, changeItems, downLoadFaild, addAni) update
 * those same items by index, with picture n at list position n-1.
 */
package com.priletor.game.actor.main.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Common.CDialog;
import com.priletor.game.Common.CImageButton;
import com.priletor.game.Common.CStage;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.actorUtil.AniBgGroup;
import com.priletor.game.actor.alert.alertItem.VideoIsNotReady;
import com.priletor.game.assets.res.Res;
import com.priletor.game.util.FilesUtils;

import java.util.ArrayList;

public class ThemeSelectDialog extends CDialog
{
    private float baseY;
    private Table table;
    private CImageButton back;
    private AniBgGroup aniBgGroup;
    private Label theme;
    private ScrollPane scrollPane;
    private VideoIsNotReady videoIsNotReady;
    /**
     * The item for picture n is at index n-1; the list is filled once in init.
     */
    private ArrayList<TDialogItem> tDialogItems;

    public ThemeSelectDialog(MainGame mainGame, CStage cStage)
    {
        super(mainGame, cStage);
        this.init();
    }

    protected void init()
    {
        //背景
        aniBgGroup = new AniBgGroup(getMainGame());
        //返回键
        back = new CImageButton(Resource.GameAsset.findRegion("fanhui"));
        // The back button sits at the top-left, 30 px below the top edge, and the title below uses
        // the same y.
        back.setPosition(20f, mainGame.getWorldHeight() - 30 - back.getHeight());
        back.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                hide();
            }
        });
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Resource.font48_700.getFont();
        labelStyle.fontColor = Color.WHITE;
        theme = new Label("Themes", labelStyle);
        theme.setAlignment(Align.center);
        theme.setPosition(mainGame.getWorldWidth() / 2 - theme.getWidth() / 2, back.getY());

        tDialogItems = new ArrayList<>();

        table = new Table();
        table = table.top();
        scrollPane = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
        // Long screens reserve 150 px instead of 110 for the header above the list.
        float scrollPaneHeight = MainGame.isLong ? (MainGame.worldHeight - 150) : (MainGame.worldHeight - 110);
        scrollPane.setSize(mainGame.getWorldWidth(), scrollPaneHeight);
        // Scrolling is vertical only. Items keep touch focus when a drag starts, so a drag does
        // not cancel their click listeners.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setCancelTouchFocus(false);
        scrollPane.setSmoothScrolling(true);
        scrollPane.toFront();

        tDialogItems.clear();
        // The stored picture name must parse as an integer; a non-numeric name throws
        // NumberFormatException.
        int focus = Integer.parseInt(FilesUtils.getPicName());
        for (int i = 1; i <= 30; i++)
        {
            tDialogItems.add(new TDialogItem(i));
            if (i <= FilesUtils.getUnlockPic())
            {
                tDialogItems.get(i -1).unLock();
            }
            if(focus == i)
            {
                tDialogItems.get(i -1).focus();
            }
        }

        videoIsNotReady = new VideoIsNotReady(1);
        videoIsNotReady.setPosition(mainGame.getWorldWidth() / 2 - videoIsNotReady.getWidth() / 2,
                mainGame.getWorldHeight() / 2 - videoIsNotReady.getHeight());
        videoIsNotReady.setVisible(false);

        // Add order is drawing order: background, dark overlay, header, list, and the notice on
        // top.
        addActor(aniBgGroup);
        addDarkActor();
        addActor(back);
        addActor(theme);
        addActor(scrollPane);
        addActor(videoIsNotReady);

        showItems();

    }
    /**
     * Reapplies unlock and focus from the stored values through changeItems.
     */
    public void unlock()
    {
        changeItems();
    }

    public void downLoadFaild(String pic)
    {
        // The notice is triggered for every parsable pic, including one outside 1..30 that has no
        // item.
        videoIsNotReady.addAction();
        int num = Integer.parseInt(pic);
        if(num > 0 && num <= 30)
        {
            tDialogItems.get(num - 1).downLoadFaild();
        }
    }

    /**
     * Only calls unLock and focus on matching items; it calls no nofocus itself, so clearing focus
     * is left to addAni.
     */
    public void changeItems()
    {
        int focus = Integer.parseInt(FilesUtils.getPicName());
        for (int i = 1; i <= 30; i++)
        {
            if (i <= FilesUtils.getUnlockPic())
            {
                tDialogItems.get(i -1).unLock();
            }
            if(focus == i)
            {
                tDialogItems.get(i -1).focus();
            }
        }
    }

    private void showItems()
    {
        table.clear();
        // Horizontal padding grows with extra screen width. Since 1f/3/2 is a sixth, at
        // FIX_WORLD_WIDTH the pad is 9 + 50/6 ≈ 17.3 px per side, and 60 px of extra width makes
        // it about 27.3.
        float pad = 9f + ((mainGame.getWorldWidth() - Res.FIX_WORLD_WIDTH) + 50) * 1f / 3 / 2;
        for (int i = 0; i < tDialogItems.size(); i++)
        {
            // A new row starts at every even index, giving two items per row.
            if (i % 2 == 0)
            {
                table.row();
            }
            TDialogItem item = tDialogItems.get(i);
            table.add(item).width(item.getWidth()).height(item.getHeight()).pad(30, pad, 5, pad);
        }
        table.row();
        // A spacer row as tall as the ad area lets the last row scroll clear of the ad.
        Group group = new Group();
        group.setSize(20, mainGame.getAdRealHeight());
        table.add(group);

        scrollPane.layout();
        // Records the maximum scroll offset once layout has sized the table.
        baseY = scrollPane.getMaxY();
    }

    public void addAni(String index)
    {
        // Every item is unfocused after the new background is added.
        aniBgGroup.addAniBg(index);
        for(int i = 0; i < tDialogItems.size(); i++)
        {
            tDialogItems.get(i).nofocus();
        }
    }

    @Override
    public void hide()
    {
        super.hide();
    }

}
