/*
 * Stateless singleton command that, when invoked with a MainRouter, calls its closePopup.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal object DismissPopupAction : ((MainRouter) -> Unit) {

    override fun invoke(it: MainRouter) {
        it.closePopup()
    }
}
