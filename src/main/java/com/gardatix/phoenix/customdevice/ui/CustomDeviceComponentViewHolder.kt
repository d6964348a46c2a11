package com.gardatix.phoenix.customdevice.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResources

/**
 * ViewHolder that is shared between all the different view types of components.
 * The component's content view gets its background, elevation and bottom margin
 * according to the border render type of the view model.
 */
internal class CustomDeviceComponentViewHolder(
    private val view: View,
    private val customDeviceResources: CustomDeviceResources
) : RecyclerView.ViewHolder(view) {

    /**
     * Every view from getViewByViewType, EmptyComponentView included, must extend
     * CustomDeviceComponentBaseView, or these casts fail. With no contentView, styling is skipped
     * but forComponentId still runs.
     */
    fun render(viewModel: CustomDeviceViewModel.ComponentViewModel) {

        (view as CustomDeviceComponentBaseView<*>).contentView?.let { contentView ->

            when (viewModel.borderRenderType) {
                BorderRenderType.TOP -> contentView.setBackgroundResource(R.drawable.bg_custom_device_item_roundedcorner_top)
                BorderRenderType.MIDDLE -> contentView.setBackgroundResource(R.drawable.bg_custom_device_item_middle)
                BorderRenderType.BOTTOM -> contentView.setBackgroundResource(R.drawable.bg_custom_device_item_roundedcorner_bottom)
                BorderRenderType.SINGLE -> contentView.setBackgroundResource(R.drawable.bg_custom_device_item_single)
                // NONE clears any background left on the content view from an earlier bind.
                BorderRenderType.NONE -> contentView.setBackgroundResource(0)
            }

            // Elevation is set on every bind, whatever the border type.
            contentView.elevation = customDeviceResources.componentElevation()
            addBottomMargin(contentView, viewModel.borderRenderType, customDeviceResources)
        }

        view.forComponentId(viewModel.componentIdentifier)
    }
}
