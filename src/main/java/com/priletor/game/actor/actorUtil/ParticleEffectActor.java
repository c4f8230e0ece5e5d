/*
 * Wraps a ParticleEffect as a scene actor. act keeps the effect centred on the actor and advances
 * it. draw renders it and restores the batch blending, and dispose releases the effect, which the
 * actor therefore owns.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class ParticleEffectActor extends Actor implements Disposable {
	public ParticleEffect particleEffect;

	public ParticleEffectActor(ParticleEffect _particleEffect) {
		particleEffect = _particleEffect;
		particleEffect.start();
	}

	public ParticleEffectActor(ParticleEffect _particleEffect,boolean autoStart) {
		particleEffect = _particleEffect;
		if(autoStart)
			particleEffect.start();
	}

	public ParticleEffectActor(ParticleEffect _particleEffect, String effectName) {
		particleEffect = _particleEffect;
		ParticleEmitter particleEmitter = _particleEffect.findEmitter(effectName);
		// Size comes from the emitter's larger high X and Y scale values, with height falling back
		// to width when it is 0. effectName must name an emitter in the effect.
		float maxX = particleEmitter.getXScale().getHighMax();
		float minX = particleEmitter.getXScale().getHighMin();
		float x = maxX > minX ? maxX : minX;

		float maxY = particleEmitter.getYScale().getHighMax();
		float minY = particleEmitter.getYScale().getHighMin();
		float y = maxY > minY ? maxY : minY;

		setSize(x, y == 0 ? x : y);
		particleEffect.start();
	}


	public void act(float delta){
		try {
			super.act(delta);
			// A hidden actor neither moves nor advances its effect. Any exception while updating
			// is printed and not rethrown.
			if (!isVisible()) return;
			particleEffect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
			particleEffect.update(delta);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void draw(Batch batch, float parentAlpha){
		// The blend functions are saved first, because drawing the effect may change them on the
		// batch.
		int dfunc = batch.getBlendDstFunc();
		int sfunc = batch.getBlendSrcFunc();
		particleEffect.draw(batch);
		batch.setBlendFunction(sfunc,dfunc);
	}

	@Override
	public void dispose() {
		particleEffect.dispose();
	}
}
