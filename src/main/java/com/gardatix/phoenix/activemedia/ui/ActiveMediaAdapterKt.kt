/*
 * These helpers style one RecyclerView row by its BorderRenderType, so that consecutive rows read
 * as a single card. They set the background shape, the bottom gap, the divider and the drop-down
 * affordance.
 */
package com.gardatix.phoenix.activemedia.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.activemedia.resources.ActiveMediaResources
import com.gardatix.phoenix.extensions.setSelectableItemBackground

/**
 * TOP and BOTTOM round only their outer edge and MIDDLE rounds nothing. Any other type, such as
 * SINGLE, falls to else and gets all corners rounded.
 */
internal fun getViewBackground(borderRenderType: ActiveMediaViewModel.BorderRenderType) = when (borderRenderType){
    ActiveMediaViewModel.BorderRenderType.TOP -> R.drawable.bg_white_rounded_top
    ActiveMediaViewModel.BorderRenderType.MIDDLE -> R.drawable.bg_white
    ActiveMediaViewModel.BorderRenderType.BOTTOM -> R.drawable.bg_white_rounded_bottom
    else -> R.drawable.bg_white_rounded
}

internal fun addBottomMargin(view: View,
                             borderRenderType: ActiveMediaViewModel.BorderRenderType,
                             activeMediaResources: ActiveMediaResources) {
    // Precondition: the view's layoutParams must be RecyclerView.LayoutParams, or this cast
    // throws.
    val params = view.layoutParams as RecyclerView.LayoutParams

    // Only a group's last row (BOTTOM) or a lone row (SINGLE) gets the gap. Every other type is
    // explicitly reset, so a recycled view never keeps a gap from an earlier binding.
    if (borderRenderType == ActiveMediaViewModel.BorderRenderType.BOTTOM ||
        borderRenderType == ActiveMediaViewModel.BorderRenderType.SINGLE) {
        params.bottomMargin = activeMediaResources.viewBottomMargin().toInt()
    }
    else {
        params.bottomMargin = activeMediaResources.resetViewBottomMargin().toInt()
    }

    // Reassigning layoutParams requests a new layout, so the changed margin takes effect.
    view.layoutParams = params
}

/**
 * Rows with another row below them (TOP, MIDDLE) show a divider. BOTTOM and SINGLE close the group
 * and show none.
 */
internal fun shouldShowHorizontalBottomDivider(borderRenderType: ActiveMediaViewModel.BorderRenderType) = when(borderRenderType) {
    ActiveMediaViewModel.BorderRenderType.TOP,
    ActiveMediaViewModel.BorderRenderType.MIDDLE -> true
    else -> false
}

/**
 * Both branches set clickability, background and end drawable, so a recycled view never keeps the
 * other state. A resource id of 0 clears the background or drawable, and the icon sits at the end
 * edge.
 */
internal fun enableDropDownClick(enable : Boolean, dropDownIcon : Int, view : TextView) {

    if (enable) {
        view.isClickable = true
        view.setSelectableItemBackground()
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, dropDownIcon, 0)
    }
    else {
        view.isClickable = false
        view.setBackgroundResource(0)
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
    }
}
