/*
 * Android view for the camera tile that hands its presenter to HomeSubsystemBaseView. The
 * presenter is taken from Koin's root scope the first time it is read, and every constructor calls
 * inflateAndAttach after its super call.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.cameras

import android.content.Context
import android.util.AttributeSet

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState

/**
 * View for handling presenter output for camera subsystem view
 */
class CameraSubsystemView : HomeSubsystemBaseView<HomeSubsystemViewState>, CameraSubsystemContract.View {

    override fun getViewPresenter(): ViewPresenter<BaseView, HomeSubsystemViewState> {
        // The cast is unchecked because the presenter is typed on CameraSubsystemContract.View,
        // not on BaseView.
        @Suppress("UNCHECKED_CAST")
        return presenter as ViewPresenter<BaseView, HomeSubsystemViewState>
    }

    /**
     * Lazy, so the Koin lookup happens on first access rather than while the view is being
     * constructed.
     */
    private val presenter: CameraSubsystemContract.Presenter by lazy { getKoin().rootScope.get<CameraSubsystemContract.Presenter>() }

    constructor(context: Context) : super(context) {
        inflateAndAttach()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach()
    }
}
