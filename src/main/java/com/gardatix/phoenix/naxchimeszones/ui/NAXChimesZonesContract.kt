/*
 * Declares the zone screen's contract: a view with nothing beyond BaseView, and a presenter that
 * also handles zone selection by name and id.
 */
package com.gardatix.phoenix.naxchimeszones.ui

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface NAXChimesZonesContract {
    interface View : BaseView {}

    interface Presenter : ViewPresenter<View, NAXChimesZonesViewState> {
        fun selectZone(zoneName: String, zoneId: Int)
    }

    companion object {
        const val BACK_STACK_TAG = "NaxChimesZonesBackStackTag"
    }
}
