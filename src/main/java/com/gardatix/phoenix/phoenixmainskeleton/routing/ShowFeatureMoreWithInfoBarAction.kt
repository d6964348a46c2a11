package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.featuremore.ui.FeatureMoreFragment
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Shows the Feature More screen with the given info message.
 *
 * @param categories The categories available to the user.
 * @param infoBarMessage Message to show in the info bar.
 */
class ShowFeatureMoreWithInfoBarAction(
    private val router: MainRouterImpl<*, *, *>,
    private val categories: Array<FeatureMoreCategory>,
    private val infoBarMessage: String
) : () -> Unit {

    /**
     * This uses the same back stack name as ShowFeatureMoreAction. The two variants differ only in
     * the message handed to the fragment.
     */
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
            "FeatureMoreBackStackTag",
            ShowFeatureMoreWithInfoBarTransaction()
        )
    }

    private inner class ShowFeatureMoreWithInfoBarTransaction : (FragmentTransaction) -> FragmentTransaction {
        override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
            // infoBarMessage is a non-null String here, while ShowFeatureMoreAction passes null in
            // the same position.
            return fragmentTransaction.add(
                router.CONTENT_CONTAINER_ID,
                FeatureMoreFragment.newInstance(categories, infoBarMessage),
                "FeatureMoreFragment"
            )
        }
    }

}
