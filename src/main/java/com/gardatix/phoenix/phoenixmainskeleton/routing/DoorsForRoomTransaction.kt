/*
 * Adds a DoorsFragment built from the action's doorType and roomId to the router's content
 * container. It uses the tag "DoorsFragment" with no animation and returns the transaction for
 * chaining.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.doors.ui.DoorsFragment

internal class DoorsForRoomTransaction(private val action: DoorsForRoomAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID, DoorsFragment.newInstance(action.doorType, action.roomId), "DoorsFragment")
    }
}
