/*
 * Builds the transaction that adds a new DiscoverHomeFragment to the router's content container,
 * under the tag that DiscoverHomeAction looks up, with custom fade, translate and scale
 * animations.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.discoverhomeskeleton.ui.DiscoverHomeFragment
import com.gardatix.phoenix.phoenixmainskeleton.R

class DiscoverHomeTransaction(private val action: DiscoverHomeAction) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(transaction: FragmentTransaction): FragmentTransaction {
        return with(transaction) {
            // The four animations are, in order, enter, exit, pop enter and pop exit. They are set
            // before add because they apply only to operations added after this call.
            setCustomAnimations(
                R.anim.fragment_fade_in_and_translate,
                R.anim.fragment_fade_out_and_scale,
                R.anim.fragment_fade_in_and_scale,
                R.anim.fragment_fade_out_and_translate
            )
            add(
                action.router.CONTENT_CONTAINER_ID,
                DiscoverHomeFragment.newInstance(),
                "DiscoverHomeFragment"
            )
        }
    }

}
