/*
 * A room-scoped form of DoorsAction that keeps a DoorType and roomId. On invoke it hands a
 * DoorsForRoomTransaction to the router's fragment manager under the same "DoorsBackStack" tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class DoorsForRoomAction(
        val router: MainRouterImpl<*, *, *>,
        val doorType: DoorType,
        val roomId: Int) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("DoorsBackStack", DoorsForRoomTransaction(this))
    }
}
