/*
 * Reads a resource's raw float value after following references; this is meaningful only for
 * float-typed values.
 */
package com.gardatix.phoenix.extensions

import android.content.res.Resources
import android.util.TypedValue

fun Resources.getFloatDimension(dimenRes: Int): Float{
    val tmpValue = TypedValue()
    getValue(dimenRes, tmpValue, true)
    return tmpValue.float
}
