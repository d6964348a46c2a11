/*
 * Shows a titled device component with an on/off switch and a slider, and passes user input to a
 * Koin-injected presenter. Each constructor inflates the same layout. initialiseView connects the
 * switch and slider to the presenter. render then applies each CustomDeviceToggleSliderViewState
 * to the title, subtitle, switch, slider and error text, so the presenter drives what the user
 * sees.
 */
package com.gardatix.phoenix.customdevice.components.toggleslider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.FatSlider
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show

import java.util.concurrent.TimeUnit

import org.koin.core.inject

/**
 * Time window in milliseconds for slider values; with throttleLatest, a drag sends the presenter
 * at most about one value per 150 ms, and the latest value in each window is still delivered.
 */
private const val SLIDER_VALUE_DEBOUNCE = 150L

class CustomDeviceToggleSliderView : CustomDeviceComponentBaseView<CustomDeviceToggleSliderViewState>,
    CustomDeviceToggleSliderContract.View {

    private val subtitleTextView: TextView by lazy {
        findViewById<TextView>(R.id.titleSubtitle_subtitle)
    }

    /**
     * Resolved from Koin through inject(); getViewPresenter returns this same instance, cast to
     * the base class's generic presenter type.
     */
    private val presenter: CustomDeviceToggleSliderContract.Presenter by inject()

    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceToggleSliderViewState> =
        presenter as CustomDevicePresenter<BaseView, CustomDeviceToggleSliderViewState>

    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_toggle_slider)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_toggle_slider)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_toggle_slider)
    }

    /**
     * Connects input to the presenter: throttled slider values go to setSliderValue, switch
     * changes to toggleComponent, and slider touch interaction to setSliderInteraction; the value
     * subscription is registered with addDisposable.
     */
    override fun initialiseView() {
        addDisposable(
            findViewById<FatSlider>(R.id.customdevice_toggleSlider_slider).sliderValueFlowable()
                .throttleLatest(SLIDER_VALUE_DEBOUNCE, TimeUnit.MILLISECONDS)
                .subscribe(presenter::setSliderValue)
        )

        findViewById<BetterSwitch>(R.id.customdevice_toggleSlider_switch)
            .setOnCheckedChangeListener { _,  isChecked ->
                presenter.toggleComponent(isChecked)
            }

        findViewById<FatSlider>(R.id.customdevice_toggleSlider_slider)
            .setInteractionListener(presenter::setSliderInteraction)
    }

    override fun render(viewState: CustomDeviceToggleSliderViewState) {
        with(findViewById<TitleSubtitleView>(R.id.customdevice_toggleSlider_titleSubtitle)) {
            title = viewState.label
            subtitle = viewState.status
        }

        // A null isOn leaves the switch in its current checked state.
        viewState.isOn?.let { isChecked ->
            findViewById<BetterSwitch>(R.id.customdevice_toggleSlider_switch).setIsCheckedSilently(isChecked)
        }

        // In the error state the slider is hidden, the error text is shown and the switch is
        // disabled; the subtitle's enabled state and the slider's values are not changed here.
        if (viewState.shouldShowError) {
            findViewById<FatSlider>(R.id.customdevice_toggleSlider_slider).hide()
            findViewById<TextView>(R.id.customdevice_toggleSlider_error).show()
            findViewById<BetterSwitch>(R.id.customdevice_toggleSlider_switch).enable(false)
        } else {
            findViewById<TextView>(R.id.customdevice_toggleSlider_error).hide()
            with(findViewById<FatSlider>(R.id.customdevice_toggleSlider_slider)) {
                setSliderEnabled(viewState.isComponentEnabled)
                // The slider max is set before the value; a null sliderValue keeps the slider at
                // its current position.
                setSliderMax(viewState.sliderMax)
                viewState.sliderValue?.let { value ->
                    setValueAnimated(value)
                }
                (this as View).enable(viewState.isComponentEnabled)
                show()
            }
            // The subtitle follows isComponentEnabled in the same way as the slider and switch.
            subtitleTextView.enable(viewState.isComponentEnabled)
            findViewById<BetterSwitch>(R.id.customdevice_toggleSlider_switch).enable(viewState.isComponentEnabled)
        }
    }
}
