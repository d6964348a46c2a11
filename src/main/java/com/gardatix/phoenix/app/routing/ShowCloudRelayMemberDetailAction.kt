/*
 * Opens the member detail screen. The five values given at construction are kept on this action,
 * and the transaction reads them back when the fragment manager runs it.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

class ShowCloudRelayMemberDetailAction(
    val router: MobileRouterImpl,
    val color: Int,
    val name: String,
    val email: String,
    val role: String,
    val deviceId: String
) : () -> Unit {

    override operator fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("CloudRelayMemberDetailBackStack", ShowCloudRelayMemberDetailTransaction(this))
    }
}
