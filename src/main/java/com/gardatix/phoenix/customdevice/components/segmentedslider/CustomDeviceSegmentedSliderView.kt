/*
 * A custom-device component view holding a segmented slider, a plain seek bar and an error
 * message. render shows exactly one of them, chosen by sliderType. Segment selections reach the
 * presenter through sliderFlowable, and segment touches through the interaction listener. The seek
 * bar reports start and stop tracking as interaction start and end, and sends its final progress
 * on release. The presenter is injected lazily from Koin.
 */
package com.gardatix.phoenix.customdevice.components.segmentedslider

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show

import kotlinx.android.synthetic.main.view_custom_device_segmented_slider.view.*

import org.koin.core.inject

class CustomDeviceSegmentedSliderView : CustomDeviceComponentBaseView<CustomDeviceSegmentedSliderViewState>, CustomDeviceSegmentedSliderContract.View {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * init runs for all three constructors, so every construction path inflates the layout.
     */
    init {
        inflateAndAttach(R.layout.view_custom_device_segmented_slider)
    }

    private val presenter: CustomDeviceSegmentedSliderContract.Presenter by inject()

    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceSegmentedSliderViewState> {
        // Generic arguments are erased at runtime, so this cast checks only that the presenter is
        // a CustomDevicePresenter.
        return presenter as CustomDevicePresenter<BaseView, CustomDeviceSegmentedSliderViewState>
    }

    override fun initialiseView() {
        addDisposable(
                customdevice_segmentedSlider.sliderFlowable.subscribe {
                    presenter.setSegmentedSliderValue(it)
                }
        )

        customdevice_segmentedSlider.setInteractionListener { presenter.setSegmentedSliderInteraction(it) }

        customdevice_simpleSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Left empty, so dragging sends nothing. The value is written once, on release.
            override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                presenter.startSimpleSliderInteraction()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                presenter.endSimpleSliderInteraction(customdevice_simpleSlider.progress)
            }
        })
    }

    override fun render(viewState: CustomDeviceSegmentedSliderViewState) {
        customdevice_segmentedSlider_label.text = viewState.title

        when(viewState.sliderType) {
            SliderType.SIMPLE -> showSimpleSlider(viewState)
            SliderType.SEGMENTED -> showSegmentedSlider(viewState)
            SliderType.NONE -> showError()
        }
    }

    private fun showSimpleSlider(viewState: CustomDeviceSegmentedSliderViewState) {
        customdevice_simpleSlider.apply {
            show()
            configure(viewState.minValue, viewState.maxValue)
            // currentValue is null while the user holds the slider, so progress is not overwritten
            // mid-drag.
            viewState.currentValue?.let {
                progress = it
            }
            enable(viewState.isComponentEnabled)
        }
        customdevice_segmentedSlider.hide()
        customdevice_segmentedSlider_error.hide()
    }

    private fun showSegmentedSlider(viewState: CustomDeviceSegmentedSliderViewState) {
        customdevice_segmentedSlider.apply {
            show()
            setIndicatorTexts(viewState.sliderValues)
            // Skipped while the user is touching the segmented slider, for the same reason as the
            // seek bar progress.
            viewState.currentValue?.let {
                animateSliderValue(it)
            }
            setSliderEnabled(viewState.isComponentEnabled)
        }
        customdevice_simpleSlider.hide()
        customdevice_segmentedSlider_error.hide()
    }

    /**
     * The label set in render stays visible above the error.
     */
    private fun showError() {
        customdevice_segmentedSlider_error.show()
        customdevice_simpleSlider.hide()
        customdevice_segmentedSlider.hide()
    }
}
