/*
 * Clears an ImageView by setting the transparent system color resource.
 */
package com.gardatix.phoenix.extensions

import android.widget.ImageView

fun ImageView.clearImageResource() {
    this.setImageResource(android.R.color.transparent)
}
