/*
 * Creates CircularProgressDrawable instances for the stored context, each using the given radius
 * or the default from the constructor, and already started when returned.
 */
package com.gardatix.phoenix

import android.content.Context
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class CircularProgressDrawableFactory(
    private val context: Context,
    private val defaultRadius: Float
) {

    @SuppressWarnings("MemberVisibilityCanBePrivate")
    fun createProgressDrawable(radius: Float = defaultRadius): CircularProgressDrawable =
        CircularProgressDrawable(context).apply {
            centerRadius = radius
            start()
        }
}
