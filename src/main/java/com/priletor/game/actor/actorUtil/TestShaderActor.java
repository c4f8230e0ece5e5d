/*
 * Draws an image through a custom shader loaded from two internal shader files at construction.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TestShaderActor extends Image {

	ShaderProgram test;

	public TestShaderActor(TextureRegion region) {
		super(region);
		test=new ShaderProgram(Gdx.files.internal("shader/edgeDetectGPS.vert"), Gdx.files.internal("shader/edgeDetectGPS.frag"));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (!isVisible()) return;
		batch.setShader(test);
		// The uniforms get one unit relative to the actor's size: width 200 gives 0.005. Setting
		// null afterwards restores the batch's default shader.
		test.setUniformf("DeltaX",1f/getWidth());
		test.setUniformf("DeltaY",1f/getHeight());
		super.draw(batch, parentAlpha);
		batch.setShader(null);
	}
}
