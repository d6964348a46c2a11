/*
 * Draws a device row with a title, a status subtitle, an action button and a warning icon or
 * spinner, all from one CustomDeviceStatusAndButtonViewState. Every constructor inflates the same
 * layout. Clicks on the button go to a Koin-injected presenter, which the base view reaches
 * through viewPresenter.
 */
package com.gardatix.phoenix.customdevice.components.statusandbutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceIcon
import com.gardatix.phoenix.customdeviceslib.util.renderSpinnerOrIcon
import com.gardatix.phoenix.extensions.enable
import kotlinx.android.synthetic.main.view_custom_device_status_and_button.view.*
import org.koin.core.inject

private const val DASH = "—"

internal class CustomDeviceStatusAndButtonView : CustomDeviceComponentBaseView<CustomDeviceStatusAndButtonViewState>, CustomDeviceStatusAndButtonContract.View {

    /**
     * Koin's inject is lazy, so the presenter is resolved only on the first click or the first
     * viewPresenter access.
     */
    private val presenter by inject<CustomDeviceStatusAndButtonContract.Presenter>()

    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_status_and_button)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_status_and_button)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_status_and_button)
    }

    /**
     * The base class gets the presenter through this cast to its generic presenter type.
     */
    override val viewPresenter get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceStatusAndButtonViewState>

    override fun initialiseView() {
        customdevice_statusAndButtonAction.setOnClickListener { presenter.activateButtonAction() }
    }

    override fun render(viewState: CustomDeviceStatusAndButtonViewState) {
        customdevice_statusAndButtonTitleSubtitle.apply {
            title = viewState.label
            subtitle = viewState.status
            // A status of "" or "  " hides the subtitle instead of showing an empty line.
            showSubtitle(viewState.status.isNotBlank())
            subtitleTextCaps = true
            // The title and the button both follow isComponentEnabled, so they are enabled or
            // disabled together.
            enable(viewState.isComponentEnabled)
        }

        customdevice_statusAndButtonAction.apply {
            // A blank button label such as "" or "  " falls back to DASH, so the button never has
            // empty text.
            text = viewState.buttonLabel.takeIf { it.isNotBlank() } ?: DASH
            enable(viewState.isComponentEnabled)
        }

        customdevice_statusAndButtonWarningIcon.renderSpinnerOrIcon(customdevice_statusAndButtonSpinner, viewState.icon, viewState.isComponentEnabled)

        // After renderSpinnerOrIcon, the warning icon is set INVISIBLE for None and Spinner;
        // unlike GONE, it still keeps its space in the layout.
        if (viewState.icon == CustomDeviceIcon.None || viewState.icon == CustomDeviceIcon.Spinner) {
            customdevice_statusAndButtonWarningIcon.visibility = View.INVISIBLE
        }
    }
}
