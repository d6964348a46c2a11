package com.gardatix.phoenix.customdeviceslib.util

import android.widget.ImageView
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show

/**
 * Loads a drawable resource into the ImageView if provided.
 *
 * @param drawableResId The resource ID of the drawable to load. If null, the ImageView is hidden.
 *
 */
fun ImageView.showDrawableIfPresent(drawableResId: Int?) {
    // Null hides the view without clearing it, so the previous drawable stays set.
    if (drawableResId == null) {
        hide()
    } else {
        setImageResource(drawableResId)
        show()
    }
}
