/*
 * Pairs the image-change view with its presenter, which also receives the cropped bitmap; the
 * constant names the screen's back stack entry.
 */
package com.gardatix.phoenix.changeimage.ui

import android.graphics.Bitmap

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter

interface ChangeImageContract {

    interface View : BaseView

    interface Presenter : ViewPresenter<View, ChangeImageViewState> {

        fun setNewImage(image: Bitmap)
    }

    companion object {
        const val BACK_STACK_TAG = "ChangeImageBackstackTag"
    }
}
