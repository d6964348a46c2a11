/*
 * Adds a SecurityAreasFragment for the action's security id to the router's content container with
 * the tag "SecurityAreasFragment" and returns the same transaction. As in SecurityTransaction, it
 * calls no animation helper.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.securityareas.ui.SecurityAreasFragment

internal class SecurityAreasTransaction(
        private val action: SecurityAreasAction
) : ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                add(
                        action.router.CONTENT_CONTAINER_ID,
                        SecurityAreasFragment.newInstance(action.securityId),
                        "SecurityAreasFragment"
                )
            }
}
