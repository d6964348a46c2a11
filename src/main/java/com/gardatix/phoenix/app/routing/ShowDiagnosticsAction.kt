/*
 * A stateless single object that calls showDiagnostics on whichever MobileMoreRouter the caller
 * passes in.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter

object ShowDiagnosticsAction : (MobileMoreRouter) -> Unit {

    override operator fun invoke(router: MobileMoreRouter) {
        router.showDiagnostics()
    }
}
