/*
 * Displays a labelled value with plus and minus buttons for a custom device component and passes
 * button presses to an injected presenter. Every constructor inflates the same layout,
 * initialiseView binds minus to the presenter's lower action and plus to its raise action, and
 * render applies a CustomDeviceRaiseAndLowerWithTextViewState to the label, value and buttons. The
 * presenter is given to the base view through viewPresenter, which types it as the generic
 * CustomDevicePresenter.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import android.content.Context
import android.util.AttributeSet
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.setOnRepeatedDownTouchListener
import com.gardatix.phoenix.extensions.showTextIfPresent
import kotlinx.android.synthetic.main.view_custom_device_raise_lower_with_text.view.*
import org.koin.core.inject

internal class CustomDeviceRaiseAndLowerWithTextView : CustomDeviceComponentBaseView<CustomDeviceRaiseAndLowerWithTextViewState>, CustomDeviceRaiseAndLowerWithTextContract.View {

    /**
     * Koin resolves this lazily on first access, not when the view is constructed.
     */
    private val presenter by inject<CustomDeviceRaiseAndLowerWithTextContract.Presenter>()

    /**
     * The cast assumes the bound contract presenter also extends CustomDevicePresenter for this
     * view state.
     */
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceRaiseAndLowerWithTextViewState>
        get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceRaiseAndLowerWithTextViewState>

    /**
     * Each constructor inflates the layout, so the synthetic child references work whether the
     * view is built in code or from XML.
     */
    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_raise_lower_with_text)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_raise_lower_with_text)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_raise_lower_with_text)
    }

    override fun initialiseView() {
        customdeviceraiselowerwithtext_minus.setOnRepeatedDownTouchListener(presenter::activateLowerAction)
        customdeviceraiselowerwithtext_plus.setOnRepeatedDownTouchListener(presenter::activateRaiseAction)
    }

    override fun render(viewState: CustomDeviceRaiseAndLowerWithTextViewState) {
        customdeviceraiselowerwithtext_label.apply {
            showTextIfPresent(viewState.label)
            enable(viewState.isComponentEnabled)
        }
        customdeviceraiselowerwithtext_value.apply {
            showTextIfPresent(viewState.value)
            enable(viewState.isComponentEnabled)
        }
        customdeviceraiselowerwithtext_plus.apply {
            // The icon and the enabled flag use the same condition, so they always match:
            // canRaiseValue true with isComponentEnabled false still shows the disabled plus icon
            // and disables the button.
            setImageResource(
                if (viewState.canRaiseValue && viewState.isComponentEnabled) R.drawable.ic_customdevice_plus
                else R.drawable.ic_customdevice_plus_disabled
            )
            enable(viewState.canRaiseValue && viewState.isComponentEnabled)
        }
        customdeviceraiselowerwithtext_minus.apply {
            setImageResource(
                if (viewState.canLowerValue && viewState.isComponentEnabled) R.drawable.ic_customdevice_minus
                else R.drawable.ic_customdevice_minus_disabled
            )
            enable(viewState.canLowerValue && viewState.isComponentEnabled)
        }
    }
}
