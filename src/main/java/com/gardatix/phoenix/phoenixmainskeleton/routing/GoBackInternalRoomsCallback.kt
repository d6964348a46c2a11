/*
 * Relays the consumed flag of a back press to router.onIsBackConsumed unchanged.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

class GoBackInternalRoomsCallback(private val router: MainRouterImpl<*, *, *>) : (Boolean) -> Unit {

    override fun invoke(isConsumed: Boolean) {
        router.onIsBackConsumed(isConsumed)
    }

}
