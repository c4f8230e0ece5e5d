// Stand-in for Play in-app review's factory (com.google.android.play.core.review.ReviewManagerFactory).
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

	public static ReviewManager create(Context context) {
		return new ReviewManager();
	}
}
