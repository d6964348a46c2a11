/*
 * Builds the cloud relay advanced password transaction. After the bottom slide animation, it adds
 * an advanced password fragment created with only the cloud relay claim flag. The other
 * newInstance parameters therefore take their defaults.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.advancedpassword.ui.AdvancedPasswordFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

internal class MainRouterShowCloudRelayAdvancedPasswordTransaction(
    private val action: MainRouterShowCloudRelayAdvancedPassword,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction
            .add(
                action.mainRouter.CONTENT_CONTAINER_ID,
                AdvancedPasswordFragment.newInstance(shouldShowCloudRelayClaim = action.shouldShowCloudRelayClaim),
                "AdvancedPasswordFragment",
            )
    }
}
