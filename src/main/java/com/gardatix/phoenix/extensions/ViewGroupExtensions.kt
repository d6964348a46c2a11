/*
 * Lists a view group's direct children in index order.
 */
package com.gardatix.phoenix.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Each read builds a new snapshot list.
 */
val ViewGroup.children: List<View>
    get() = (0 until childCount).map { getChildAt(it) }
