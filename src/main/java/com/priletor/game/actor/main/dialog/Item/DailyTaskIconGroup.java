/*
 * Builds the small badge at the left of a daily-task row. It has a background tinted by the task
 * level's color, a type icon pinned to its right edge, and one 32-pixel star per level arranged
 * around the badge's center.
 */
package com.priletor.game.actor.main.dialog.Item;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.priletor.game.Resource.Resource;
import com.priletor.game.assets.res.Res;
import com.priletor.game.data.Classes.DailyTask;

public class DailyTaskIconGroup extends Group
{
    private Image bg;
    private Image type;
    private Image[] stars;

    public DailyTaskIconGroup(DailyTask dailyTask)
    {
        init(dailyTask);
    }

    private void init(DailyTask dailyTask)
    {
        bg = new Image(Resource.GameAsset.findRegion("taskBg"));
        setSize(bg.getWidth(), bg.getHeight());
        bg.setColor(Res.Colors.dailyTask[dailyTask.Level]);

        // Types 1 and 2 both map to region task1, type 3 maps to task2, and so on.
        int taskID = Math.max(1, dailyTask.Type - 1);
        type = new Image(Resource.GameAsset.findRegion("task" + taskID));
        type.setX(bg.getWidth() - type.getWidth() - 3);

        stars = new Image[dailyTask.Level];

        addActor(bg);
        addActor(type);

        for(int i = 0; i < stars.length; i++)
        {
            stars[i] = new Image(new NinePatch(Resource.GameAsset.findRegion("yiguoguanka")));
            stars[i].setSize(32, 32);

            // Stars are 38 px apart (32 + 6). With three stars the offsets -38, 0 and 38 are
            // subtracted from the center, so star 0 sits rightmost. Two stars get offsets -19 and
            // 19 so the pair straddles the center.
            float offsetx = stars.length != 2 ? (i - stars.length / 2) * (stars[i].getWidth() + 6) :
                    (-3 - stars[i].getWidth() / 2 + i * (stars[i].getWidth() + 6));

            stars[i].setPosition(getWidth() / 2 - offsetx, 34, Align.center);
            addActor(stars[i]);
        }
    }
}
