/*
 * Pushes the advanced password settings screen by adding a new AdvancedPasswordFragment into the
 * router's content container, inside a bottom-slide transaction kept on the back stack under its
 * own tag.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.advancedpassword.ui.AdvancedPasswordFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ShowSettingsAdvancedPasswordAction(
    private val router: MainRouterImpl<*, *, *>
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("AdvancedPasswordBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            // with(router) lets CONTENT_CONTAINER_ID resolve from the router inside the
            // transaction block.
            with(router) {
                            add(
                                CONTENT_CONTAINER_ID,
                                AdvancedPasswordFragment.newInstance(),
                                "AdvancedPasswordFragment"
                            )
                        }
        }
    }
}
