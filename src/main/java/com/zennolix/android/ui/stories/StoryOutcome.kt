/*
 * Three outcome values, declared here with no behavior of their own.
 */
package com.zennolix.android.ui.stories

enum class StoryOutcome {
    Ok, Error, Closed
}
