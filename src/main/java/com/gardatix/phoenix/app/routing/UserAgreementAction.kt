/*
 * Invoking this action runs a transaction on the router's fragment manager named by BACK_STACK_ID,
 * and UserAgreementTransaction adds the terms of use screen to it.
 */
package com.gardatix.phoenix.app.routing

import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class UserAgreementAction(
        internal val router: MobileRouterImpl
) : () -> Unit {

    private companion object {

        private const val BACK_STACK_ID = "TermsOfUseBackStackTag"
    }

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(BACK_STACK_ID) {
            // The qualified this passes the action, because the plain this inside the lambda is
            // the transaction.
            UserAgreementTransaction(this@UserAgreementAction)(this)
        }
    }
}
