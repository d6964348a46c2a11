/*
 * Holds the number of paddings, one per side, added to EdgeIncludingRecyclerView's measured width.
 */
@file:JvmName("EdgeIncludingRecyclerViewKt")

package com.gardatix.phoenix

const val EXTRA_HORIZONTAL_PADDING_COUNT = 2
