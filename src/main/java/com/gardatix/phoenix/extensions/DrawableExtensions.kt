package com.gardatix.phoenix.extensions

import android.graphics.PorterDuff.Mode
import android.graphics.PorterDuff.Mode.SRC_ATOP
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorInt

/**
 * Sets the color filter to be applied to the last layer of the current layered drawable.
 *
 * @param porterDuffMode the porterDuffMode to be used. Defaults to [Mode.SRC_ATOP].
 *
 * @param color The color to be used.
 */
fun Drawable.setLastLayerColor(@ColorInt color: Int, porterDuffMode: Mode = SRC_ATOP) {
  (this as? LayerDrawable)?.let { it.getDrawable(it.numberOfLayers - 1) }?.mutate()
      ?.setColorFilter(color, porterDuffMode)
}

/**
 * Sets the color filter to be applied to the first layer of the current layered drawable.
 *
 * @param color The color to be used.
 */
fun Drawable.setFirstLayerColor(@ColorInt color: Int) {
  (this as? LayerDrawable)?.getDrawable(0)?.mutate()?.setColorFilter(color, SRC_ATOP)
}
