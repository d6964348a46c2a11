/*
 * Routing action that asks MainRouter to show the given stream-state message.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class StreamStateMessageDisplay(private val message: String) :
    (MainRouter) -> Unit {
    override fun invoke(it: MainRouter) {
        it.showStreamStateMessage(message)
    }
}
