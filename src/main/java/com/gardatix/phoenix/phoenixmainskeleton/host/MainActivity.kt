/*
 * Shared constants: the More tab index, pager page limit, and saved-state key.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host

internal const val SELECT_MORE_MENU = 2

internal const val VIEW_PAGER_OFFSCREEN_PAGE_LIMIT = 2

internal const val NAVIGATION_CONTEXT_ACTIVE_SCREEN_INDEX = "ACTIVE_SCREEN_INDEX"
