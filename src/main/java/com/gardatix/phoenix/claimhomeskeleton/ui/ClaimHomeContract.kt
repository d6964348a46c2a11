/*
 * Defines the claim-home MVP contract: the presenter takes connect requests and exposes a
 * password-visibility stream that togglePasswordVisibility flips.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

import io.reactivex.Flowable

interface ClaimHomeContract {
    interface Presenter : ViewPresenter<View, ClaimHomeViewState> {
        fun connectToHome(homeViewInfo: HomeViewInfo)
        fun passwordVisibility(): Flowable<Boolean>
        fun togglePasswordVisibility()
    }

    interface View : BaseView
}
