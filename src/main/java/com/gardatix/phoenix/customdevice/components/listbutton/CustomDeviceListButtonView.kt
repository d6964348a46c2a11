/*
 * Renders a custom-device list button as a tappable row with a title and forwards taps to the
 * presenter. Every constructor inflates the same layout, and the presenter is resolved through
 * Koin when it is first used. render copies the title and the enabled flag from the view state
 * onto the title text and onto the root's clickability.
 */
package com.gardatix.phoenix.customdevice.components.listbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonContract.Presenter
import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonContract.View
import com.gardatix.phoenix.extensions.enable
import org.koin.core.inject

internal class CustomDeviceListButtonView : CustomDeviceComponentBaseView<CustomDeviceListButtonViewState>,
        View {
    private val presenter: Presenter by inject()

    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_list_button)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_list_button)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        inflateAndAttach(R.layout.view_custom_device_list_button)
    }

    /**
     * Exposes the typed presenter to the base view under the generic base-view type, which needs
     * an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceListButtonViewState>
        get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceListButtonViewState>

    override fun initialiseView() {
        findViewById<FrameLayout>(R.id.customdevice_listButton_root).setOnClickListener {
            presenter.openItemsScreen()
        }
    }

    override fun render(viewState: CustomDeviceListButtonViewState) {
        with(findViewById<TextView>(R.id.customdevice_listButton_title)) {
            text = viewState.title
            enable(viewState.isEnabled)
        }
        // setOnClickListener in initialiseView also marks the root clickable, so this assignment
        // is what stops taps while the button is disabled.
        findViewById<FrameLayout>(R.id.customdevice_listButton_root).isClickable = viewState.isEnabled
    }
}
