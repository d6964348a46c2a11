/*
 * Pairs a view with a presenter for a text entry component; the presenter receives text edits,
 * password-visibility toggles and focus loss, typed to CustomDeviceTextEntryViewState.
 */
package com.gardatix.phoenix.customdevice.components.textentry

import com.gardatix.phoenix.customdevice.components.base.BaseCustomDeviceView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

interface CustomDeviceTextEntryContract {

    /**
     * Declares no members beyond BaseCustomDeviceView, so the text-entry specific calls exist only
     * on Presenter.
     */
    interface View : BaseCustomDeviceView {

    }

    interface Presenter : CustomDevicePresenter<View, CustomDeviceTextEntryViewState> {

        fun textChanged(newText: String)

        fun togglePasswordVisibility()

        fun onFocusLost()

    }


}
