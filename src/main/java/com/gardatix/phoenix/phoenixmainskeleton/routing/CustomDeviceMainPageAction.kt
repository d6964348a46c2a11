/*
 * Opens a custom device main page: invoking it draws a random screen id, derives a back stack tag
 * from it with the device and layout, and commits a CustomDeviceMainPageTransaction that carries
 * the same id.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

import java.util.UUID

class CustomDeviceMainPageAction(
        val router: MainRouterImpl<*, *, *>,
        val deviceId: Int,
        val layoutId: String
) : () -> Unit {

    override fun invoke() {
        // Random id that keeps each opened screen's back stack tag distinct
        val screenId = UUID.randomUUID().hashCode()

        val backStackTag = router.generateCustomDeviceBackStackTag(
                "CustomDevicePulleyBackStackTag",
                deviceId,
                layoutId,
                screenId
        )

        // Only device and layout come from the caller; the screen id exists only inside this call,
        // the tag and the transaction.
        router.fragmentManager.inTransactionAndAddToBackStack(
                backStackTag,
                CustomDeviceMainPageTransaction(this, screenId)
        )
    }
}
