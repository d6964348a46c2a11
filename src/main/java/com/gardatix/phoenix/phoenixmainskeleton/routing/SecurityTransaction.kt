/*
 * Adds a new SecurityFragment to the router's content container with the tag "SecurityFragment"
 * and returns the same transaction. Like SecurityAreasTransaction, it calls no animation helper.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.security.ui.SecurityFragment

internal class SecurityTransaction(private val action: SecurityAction) :
        ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                add(
                        action.router.CONTENT_CONTAINER_ID,
                        SecurityFragment.newInstance(),
                        "SecurityFragment"
                )
            }
}
