/*
 * When invoked, closes the top screen element on the router it is given.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

private object RoomMediaPresenterBackFunction : (MainRouter) -> Unit {

    override fun invoke(router: MainRouter) {
        router.closeTopScreenElement()
    }

}
