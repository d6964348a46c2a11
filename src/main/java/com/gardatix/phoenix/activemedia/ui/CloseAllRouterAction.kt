/*
 * Stateless singleton command that, when invoked with a MainRouter, calls its closeAll.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal object CloseAllRouterAction : ((MainRouter) -> Unit) {

    override fun invoke(router: MainRouter) = router.closeAll()
}
