/*
 * Declares the home-area navigation calls that an implementer of Router must also provide.
 */
package com.gardatix.phoenix.phoenixnavigation.router

import com.gardatix.phoenix.navigation.routing.Router

interface HomeRouter : Router {
    fun showCameras()

    fun showClimates()

    fun showHome()

    fun clearBackStack()

    fun goBack(isConsumed : (Boolean) -> Unit)
}
