package com.gardatix.phoenix.customdevice.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.customdeviceslib.util.resources.CustomDeviceResources

/**
 * Gives the last card of a component group (BOTTOM or SINGLE) a bottom margin, so the group keeps
 * its space to whatever follows; every other card gets none, since holders are recycled.
 */
internal fun addBottomMargin(view: View, borderRenderType: BorderRenderType, customDeviceResources: CustomDeviceResources) {
    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
    layoutParams.bottomMargin = if (borderRenderType == BorderRenderType.BOTTOM || borderRenderType == BorderRenderType.SINGLE) {
        customDeviceResources.viewBottomMargin().toInt()
    } else {
        0
    }
    view.layoutParams = layoutParams
}
