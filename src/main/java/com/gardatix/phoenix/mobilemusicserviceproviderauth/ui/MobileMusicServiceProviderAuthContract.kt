/*
 * Pairs a view that only inherits BaseView with a presenter typed to that view and
 * MobileMusicServiceProviderAuthViewState, and holds a back-stack tag.
 */
package com.gardatix.phoenix.mobilemusicserviceproviderauth.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface MobileMusicServiceProviderAuthContract {
    interface View: BaseView
    interface Presenter : ViewPresenter<View, MobileMusicServiceProviderAuthViewState>

    companion object {
        const val BACK_STACK_TAG = "MobileMusicServiceProviderAuthBackStack"
    }
}
