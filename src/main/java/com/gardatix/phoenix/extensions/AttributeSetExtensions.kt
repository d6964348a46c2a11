/*
 * Reads styled attributes by obtaining a TypedArray for these attributes, running the block on it,
 * then recycling it.
 */
package com.gardatix.phoenix.extensions

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

inline fun AttributeSet.withTypedArray(context: Context, attrs: IntArray, block: TypedArray.() -> Unit) {
    val typedArray = context.obtainStyledAttributes(this, attrs, 0, 0)
    typedArray.block()
    typedArray.recycle()
}
