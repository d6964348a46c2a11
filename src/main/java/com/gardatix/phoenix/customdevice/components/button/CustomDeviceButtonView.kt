/*
 * Draws a custom-device button and turns touches on it into presenter commands. Each constructor
 * inflates the same layout, and later code finds its child views by id. Holding the layout sends a
 * HIGH trigger and releasing after a hold sends LOW, while a plain click sends a single action.
 * All three go to the injected presenter, which the base class also reaches through
 * getViewPresenter. render takes the icon, label and enabled flag from the view state and applies
 * them to those child views.
 */
package com.gardatix.phoenix.customdevice.components.button

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.util.renderSpinnerOrIcon
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import org.koin.core.inject

class CustomDeviceButtonView : CustomDeviceComponentBaseView<CustomDeviceButtonViewState>, CustomDeviceButtonContract.View {
    /**
     * Koin resolves this lazily on first access, so the touch listener and getViewPresenter share
     * one instance.
     */
    private val presenter: CustomDeviceButtonContract.Presenter by inject()


    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_button)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_button)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_button)
    }

    /**
     * The cast gives the base class the generic presenter type it expects, since the field is
     * typed by the button contract.
     */
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceButtonViewState> =
        presenter as CustomDevicePresenter<BaseView, CustomDeviceButtonViewState>

    override fun initialiseView() {
        val layout = findViewById<LinearLayout>(R.id.customdevice_button_layout)

        layout.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onHold() {
                presenter.activateButtonPressAndHold(CustomDeviceCommandTriggerType.HIGH)
            }
            override fun onHoldRelease() {
                presenter.activateButtonPressAndHold(CustomDeviceCommandTriggerType.LOW)
            }
            override fun onClick() {
                presenter.activateButtonAction()
            }
        }, true)
    }

    override fun render(viewState: CustomDeviceButtonViewState) {

        val icon = findViewById<ImageView>(R.id.customdevice_button_icon)
        val spinner = findViewById<LottieAnimationView>(R.id.customdevice_button_spinner)
        // The icon and spinner fill one slot, and the helper decides which shows from the icon and
        // the enabled flag.
        icon.renderSpinnerOrIcon(spinner, viewState.icon, viewState.isComponentEnabled)

        val label = findViewById<TextView>(R.id.customdevice_button_label)
        val formattedLabel = viewState.label
        // A blank label with CustomDeviceIcon.None shows the unavailable string, but a blank label
        // with an icon stays blank so the icon alone identifies the button.
        label.text = when {
            formattedLabel.isBlank() && (viewState.icon is CustomDeviceIcon.None) -> label.resources.getString(R.string.button_labelUnavailable)
            else -> formattedLabel
        }

        label.enable(viewState.isComponentEnabled)

        val layout = findViewById<LinearLayout>(R.id.customdevice_button_layout)
        // Enabled and clickable both follow the same flag, so they always change together.
        layout.isEnabled = viewState.isComponentEnabled
        layout.isClickable = viewState.isComponentEnabled
    }

}
