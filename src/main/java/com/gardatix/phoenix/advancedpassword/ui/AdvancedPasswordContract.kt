package com.gardatix.phoenix.advancedpassword.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

import io.reactivex.Flowable

interface AdvancedPasswordContract {
    companion object {
        const val BACK_STACK_TAG = "AdvancedPasswordBackStack"
    }

    interface Presenter : ViewPresenter<View, AdvancedPasswordViewState> {
        /**
         * The new visibility value is emitted by passwordVisibility().
         */
        fun togglePasswordVisibility()

        fun validatePassword(password: String)

        /**
         * Returns a flowable that emits whenever the password visibility is changed.
         *
         * @return A flowable that emits true if the password is visible, false otherwise.
         */
        fun passwordVisibility(): Flowable<Boolean>
    }

    /**
     * Adds nothing to BaseView; the screen is driven by view state and the visibility flowable.
     */
    interface View : BaseView
}
