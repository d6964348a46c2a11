/*
 * Extends the shared More presenter contract with mobile-only navigation actions for diagnostics,
 * advanced settings, music services, users and home claiming.
 */
package com.gardatix.phoenix.mobilemore.ui

import com.gardatix.phoenix.moreskeleton.ui.MoreContract

interface MobileMoreContract {
    interface Presenter : MoreContract.Presenter {
        fun showDiagnostics()
        fun showAdvancedSettings()
        fun showMusicServices()
        fun showUsers()
        fun showClaimHome()
    }
}
