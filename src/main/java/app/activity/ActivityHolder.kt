/*
 * Holds an Activity privately and implements ActivityComponent without declaring members of its
 * own.
 */
package app.activity

import android.app.Activity

class ActivityHolder(private val activity: Activity) : ActivityComponent
