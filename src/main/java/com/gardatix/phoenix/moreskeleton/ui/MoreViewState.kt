/*
 * Mutable More screen state that presenter functions change in place; scrollToTop carries a scroll
 * signal.
 */
package com.gardatix.phoenix.moreskeleton.ui

import com.gardatix.phoenix.core.Box

data class MoreViewState(
    var scrollToTop: Box<Unit>,
    var shouldShowMusicServices: Boolean,
    var isShowAlert: Boolean,
    var roleName: String,
    var isRemoteIdNotExist: Boolean = false
)
