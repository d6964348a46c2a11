/*
 * Hosts the home screen's security subsystem view. It inflates itself when constructed and gets
 * its presenter from Koin. Device ids pushed through forDeviceId reach the presenter as the
 * Flowable returned by securityDeviceId.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.security

import android.content.Context
import android.util.AttributeSet

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

import org.koin.core.inject

internal class SecuritySubsystemView : HomeSubsystemBaseView<HomeSubsystemViewState>, SecuritySubsystemContract.View {

    // The view is inflated before the remaining properties are initialized
    init {
        // Kotlin runs init blocks and property initializers in declaration order, so anything
        // reached from inflateAndAttach sees securityDeviceIdPublisher and presenter not yet
        // initialized.
        inflateAndAttach()
    }

    /**
     * BehaviorProcessor replays the latest id to each new subscriber, so an id given to
     * forDeviceId before the presenter subscribes is still delivered.
     */
    private val securityDeviceIdPublisher = BehaviorProcessor.create<Int>()

    private val presenter: SecuritySubsystemContract.Presenter by inject()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter() = presenter as ViewPresenter<BaseView, HomeSubsystemViewState>

    override fun securityDeviceId(): Flowable<Int> = securityDeviceIdPublisher

    fun forDeviceId(deviceId: Int) {
        securityDeviceIdPublisher.onNext(deviceId)
    }
}
