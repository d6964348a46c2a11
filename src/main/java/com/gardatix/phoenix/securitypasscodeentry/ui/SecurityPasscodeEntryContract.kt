/*
 * Defines the passcode screen's contract. The view adds nothing to BaseView. The presenter takes a
 * passcode with a save flag, flips password visibility and publishes visibility as a Flowable of
 * Booleans.
 */
package com.gardatix.phoenix.securitypasscodeentry.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

import io.reactivex.Flowable

interface SecurityPasscodeEntryContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<SecurityPasscodeEntryContract.View, SecurityPasscodeEntryViewState> {
        fun armOrDisarmSystem(passcode: String, shouldSave: Boolean)
        fun togglePasswordVisibility()
        fun passwordVisibility(): Flowable<Boolean>
    }

    companion object {
        const val BACK_STACK_TAG = "SecurityPasscodeEntryBackStack"
    }
}
