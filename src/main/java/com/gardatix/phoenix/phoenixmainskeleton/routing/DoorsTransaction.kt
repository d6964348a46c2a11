/*
 * Adds DoorsFragment.newInstance(), with no arguments, to the router's content container. It uses
 * the same "DoorsFragment" tag as DoorsForRoomTransaction, so the two can't be told apart by tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.doors.ui.DoorsFragment

internal class DoorsTransaction(private val action: DoorsAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID, DoorsFragment.newInstance(), "DoorsFragment")
    }
}
