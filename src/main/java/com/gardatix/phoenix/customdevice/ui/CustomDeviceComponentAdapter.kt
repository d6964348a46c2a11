/*
 * Shows a custom device's status row and its components in one RecyclerView list. getItemViewType
 * maps each item to an integer: -1 for the status item, or the component type's ordinal for a
 * component. onCreateViewHolder reads that integer to inflate the status layout or build the
 * matching component view, which goes into a shared component holder. Both bind paths check the
 * item's subtype and cast the holder to match. The casts only work because the view type and
 * holder choices stay in step.
 */
package com.gardatix.phoenix.customdevice.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.PayloadDiffUtilCallback
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.button.CustomDeviceButtonView
import com.gardatix.phoenix.customdevice.components.buttongroup.CustomDeviceButtonGroupView
import com.gardatix.phoenix.customdevice.components.checkbox.CustomDeviceCheckboxView
import com.gardatix.phoenix.customdevice.components.dpad.CustomDeviceDPadView
import com.gardatix.phoenix.customdevice.components.emptyview.EmptyComponentView
import com.gardatix.phoenix.customdevice.components.keypad.CustomDeviceKeypadView
import com.gardatix.phoenix.customdevice.components.listbutton.CustomDeviceListButtonView
import com.gardatix.phoenix.customdevice.components.radialgauge.CustomDeviceRadialGaugeView
import com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext.CustomDeviceRaiseAndLowerWithTextView
import com.gardatix.phoenix.customdevice.components.segmentedslider.CustomDeviceSegmentedSliderView
import com.gardatix.phoenix.customdevice.components.selectorbutton.CustomDeviceSelectorButtonView
import com.gardatix.phoenix.customdevice.components.statusandbutton.CustomDeviceStatusAndButtonView
import com.gardatix.phoenix.customdevice.components.subheader.CustomDeviceSubheaderView
import com.gardatix.phoenix.customdevice.components.textdisplay.CustomDeviceTextDisplayView
import com.gardatix.phoenix.customdevice.components.textentry.CustomDeviceTextEntryView
import com.gardatix.phoenix.customdevice.components.thermostat.CustomDeviceThermostatView
import com.gardatix.phoenix.customdevice.components.toggle.CustomDeviceToggleView
import com.gardatix.phoenix.customdevice.components.toggleslider.CustomDeviceToggleSliderView
import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResources

/**
 * Adapter that handles custom device components generically to save on amount of code.
 * Determining which component to display is done via the item's component type.
 */
class CustomDeviceComponentAdapter(private val customDeviceResources: CustomDeviceResources) :
    ListAdapter<CustomDeviceViewModel, RecyclerView.ViewHolder>(PayloadDiffUtilCallback()) {

    /**
     * -1 cannot clash with any enum ordinal, since ordinals start at 0. For example, a TOGGLE item
     * yields TOGGLE.ordinal, which getViewByViewType turns into a CustomDeviceToggleView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == -1) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_custom_device_status, parent, false)
            CustomDeviceStatusViewHolder(view)
        } else {
            val view = getViewByViewType(viewType, parent)
            // The resources are passed on so the holder can set the content view's elevation and
            // bottom margin when it renders.
            CustomDeviceComponentViewHolder(view, customDeviceResources)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType having sent status items to a
        // CustomDeviceStatusViewHolder and component items to a CustomDeviceComponentViewHolder. A
        // mismatch throws ClassCastException.
        when (val item = getItem(position)) {
            is CustomDeviceViewModel.StatusViewModel -> {
                (holder as CustomDeviceStatusViewHolder).render(item)
            }
            is CustomDeviceViewModel.ComponentViewModel -> (holder as CustomDeviceComponentViewHolder).render(item)
        }
    }

    /**
     * Ordinals are used as view types, so every component of the same type shares one view pool
     * and its holders are reused across positions.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is CustomDeviceViewModel.StatusViewModel -> -1
            is CustomDeviceViewModel.ComponentViewModel -> item.type.ordinal
        }
    }

    /*
     * When receiving the item to be rendered, the Adapter will attempt
     * to retrieve the correct View
     * for it via the viewType variable
     */
    private fun getViewByViewType(viewType: Int, parent: ViewGroup): View {
        // Any viewType without a branch here falls back to EmptyComponentView, so an unmapped type
        // still gets a view instead of failing.
        val view = when (viewType) {
            ComponentType.BUTTON.ordinal -> CustomDeviceButtonView(parent.context)
            ComponentType.SELECTOR_BUTTON.ordinal -> CustomDeviceSelectorButtonView(parent.context)
            ComponentType.BUTTON_GROUP.ordinal -> CustomDeviceButtonGroupView(parent.context)
            ComponentType.SUBHEADER.ordinal -> CustomDeviceSubheaderView(parent.context)
            ComponentType.DPAD.ordinal -> CustomDeviceDPadView(parent.context)
            ComponentType.STATUS_AND_BUTTON.ordinal -> CustomDeviceStatusAndButtonView(parent.context)
            ComponentType.KEYPAD.ordinal -> CustomDeviceKeypadView(parent.context)
            ComponentType.TOGGLE.ordinal -> CustomDeviceToggleView(parent.context)
            ComponentType.TOGGLE_SLIDER.ordinal -> CustomDeviceToggleSliderView(parent.context)
            ComponentType.RAISE_LOWER_WITH_TEXT.ordinal -> CustomDeviceRaiseAndLowerWithTextView(parent.context)
            ComponentType.SELECTOR_BUTTON.ordinal -> CustomDeviceSelectorButtonView(parent.context)
            ComponentType.TEXT_DISPLAY.ordinal -> CustomDeviceTextDisplayView(parent.context)
            ComponentType.RADIAL_GAUGE.ordinal -> CustomDeviceRadialGaugeView(parent.context)
            ComponentType.CHECKBOX.ordinal -> CustomDeviceCheckboxView(parent.context)
            ComponentType.TEXT_ENTRY.ordinal -> CustomDeviceTextEntryView(parent.context)
            ComponentType.SEGMENTED_SLIDER.ordinal -> CustomDeviceSegmentedSliderView(parent.context)
            ComponentType.LIST_BUTTON.ordinal -> CustomDeviceListButtonView(parent.context)
            ComponentType.THERMOSTAT.ordinal -> CustomDeviceThermostatView(parent.context)
            else -> EmptyComponentView(parent.context)
        }
        // Views built in code have no layout params from inflation, so they are set here: full
        // width, and height sized to the content.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        return view
    }

    /*
     * Binds payloads: each Pair payload carries a view model that is rendered into the
     * existing holder instead of a full rebind. Without payloads, the full bind is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads come with partial updates. Only the Pair type is checked at runtime; the type
        // arguments are erased, hence the suppression. Entries that are not Pairs are ignored, and
        // the first value of each Pair is discarded. When several payloads arrive, each is
        // rendered in order, so the last one determines the final state.
        if (payloads.isNotEmpty()) {
            payloads
                .filterIsInstance<Pair<Int, CustomDeviceViewModel>>()
                .forEach { (_, payload) ->
                    when (payload) {
                        is CustomDeviceViewModel.StatusViewModel -> {
                            (holder as CustomDeviceStatusViewHolder).render(payload)
                        }
                        is CustomDeviceViewModel.ComponentViewModel -> {
                            (holder as CustomDeviceComponentViewHolder).render(payload)
                        }
                    }
                }
        } else {
            // With an empty list, RecyclerView's base implementation calls the two-argument
            // onBindViewHolder, which does a full render from getItem.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
