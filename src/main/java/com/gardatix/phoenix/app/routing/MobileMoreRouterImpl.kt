/*
 * Manages the mobile more fragment and a diagnostics fragment layered over it, both in the more
 * container of the base router's fragment manager. The more fragment is found only by its tag: the
 * first show adds it, later shows may unwind the back stack, and clearing removes it.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.core.extension.isNull
import com.gardatix.phoenix.diagnostics.ui.DiagnosticsFragment
import com.gardatix.phoenix.mobilemore.ui.MobileMoreFragment
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.phoenixmainskeleton.routing.MoreRouterImpl
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransaction
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.phoenixnavigation.util.safeClearBackStack

class MobileMoreRouterImpl(
    fragmentManager: FragmentManager
) : MoreRouterImpl(fragmentManager), MobileMoreRouter {

    override fun showMore() {
        // The no-argument form keeps the unwinding behaviour by passing true.
        showMore(true)
    }

    override fun showMore(withPopBack: Boolean) {
        val mobileMoreFragment = fragmentManager.findFragmentByTag(MobileMoreFragment.TAG)
        if (mobileMoreFragment.isNull) {
            fragmentManager inTransaction {
                add(MORE_CONTAINER_ID, MobileMoreFragment.newInstance(), MobileMoreFragment.TAG)
            }
        } else {
            // With withPopBack false, an existing more fragment leaves the stack untouched; for
            // example, showMore(false) while diagnostics is stacked keeps diagnostics visible.
            if (withPopBack) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    override fun showDiagnostics() {
        fragmentManager.inTransactionAndAddToBackStack {
            applyFadeInEnterAndFadeOutExitAnimation()
            // This uses add rather than replace, so the more fragment stays underneath in the same
            // container.
            add(MORE_CONTAINER_ID, DiagnosticsFragment.newInstance(), DiagnosticsFragment.TAG)
        }
    }

    override fun clearBackStack() {
        fragmentManager.safeClearBackStack(MobileMoreFragment.TAG)
    }

    override fun clearMore() {
        fragmentManager.findFragmentByTag(MobileMoreFragment.TAG)?.let { mobileMoreFragment ->
            fragmentManager inTransaction {
                remove(mobileMoreFragment)
            }
        }
    }
}
