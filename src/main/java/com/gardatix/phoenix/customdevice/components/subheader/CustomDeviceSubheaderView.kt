/*
 * Android view for a subheader. It inflates its own layout, gets its presenter from Koin, and
 * draws each view state by putting the label into a TextView. The base class reaches the presenter
 * only through viewPresenter.
 */
package com.gardatix.phoenix.customdevice.components.subheader

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.showTextIfPresent

import org.koin.core.inject

class CustomDeviceSubheaderView : CustomDeviceComponentBaseView<CustomDeviceSubheaderViewState>, CustomDeviceSubheaderContract.View {

    /**
     * Runs after the superclass constructor for whichever constructor Android calls, so the label
     * TextView exists before any render.
     */
    init {
        inflateAndAttach(R.layout.view_custom_device_subheader)
    }

    /**
     * Koin resolves this lazily, on first access rather than at construction.
     */
    private val presenter: CustomDeviceSubheaderContract.Presenter by inject()

    /**
     * Unchecked cast that widens the presenter's view type to BaseView for the base class.
     */
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceSubheaderViewState> get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceSubheaderViewState>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * Finds the TextView on every render and leaves empty-label handling to showTextIfPresent.
     */
    override fun render(viewState: CustomDeviceSubheaderViewState) {
        findViewById<TextView>(R.id.customdevicessubheader_label)
                .showTextIfPresent(viewState.label)
    }
}
