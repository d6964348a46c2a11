@file:JvmName("PoolAdapterKt")

package com.gardatix.phoenix.pool.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.pool.util.resources.PoolResources

/**
 * Returns the background drawable used to programmatically add corner backgrounds.
 */
fun getViewBackground(borderRenderType: BorderRenderType): Int {
    // TOP, MIDDLE and BOTTOM map to their own drawables. SINGLE takes the else branch.
    return when (borderRenderType) {
        BorderRenderType.TOP -> R.drawable.bg_pool_item_roundedcorner_top
        BorderRenderType.BOTTOM -> R.drawable.bg_pool_item_roundedcorner_bottom
        BorderRenderType.MIDDLE -> R.drawable.bg_pool_item_middle
        else -> R.drawable.bg_pool_item_single
    }
}


/**
 * Adds bottom margin that causes the last card in a pool section to have space between itself and the bottom of the
 * section container
 */
fun addBottomMargin(view: View, borderRenderType: BorderRenderType, poolResources: PoolResources) {
    // The cast assumes the view is a direct RecyclerView child. Any other parent's layout params
    // throw ClassCastException.
    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
    if (borderRenderType == BorderRenderType.BOTTOM || borderRenderType == BorderRenderType.SINGLE) {
        layoutParams.bottomMargin = poolResources.viewBottomMargin().toInt()
    } else {
        // Reset explicitly because holders are recycled. A view last bound as BOTTOM would
        // otherwise keep its margin.
        layoutParams.bottomMargin = 0
    }
    view.layoutParams = layoutParams
}

/**
 * Determines whether a card should have a divider drawn on the bottom to match its background
 */
fun shouldShowHorizontalBottomDivider(borderRenderType: BorderRenderType): Boolean {
    // BOTTOM and SINGLE end a section, so they never get this divider.
    return (borderRenderType == BorderRenderType.TOP || borderRenderType == BorderRenderType.MIDDLE)
}

@JvmName("getViewBackgroundOf")
fun BorderRenderType.getViewBackground(): Int = getViewBackground(this)

@JvmName("addBottomMarginTo")
fun View.addBottomMargin(borderRenderType: BorderRenderType, poolResources: PoolResources) =
    addBottomMargin(this, borderRenderType, poolResources)

@JvmName("shouldShowHorizontalBottomDividerFor")
fun BorderRenderType.shouldShowHorizontalBottomDivider(): Boolean = shouldShowHorizontalBottomDivider(this)
