/*
 * Pairs the More screen's view, which adds nothing to BaseView, with a presenter over
 * MoreViewState offering help, legal-terms and privacy actions.
 */
package com.gardatix.phoenix.moreskeleton.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface MoreContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, MoreViewState> {
        fun showHelp()
        fun showLegalTerms()
        fun showPrivacyInformation()
    }

}
