/*
 * Shows a group of button components built from a list of models, keeping the existing children
 * until that list changes. Each render compares the incoming list with the last one kept; on a
 * change it clears the container and creates a plain or selector button per model, binds it by id
 * and gives it a fixed height. The presenter is resolved lazily and handed to the base class
 * through a cast.
 */
package com.gardatix.phoenix.customdevice.components.buttongroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdevice.components.button.CustomDeviceButtonView
import com.gardatix.phoenix.customdevice.components.selectorbutton.CustomDeviceSelectorButtonView
import org.koin.core.inject

class CustomDeviceButtonGroupView: CustomDeviceComponentBaseView<CustomDeviceButtonGroupViewState>,
    CustomDeviceButtonGroupContract.View {

    // Inflated before the remaining properties are initialised
    init {
        inflateAndAttach(R.layout.view_custom_device_button_group)
    }

    /**
     * Last list rendered; because it starts empty, a first state with an empty list leaves the
     * container untouched.
     */
    private var buttonGroupViewModels: List<ButtonGroupViewModel> = emptyList()

    constructor(context: Context) : super(context)

    // Used by the layout inflater
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    // Used by the layout inflater to apply style
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    /**
     * One instance shared by every child: zero width with weight 1.0 splits the width evenly when
     * the container is horizontal, e.g. three buttons each take a third.
     */
    private val params = LinearLayout.LayoutParams(
        0,
        LinearLayout.LayoutParams.WRAP_CONTENT,
        1.0f
    )

    override fun initialiseView() {
    }

    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceButtonGroupViewState> {
        return presenter as CustomDevicePresenter<BaseView, CustomDeviceButtonGroupViewState>
    }

    override fun render(viewState: CustomDeviceButtonGroupViewState) {
        var recreateButtons = false
        // Compared with ==, element by element, so an equal new list keeps the current children.
        if (buttonGroupViewModels != viewState.buttonGroupViewModels) {
            recreateButtons = true
            buttonGroupViewModels = viewState.buttonGroupViewModels
        }

        if (recreateButtons) {
            // Clearing first stops buttons accumulating across rebuilds.
            findViewById<LinearLayout>(R.id.customdevice_buttonGroup_container).removeAllViews()
            for (bgModel in buttonGroupViewModels) {
                var buttonView: CustomDeviceComponentBaseView<*>
                when (bgModel) {
                    is ButtonGroupViewModel.ButtonViewModel -> {
                        buttonView = CustomDeviceButtonView(context)
                        // Binds the child to the model's component id before it is sized and
                        // added.
                        buttonView.forComponentId(bgModel.id)
                        val rootView = buttonView.findViewById<FrameLayout>(R.id.customdevice_button_root)
                        applyLayoutParams(rootView)
                    }
                    is ButtonGroupViewModel.SelectorButtonViewModel -> {
                        buttonView = CustomDeviceSelectorButtonView(context)
                        buttonView.forComponentId(bgModel.id)
                        val rootView = buttonView.findViewById<FrameLayout>(R.id.customdevice_selectorButton_root)
                        applyLayoutParams(rootView)
                    }

                }
                findViewById<LinearLayout>(R.id.customdevice_buttonGroup_container).addView(buttonView, params)
            }
        }
    }

    private fun applyLayoutParams(view: FrameLayout) {
        // Full width of the child root, height from a dimension resource; getDimension gives float
        // pixels and toInt truncates them, e.g. 48.7 becomes 48.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            view.resources.getDimension(R.dimen.customdevice_buttongroup_height).toInt()
        )
        layoutParams.setMargins(0, 0, 0, 0)
        view.layoutParams = layoutParams
    }

    // KOIN injected when first accessed
    private val presenter: CustomDeviceButtonGroupContract.Presenter by inject()

}
