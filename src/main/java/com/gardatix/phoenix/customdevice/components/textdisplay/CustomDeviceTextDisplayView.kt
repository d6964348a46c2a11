/*
 * Android view that shows a custom device text display as a title and three lines of text. Every
 * constructor inflates the same layout. The base view reaches the presenter through
 * getViewPresenter, and render copies the four view-state strings into their TextViews by id.
 */
package com.gardatix.phoenix.customdevice.components.textdisplay

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.showTextIfPresent

class CustomDeviceTextDisplayView : CustomDeviceComponentBaseView<CustomDeviceTextDisplayViewState>,
    CustomDeviceTextDisplayContract.View {

    /**
     * Resolved from the Koin root scope the first time it is read, not while the view is being
     * constructed.
     */
    private val presenter: CustomDeviceTextDisplayContract.Presenter by lazy {
        getKoin().rootScope.get<CustomDeviceTextDisplayContract.Presenter>()
    }

    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_text_display)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_text_display)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateAndAttach(R.layout.view_custom_device_text_display)
    }

    /**
     * The contract presenter is typed on this component's View, but the base class expects one
     * typed on BaseView, so it is cast; generic erasure means the cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceTextDisplayViewState> =
        presenter as CustomDevicePresenter<BaseView, CustomDeviceTextDisplayViewState>

    /**
     * Each TextView is looked up by id on every render, so the inflated layout must contain all
     * four ids.
     */
    override fun render(viewState: CustomDeviceTextDisplayViewState) {
        with(viewState) {
            findViewById<TextView>(R.id.customdevice_textdisplay_title).showTextIfPresent(title)
            findViewById<TextView>(R.id.customdevice_textdisplay_firstlinetext).showTextIfPresent(firstLineText)
            findViewById<TextView>(R.id.customdevice_textdisplay_secondlinetext).showTextIfPresent(secondLineText)
            findViewById<TextView>(R.id.customdevice_textdisplay_thirdlinetext).showTextIfPresent(thirdLineText)
        }
    }
}
