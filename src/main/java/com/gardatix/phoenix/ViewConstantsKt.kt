/*
 * Shared view constants: a throttle interval, rotation angles in degrees, alpha levels and scale
 * factors, where 1f means full.
 */
package com.gardatix.phoenix

const val THROTTLE_VIEW_STATE_INTERVAL = 1000L

const val VIEW_NORMAL_POSITION = 0f
const val VIEW_REVERSE_POSITION = 180f

const val VIEW_ALPHA_OPAQUE = 1f
const val VIEW_ALPHA_TRANSPARENT = 0f

const val VIEW_DISABLED_ALPHA = 0.3f

const val SCALE_VALUE_GONE = 0f
const val SCALE_VALUE_NORMAL = 1f
const val SCALE_VALUE_EXECUTING = 1.03f
