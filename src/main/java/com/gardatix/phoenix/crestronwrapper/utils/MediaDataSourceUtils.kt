/*
 * Casts untyped values to Int or Int lists, and turns blank strings into null.
 */
package com.gardatix.phoenix.crestronwrapper.utils

@Suppress("UNCHECKED_CAST")
internal fun Any?.toIntList() = (this as List<Number>).map { it.toInt() }

internal fun Any.toInt() = (this as Number).toInt()

internal fun String?.nullIfBlank(): String? = this?.takeUnless { it.isBlank() }
