package com.gardatix.phoenix.security.ui

/**
 * A change applied to the current view state, as the presenters' query() takes it.
 */
typealias ViewStateAction<ViewState> = (ViewState) -> Unit
