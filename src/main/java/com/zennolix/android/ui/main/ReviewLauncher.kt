/*
 * Requests an in-app review flow from the Play review manager using the application context, and
 * launches it only if the request succeeds and an activity is still available when the result
 * arrives; failures are ignored.
 */
package com.zennolix.android.ui.main

import com.zennolix.android.model.MainActivityProvider
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewLauncher {

  fun requestReview(activityProvider: MainActivityProvider) {
    val appContext = activityProvider.activity?.applicationContext ?: return
    val reviewManager = ReviewManagerFactory.create(appContext)
    reviewManager.requestReviewFlow().addOnCompleteListener { task ->
      if (task.isSuccessful) {
        val reviewInfo = task.result
        val activity = activityProvider.activity
        if (activity != null) {
          reviewManager.launchReviewFlow(activity, reviewInfo)
        }
      }
    }
  }
}
