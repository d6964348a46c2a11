/*
 * Defines the legal-terms screen contract: a view that adds nothing to its base type and a
 * presenter with two navigation actions.
 */
package com.gardatix.phoenix.legalterms.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface LegalTermsContract {

    interface View : BaseView {
    }

    interface Presenter : ViewPresenter<View, LegalTermsViewState> {

        fun showTermsOfUse()

        fun showSoftwareLicenseAgreement()
    }

    companion object {
        const val BACK_STACK_TAG = "LegalTermsBackStackTag"
    }
}
