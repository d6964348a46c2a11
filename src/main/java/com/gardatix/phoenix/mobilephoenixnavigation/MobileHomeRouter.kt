/*
 * Adds a clearHome operation to the shared home router for the phone app.
 */
package com.gardatix.phoenix.mobilephoenixnavigation

import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter

interface MobileHomeRouter : HomeRouter {
    fun clearHome()
}
