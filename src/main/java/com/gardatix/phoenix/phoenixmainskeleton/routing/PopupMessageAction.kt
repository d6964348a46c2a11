/*
 * Shows a popup message through inTransaction, which takes no back stack tag, unlike the
 * neighbouring actions that call inTransactionAndAddToBackStack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction

internal class PopupMessageAction(val router: MainRouterImpl<*, *, *>, val popupMessage: PopupMessage)
    : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransaction(PopupMessageTransaction(this))
    }
}
