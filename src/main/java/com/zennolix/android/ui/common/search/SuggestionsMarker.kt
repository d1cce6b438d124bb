/*
 * An empty marker type; SuggestionsSearchView only checks whether one is set.
 */
package com.zennolix.android.ui.common.search

interface SuggestionsMarker
