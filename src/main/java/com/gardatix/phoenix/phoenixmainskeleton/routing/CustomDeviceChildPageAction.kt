/*
 * Opens a custom device child page: invoking it draws a random screen id, builds a back stack tag
 * from that id, the device and the layout, and commits a CustomDeviceChildPageTransaction that
 * receives the same id.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

import java.util.UUID

class CustomDeviceChildPageAction(
        val router: MainRouterImpl<*, *, *>,
        val deviceId: Int,
        val layoutId: String,
        val inputParameters: List<NavigationCustomDeviceInputParameter>
) : () -> Unit {

    override fun invoke() {
        // Random id that keeps each opened screen's back stack tag distinct
        val screenId = UUID.randomUUID().hashCode()

        // The same screenId goes into both the tag and the transaction, so the back stack entry
        // and the created fragment carry one id.
        val backStackTag = router.generateCustomDeviceBackStackTag(
                "CustomDeviceChildBackStackTag",
                deviceId,
                layoutId,
                screenId
        )
        router.fragmentManager.inTransactionAndAddToBackStack(
                backStackTag,
                CustomDeviceChildPageTransaction(this, screenId)
        )

    }
}
