/*
 * Adds a FeatureMoreFragment built from the action's categories to the router's content container
 * under the tag "FeatureMoreFragment". It sets no animation and returns the transaction for
 * further chaining.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.featuremore.ui.FeatureMoreFragment

internal class FeatureMoreTransaction(private val action: FeatureMoreAction) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID, FeatureMoreFragment.newInstance(action.categories), "FeatureMoreFragment")
    }
}
