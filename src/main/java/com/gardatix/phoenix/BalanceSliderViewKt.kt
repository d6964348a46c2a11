/*
 * File-private constants for a balance slider: an animation duration and a zero centre value.
 */
package com.gardatix.phoenix

private const val BALANCE_SLIDER_PROGRESS_ANIMATION_DURATION = 100L

private const val CENTER_VALUE = 0.0F
