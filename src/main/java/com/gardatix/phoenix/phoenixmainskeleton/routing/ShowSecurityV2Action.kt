/*
 * Opens the security pager for one security system and optional area. It looks up the pager
 * already shown by its tag and does nothing if that pager shows the same securityId. Otherwise it
 * passes the back-stack tag to markForClosing, then adds a new pager with fade animations.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.securityv2.ui.viewpager.SecurityV2ViewPagerContract
import com.gardatix.phoenix.securityv2.ui.viewpager.SecurityV2ViewPagerFragment

internal class ShowSecurityV2Action(
    private val router: MainRouterImpl<*, *, *>,
    private val securityId: Int,
    private val areaId: Int?
) : () -> Unit {
    override fun invoke() {
        with(router) {
            // The tag looked up here must match the tag given to add below, or a shown pager is
            // never found and the early return never fires.
            val securityFrag = fragmentManager.findFragmentByTag("SecurityV2ViewPagerFragment")

            // Same security system already shown: nothing to do; otherwise replace the shown one
            if (securityFrag is SecurityV2ViewPagerContract.View) {
                // Only securityId is compared, so asking for the same system with another areaId
                // leaves the shown pager as it is.
                if (securityFrag.securityId == securityId) {
                    return
                } else {
                    markForClosing("SecuritySystemV2BackStackTag")
                }
            }

            fragmentManager.inTransactionAndAddToBackStack("SecuritySystemV2BackStackTag") {
                applyFadeInEnterAndFadeOutExitAnimation()
                add(
                    CONTENT_CONTAINER_ID,
                    SecurityV2ViewPagerFragment.newInstance(securityId, areaId),
                    "SecurityV2ViewPagerFragment"
                )
            }
        }
    }
}
