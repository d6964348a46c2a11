/*
 * Android view for the empty component that draws its label from the view state into a single text
 * view. Every constructor inflates the same layout, so creating the view from code or from XML
 * gives the same tree. The presenter comes from Koin and is handed to the base class as a generic
 * presenter. Render pushes each new state's label into the text view.
 */
package com.gardatix.phoenix.customdevice.components.emptyview

import android.content.Context
import android.util.AttributeSet

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.showTextIfPresent

import kotlinx.android.synthetic.main.view_custom_device_empty.view.customdevice_emptyComponentName

import org.koin.core.inject

class EmptyComponentView : CustomDeviceComponentBaseView<EmptyComponentViewState>, EmptyComponentContract.View {

    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_empty)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_empty)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_empty)
    }

    /**
     * Generic type arguments are erased at runtime, so this cast checks only that the object is a
     * CustomDevicePresenter, and the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, EmptyComponentViewState> =
        presenter as CustomDevicePresenter<BaseView, EmptyComponentViewState>

    override fun render(viewState: EmptyComponentViewState) {
        customdevice_emptyComponentName
            .showTextIfPresent(viewState.label)
    }

    /**
     * by inject() resolves the presenter from Koin lazily, on first access rather than at
     * construction.
     */
    private val presenter: EmptyComponentContract.Presenter by inject()
}
