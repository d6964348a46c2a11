/*
 * Router command bound to one media id. Invoking it wraps that id in a NavigationMediaId and calls
 * showSleepTimer on the given MainRouter.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class OpenSleepTimerAction(private val mediaId: MediaId) : ((MainRouter) -> Unit) {

    override fun invoke(it: MainRouter) = it.showSleepTimer(NavigationMediaId(mediaId))
}
