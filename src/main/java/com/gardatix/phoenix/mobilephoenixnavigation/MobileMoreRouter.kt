/*
 * Adds clearing the More screen and opening diagnostics to the shared More router.
 */
package com.gardatix.phoenix.mobilephoenixnavigation

import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter

interface MobileMoreRouter : MoreRouter {
    fun clearMore()
    fun showDiagnostics()
}
