package com.gardatix.phoenix.customdevice.ui

import android.view.View
import android.view.ViewGroup
import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResources

/**
 * Gives the last card of a component group (BOTTOM or SINGLE) a bottom margin, so the group keeps
 * its space to whatever follows; every other card gets none, since holders are recycled. The card
 * is the content view inside the component's frame, so its params are the frame's margin params.
 */
internal fun addBottomMargin(view: View, borderRenderType: BorderRenderType, customDeviceResources: CustomDeviceResources) {
    val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = if (borderRenderType == BorderRenderType.BOTTOM || borderRenderType == BorderRenderType.SINGLE) {
        customDeviceResources.viewBottomMargin().toInt()
    } else {
        0
    }
    view.layoutParams = layoutParams
}
