/*
 * Pairs the view and presenter interfaces of a custom device tile.
 */
package com.gardatix.phoenix.customdeviceslib.ui

import com.gardatix.phoenix.coreui.base.BaseView

import io.reactivex.Flowable

interface CustomDeviceTileContract {
    interface View : BaseView {
        /**
         * The device id arrives as a stream.
         */
        fun customDeviceId(): Flowable<Int>
    }

    interface Presenter {
        fun showCustomDevice()
        fun activateTileAction()
    }
}
