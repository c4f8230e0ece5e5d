/*
 * Moves an actor by a relative amount over time, and jumps it to the right when its right edge,
 * plus baseX, would pass left of zero.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;

public class MyMoveByAction extends MoveByAction {
    private float baseX;

    @Override
    protected void updateRelative (float percentDelta) {
        float shiftX = getAmountX() * percentDelta;
        // Example: baseX 0, actor x -90, width 100 and a step of -20 sum to -10, so the step
        // becomes -20+1080+100+360 = 1520 and the actor lands at 1430.
        if(shiftX + baseX + getActor().getX() + getActor().getWidth() < 0)
            shiftX += 1080 + getActor().getWidth() +360;
        target.moveBy(shiftX, getAmountY() * percentDelta);
    }

    public void setBaseX(float baseX){
        this.baseX=baseX;
    }

    public static MyMoveByAction moveBy (float baseX,float amountX, float amountY, float duration) {
        return moveBy(baseX,amountX, amountY, duration, null);
    }

    public static MyMoveByAction moveBy (float baseX,float amountX, float amountY, float duration, Interpolation interpolation) {
        // The instance comes from a pool, so baseX is set on every obtain.
        MyMoveByAction action = Actions.action(MyMoveByAction.class);
        action.setAmount(amountX, amountY);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        action.setBaseX(baseX);
        return action;
    }
}
