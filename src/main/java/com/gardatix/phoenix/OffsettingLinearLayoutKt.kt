/*
 * A view counts only if it has a measured size and is not GONE; INVISIBLE views count.
 */
@file:JvmName("OffsettingLinearLayoutKt")

package com.gardatix.phoenix

import android.view.View

internal fun View.isValid() = measuredWidth > 0 && measuredHeight > 0 && visibility != View.GONE
