/*
 * Turns legal-terms clicks into routing actions: each show method hands a lambda to
 * dispatchRoutingAction, which supplies the MainRouter whose matching method is called. No view
 * state changes, and onStart does nothing.
 */
package com.gardatix.phoenix.legalterms.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class LegalTermsPresenter
    : BasePresenter<LegalTermsContract.View, LegalTermsViewState, MainRouter>(), LegalTermsContract.Presenter {
    override fun initialViewState() = LegalTermsViewState()

    override fun onStart() {
    }

    override fun showTermsOfUse() {
        dispatchRoutingAction { mainRouter ->
            mainRouter.showTermsOfUse()
        }
    }

    override fun showSoftwareLicenseAgreement() {
        dispatchRoutingAction { mainRouter ->
            mainRouter.showSoftwareLicenseAgreement()
        }
    }
}
