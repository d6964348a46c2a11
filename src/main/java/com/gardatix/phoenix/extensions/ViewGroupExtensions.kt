package com.gardatix.phoenix.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Returns the children in index order, or an empty list when there are none.
 */
fun ViewGroup.getChildren(): List<View> = (0 until childCount).map { getChildAt(it) }
