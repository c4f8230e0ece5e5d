/*
 * Draws a group's children, skipping any child whose bounds lie wholly outside the group's culling
 * area unless it is a LevelActionItemBase whose isUseCulling() is false. With no culling area,
 * every visible child is drawn. Transform groups draw children at their own coordinates.
 * Non-transform groups shift each child by the group's position while it draws, then restore both.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.priletor.game.actor.select.LevelActionItems.LevelActionItemBase;

/**
 * 可剔除的组
 */

public class MyCullingGroup extends Group {

	@Override
	protected void drawChildren (Batch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();
		// begin() hands out a snapshot, so children can be added or removed during drawing without
		// upsetting the loop; it must be paired with end() below.
		Actor[] actors = children.begin();
		Rectangle cullingArea = getCullingArea();
		if (cullingArea != null) {
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible()) {
						continue;
					}
					float cx = child.getX(), cy = child.getY();
					// Inclusive overlap test in the group's local space. Example: area x 0, width
					// 1080; a child at x -50 with width 40 ends at -10 and is skipped, while width
					// 60 ends at 10 and is drawn.
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom){
						child.draw(batch, parentAlpha);
					}else if(child instanceof LevelActionItemBase){
						if(!((LevelActionItemBase)child).isUseCulling())
							child.draw(batch, parentAlpha);
					}
				}
			} else {
				float offsetX = getX(), offsetY = getY();
				// While children draw, the offset is carried only by their shifted coordinates, so
				// the group reports 0,0 until it is restored after the loop.
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible()) {
						continue;
					}
					float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft && cy + child.getHeight() >= cullBottom){
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);
					}else if(child instanceof LevelActionItemBase){
						if(!((LevelActionItemBase)child).isUseCulling()){
							child.setX(cx + offsetX);
							child.setY(cy + offsetY);
							child.draw(batch, parentAlpha);
						}
					}
					// The child's own coordinates are put back whether or not it was drawn.
					child.setX(cx);
					child.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		} else {
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible()) {
						continue;
					}
					child.draw(batch, parentAlpha);
				}
			} else {
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (!child.isVisible()) {
						continue;
					}
					float cx = child.getX(), cy = child.getY();
					child.setX(cx + offsetX);
					child.setY(cy + offsetY);
					child.draw(batch, parentAlpha);
					child.setX(cx);
					child.setY(cy);
				}
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}
}
