package com.priletor.game.actor.select.LevelActionItems;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.priletor.game.Resource.Resource;

/**
 * A cloud (or plane) from MenuAsset that drifts sideways by moveWidth and back, forever. One way
 * takes moveWidth / 10 seconds.
 */
public class Yun extends LevelActionItemBase {
    private final boolean useCulling;

    public Yun(boolean useCulling, String name) {
        this(useCulling, name, 100);
    }

    public Yun(boolean useCulling, String name, float moveWidth) {
        this.useCulling = useCulling;
        Image yun = new Image(Resource.MenuAsset.findRegion(name));
        float time = moveWidth / 10f;
        yun.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(moveWidth, 0, time, Interpolation.sine),
                Actions.moveBy(-moveWidth, 0, time, Interpolation.sine)
        )));
        setSize(yun.getWidth(), yun.getHeight());
        addActor(yun);
    }

    /**
     * The image leaves the group's bounds while it drifts; an item built with false is drawn even
     * when its bounds are off screen.
     */
    @Override
    public boolean isUseCulling() {
        return useCulling;
    }
}
