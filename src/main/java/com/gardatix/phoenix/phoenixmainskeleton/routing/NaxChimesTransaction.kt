/*
 * Adds NAXChimesSelectionFragment for an interrupt and zone to a transaction the caller supplies,
 * without committing it or using the back stack; the transaction that add returns is passed back
 * so the caller can chain further steps and commit.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.naxchimesselection.ui.NAXChimesSelectionFragment

/**
 * Adds the NAX chimes selection fragment to the given transaction.
 */
internal class NaxChimesTransaction(
    private val impl: MainRouterImpl<*, *, *>,
    private val interruptId: Int,
    private val zoneId: Int
) : Function1<FragmentTransaction, FragmentTransaction> {
    override fun invoke(transaction: FragmentTransaction) = transaction.add(
        impl.CONTENT_CONTAINER_ID,
        NAXChimesSelectionFragment.newInstance(interruptId, zoneId),
        "NAXChimesSelectionFragment"
    )
}
