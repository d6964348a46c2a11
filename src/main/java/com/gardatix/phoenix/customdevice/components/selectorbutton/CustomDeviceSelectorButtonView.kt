/*
 * Shows a tappable selector row whose value, description and enabled look come from a
 * CustomDeviceSelectorButtonViewState. A presenter injected through Koin drives it. Taps on the
 * root frame call openSelection on the presenter. View states come back through render, which
 * updates the StatusLabels child and the root's clickability and alpha.
 */
package com.gardatix.phoenix.customdevice.components.selectorbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.gardatix.phoenix.StatusLabels
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter

import org.koin.core.inject

class CustomDeviceSelectorButtonView : CustomDeviceComponentBaseView<CustomDeviceSelectorButtonViewState>,
        CustomDeviceSelectorButtonContract.View {

    /**
     * Koin's inject delegate resolves this lazily on first access, so the binding must be
     * registered before the view first uses the presenter.
     */
    private val presenter: CustomDeviceSelectorButtonContract.Presenter by inject()

    /**
     * The cast only changes the generic type the base class sees. Type arguments are erased, so
     * nothing checks them at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceSelectorButtonViewState> =
            presenter as CustomDevicePresenter<BaseView, CustomDeviceSelectorButtonViewState>

    /**
     * All three constructors inflate the same layout, so the ids looked up below exist however the
     * view is built.
     */
    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_selector_button)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_selector_button)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_selector_button)
    }

    override fun initialiseView() {
        findViewById<FrameLayout>(R.id.customdevice_selectorButton_root).setOnClickListener {
            presenter.openSelection()
        }
    }

    override fun render(viewState: CustomDeviceSelectorButtonViewState) {
        setEnabledState(viewState.isEnabled)
        findViewById<StatusLabels>(R.id.customdevice_selectorButton).apply {
            setValue(viewState.value)
            setDescription(viewState.description)
        }
    }

    /**
     * Both properties are set on the root frame, which also carries the click listener, so
     * disabling it dims the whole row as well as blocking taps.
     */
    private fun setEnabledState(isEnabled: Boolean) {
        findViewById<FrameLayout>(R.id.customdevice_selectorButton_root).isClickable = isEnabled
        findViewById<FrameLayout>(R.id.customdevice_selectorButton_root).alpha =
                (if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA)
    }

}
