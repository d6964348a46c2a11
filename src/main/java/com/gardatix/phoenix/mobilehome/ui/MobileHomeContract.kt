/*
 * Extends the shared home presenter contract with home-switcher and more-actions entry points.
 */
package com.gardatix.phoenix.mobilehome.ui

import com.gardatix.phoenix.homeskeleton.ui.HomeContract

interface MobileHomeContract {
    interface Presenter : HomeContract.Presenter {
        fun showHomeSwitcher()
        fun showMore()
    }
}
