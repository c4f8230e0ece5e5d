// Stand-in for Play in-app review (com.google.android.play.core.review.ReviewManager). There is
// no Play Store: the request succeeds and the review flow finishes without showing anything, as
// Play itself does when it decides not to show the review card.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.Task;

public class ReviewManager {

	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<ReviewInfo>(true, new ReviewInfo());
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
		Log.d("ReviewManager", "review flow finished (stand-in, nothing shown)");
		return new Task<Void>(true, null);
	}
}
