package com.gardatix.phoenix

/**
 * Extra bottom padding counted in items, and the start position as an index.
 */
private const val EXTRA_BOTTOM_PADDING_COUNT = 1
private const val START_POSITION = 0
/**
 * Distinct state codes; keep the three values unique.
 */
private const val COLLAPSED = 0
private const val EXPANDED = 1
private const val TRANSITIONING = 2
