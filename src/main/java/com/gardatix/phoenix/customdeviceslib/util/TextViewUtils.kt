/*
 * Sets a TextView's text colour to black when its component is enabled, otherwise to the disabled
 * black colour resource.
 */
package com.gardatix.phoenix.customdeviceslib.util

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.customdeviceslib.R

fun TextView.setTextColorForEnabled(isComponentEnabled: Boolean) {
    setTextColor(
        ContextCompat.getColor(
            context,
            if (isComponentEnabled) R.color.black else R.color.black_disabled
        )
    )
}
