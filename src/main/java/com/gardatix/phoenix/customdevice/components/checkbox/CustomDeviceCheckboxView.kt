/*
 * Android view for the checkbox component. Each constructor inflates the same layout, and the
 * presenter is injected through Koin. The view hooks up the row and checkbox listeners, and render
 * copies a view state onto the title, subtitle, checkbox and row. User changes reach the presenter
 * only through the checkbox's checked-change listener, and tapping the row feeds into that same
 * path.
 */
package com.gardatix.phoenix.customdevice.components.checkbox

import android.content.Context
import android.util.AttributeSet
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.enable
import kotlinx.android.synthetic.main.view_custom_device_checkbox.view.*
import org.koin.core.inject

class CustomDeviceCheckboxView : CustomDeviceComponentBaseView<CustomDeviceCheckboxViewState>,
        CustomDeviceCheckboxContract.View {

    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_checkbox)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_checkbox)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_checkbox)
    }

    private val presenter: CustomDeviceCheckboxContract.Presenter by inject()

    /**
     * Exposes the injected presenter in the generic form the base view works with.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceCheckboxViewState>
        get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceCheckboxViewState>

    override fun initialiseView() {
        // Tapping anywhere on the row flips the checkbox, which then fires the change listener
        // below, so both input paths end in toggleState.
        customdevice_checkboxRoot.setOnClickListener {
            customdevice_checkbox.isChecked = !customdevice_checkbox.isChecked
        }
        customdevice_checkbox.setOnCheckedChangeListener { _, isChecked ->
            presenter.toggleState(isChecked)
        }
    }

    override fun render(viewState: CustomDeviceCheckboxViewState) {
        customdevice_checkbox_titleSubtitle.let {
            it.title = viewState.label
            // The subtitle is shown upper-cased and is hidden entirely when the secondary label is
            // blank.
            it.subtitle = viewState.secondaryLabel.toUpperCase()
            it.showSubtitle(viewState.secondaryLabel.isNotBlank())
        }
        customdevice_checkbox.setIsCheckedSilently(viewState.isChecked)
        customdevice_checkbox_titleSubtitle.enable(viewState.isComponentEnabled)
        customdevice_checkbox.enable(viewState.isComponentEnabled)
        // Disabling also makes the row unclickable, so its tap handler cannot flip the checkbox
        // while the component is off.
        customdevice_checkboxRoot.run {
            isEnabled = viewState.isComponentEnabled
            isClickable = viewState.isComponentEnabled
        }
    }
}
