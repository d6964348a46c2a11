@file:JvmName("RecyclerViewDragHelperKt")

package com.gardatix.phoenix

/**
 * Defines a default no-flags constant for use with certain drag and drop operations.
 */
private const val NO_FLAGS = 0

/**
 * Defines a default drag position value indicating that no position has been set or is applicable.
 */
private const val DEFAULT_DRAG_POSITION_VALUE = -1
