package com.zennolix.android.ui.common.dev

/**
 * Constant caption for the repository entry.
 */
private object RepositoryLabel : () -> String {
    override fun invoke() = "Repository"
}
