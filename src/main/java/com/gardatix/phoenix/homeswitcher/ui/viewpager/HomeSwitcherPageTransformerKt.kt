/*
 * Holds the card scale and alpha constants; the transparent alpha 0.45 plus the fade factor 0.55
 * equals full opacity.
 */
@file:JvmName("HomeSwitcherPageTransformerKt")

package com.gardatix.phoenix.homeswitcher.ui.viewpager

internal const val FULL_HOME_CARD_HEIGHT_FACTOR = 1.0f
internal const val OPAQUE_HOME_ALPHA = 1.0f
internal const val TRANSPARENT_HOME_ALPHA = .45f
internal const val TRANSPARENT_HOME_ALPHA_TRANSLATION_FACTOR = .55f
