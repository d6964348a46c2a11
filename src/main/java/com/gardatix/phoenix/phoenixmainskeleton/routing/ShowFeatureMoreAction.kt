/*
 * Opens the Feature More screen as a routing action. Invoking it hands a back stack tag and an
 * inner transaction builder to the fragment manager helper, and the builder adds a new
 * FeatureMoreFragment with no info bar message into the router's content container.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.featuremore.ui.FeatureMoreFragment
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Shows the Feature More screen.
 *
 * @param categories The categories available to the user.
 */
class ShowFeatureMoreAction(
    private val router: MainRouterImpl<*, *, *>,
    private val categories: Array<FeatureMoreCategory>
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("FeatureMoreBackStackTag", ShowFeatureMoreTransaction())
    }

    /**
     * Inner class, so it can read the outer action's router and categories when the transaction is
     * built.
     */
    private inner class ShowFeatureMoreTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            return fragmentTransaction.add(
                router.CONTENT_CONTAINER_ID,
                FeatureMoreFragment.newInstance(categories, null),
                "FeatureMoreFragment"
            )
        }
    }

}
