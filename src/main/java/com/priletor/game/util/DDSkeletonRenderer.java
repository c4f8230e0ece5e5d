package com.priletor.game.util;

import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * The Spine renderer the sticker animations share.
 */
public class DDSkeletonRenderer extends SkeletonRenderer {
}
