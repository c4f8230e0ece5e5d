/*
 * Wraps a ParticleEffect as a scene2d actor. The effect starts on construction, is centred on the
 * actor's bounds and advanced in each act call, and is drawn with the batch's blend function put
 * back afterwards. dispose releases the effect.
 */
package app.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class ParticleActor
        extends Actor
        implements Disposable {
    public ParticleEffect effect;

    public ParticleActor(ParticleEffect effect) {
        this.effect = effect;
        effect.start();
    }

    public ParticleEffect getEffect() {
        return this.effect;
    }

    @Override
    public void act(float delta) {
        // Any exception from the actor's actions or the effect update is printed and swallowed, so
        // one frame's failure does not propagate out of the stage's act.
        try {
            super.act(delta);
            // A hidden actor still runs its actions, but the effect does not advance while it is
            // hidden.
            if (!isVisible()) {
                return;
            }
            // The emitter is placed at the actor's centre, so moving or resizing the actor moves
            // the effect on the next act.
            this.effect.setPosition(getX() + getWidth() / 2.0F, getY() + getHeight() / 2.0F);
            this.effect.update(delta);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispose() {
        this.effect.dispose();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's colour and parentAlpha are not applied here; only the blend function is
        // saved.
        int dstFunc = batch.getBlendDstFunc();
        int srcFunc = batch.getBlendSrcFunc();
        this.effect.draw(batch);

        // the effect may change the blend function, so restore it
        batch.setBlendFunction(srcFunc, dstFunc);
    }
}
