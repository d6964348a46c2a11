/*
 * Fade length shared by the toolbar title animations.
 */
package com.gardatix.phoenix

const val FADE_ANIMATION_DURATION = 100L
