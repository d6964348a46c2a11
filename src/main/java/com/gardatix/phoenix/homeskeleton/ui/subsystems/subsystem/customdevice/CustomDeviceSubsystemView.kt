/*
 * Shows a custom device's subsystem tile with a primary and a secondary icon, each of which can be
 * swapped for a Lottie spinner. A caller sets the device through forDeviceId, which pushes the id
 * into a processor exposed as customDeviceId(). The presenter is resolved lazily from Koin's root
 * scope. Each CustomDeviceSubsystemViewState is drawn by onRender, which picks spinner, icon or
 * hidden for each slot.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.customdevice

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.customdeviceslib.util.showDrawableIfPresent
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.CustomDeviceSubsystemViewState
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class CustomDeviceSubsystemView : HomeSubsystemBaseView<CustomDeviceSubsystemViewState>, CustomDeviceSubsystemContract.View {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the two fields below are set.
     */
    init {
        inflateAndAttach()
    }

    /**
     * BehaviorProcessor replays its latest id to each new subscriber, so an id sent before
     * subscription still arrives.
     */
    private val customDeviceIdPublisher: BehaviorProcessor<Int> = BehaviorProcessor.create<Int>()
    /**
     * Koin's inject returns a Lazy, so the presenter is only resolved on the first getPresenter
     * call.
     */
    private val presenterDelegate = getKoin().rootScope.inject<CustomDeviceSubsystemContract.Presenter>()

    /**
     * The cast is unchecked because the presenter is typed on the contract view, while the base
     * class expects BaseView.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter(): ViewPresenter<BaseView, CustomDeviceSubsystemViewState> =
        getPresenter() as ViewPresenter<BaseView, CustomDeviceSubsystemViewState>
    override fun customDeviceId(): Flowable<Int> = customDeviceIdPublisher

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Each call emits, even when the id repeats.
     */
    fun forDeviceId(deviceId: Int) {
        customDeviceIdPublisher.onNext(deviceId)
    }

    /**
     * The spinner flag takes priority in both slots. For the secondary slot, no spinner and a null
     * secondaryIconResId hides both the spinner and the icon.
     */
    override fun onRender(viewState: CustomDeviceSubsystemViewState) {
        if (viewState.isPrimaryIconSpinner) {
            showPrimarySpinner()
        } else {
            showPrimaryIcon(viewState.icon)
        }
        if (viewState.isSecondaryIconSpinner) {
            showSecondarySpinner()
        } else if (viewState.secondaryIconResId.isNull()) {
            hideSecondarySpinnerAndIcon()
        } else {
            showSecondaryIcon(viewState.secondaryIconResId)
        }
    }

    private fun showPrimarySpinner() {
        // INVISIBLE keeps the icon's space in the layout while the spinner is shown.
        findViewById<ImageView>(R.id.home_subsystemIcon).visibility = android.view.View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.home_primarySpinner).show()
    }

    private fun showPrimaryIcon(iconResId: Int) {
        findViewById<LottieAnimationView>(R.id.home_primarySpinner).hide()
        // getDrawable throws Resources.NotFoundException if the id is not a valid drawable.
        findViewById<ImageView>(R.id.home_subsystemIcon).setImageDrawable(resources.getDrawable(iconResId, context.theme))
        findViewById<ImageView>(R.id.home_subsystemIcon).show()
    }

    private fun showSecondarySpinner() {
        findViewById<ImageView>(R.id.home_subsystemSecondaryIcon).visibility = android.view.View.INVISIBLE
        findViewById<LottieAnimationView>(R.id.home_secondarySpinner).show()
    }

    private fun showSecondaryIcon(iconResId: Int?) {
        findViewById<LottieAnimationView>(R.id.home_secondarySpinner).hide()
        findViewById<ImageView>(R.id.home_subsystemSecondaryIcon).showDrawableIfPresent(iconResId)
    }

    private fun hideSecondarySpinnerAndIcon() {
        findViewById<LottieAnimationView>(R.id.home_secondarySpinner).hide()
        findViewById<ImageView>(R.id.home_subsystemSecondaryIcon).hide()
    }

    private fun getPresenter() = presenterDelegate.value
}
