/*
 * Adds a new TermsOfUseFragment under its TAG to the router's content container with no animation.
 * It returns the same transaction so the caller can finish it.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.termsofuse.ui.TermsOfUseFragment

internal class UserAgreementTransaction(
        private val action: UserAgreementAction
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                TermsOfUseFragment.newInstance(),
                TermsOfUseFragment.TAG
        )
    }
}
