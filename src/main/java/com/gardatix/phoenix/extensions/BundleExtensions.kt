/*
 * Typed Bundle getters that throw IllegalStateException through check when the key is absent. Only
 * the key's presence is checked, so a present key holding null or another type still goes to the
 * plain getter.
 */
package com.gardatix.phoenix.extensions

import android.os.Bundle
import android.os.Parcelable

fun Bundle.getIntOrThrow(key: String): Int {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    return getInt(key)
}

fun Bundle.getLongOrThrow(key: String): Long {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    return getLong(key)
}

fun Bundle.getSerializableOrThrow(key: String): Any {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    // A key stored with a null value fails this cast with an exception instead of returning null.
    return getSerializable(key) as Any
}

fun Bundle.getBooleanOrThrow(key: String): Boolean {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    return getBoolean(key)
}

/**
 * Only the key's presence is checked, so a key stored with a null value still returns null
 * (for a nullable [T]).
 */
@Suppress("UNCHECKED_CAST")
fun <T : Parcelable?> Bundle.getParcelableOrThrow(key: String): T {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    return getParcelable<Parcelable>(key) as T
}

inline fun <reified T : Parcelable> Bundle.getParcelableArrayOrThrow(key: String): Array<T>? {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    // Elements that are not T are dropped rather than failing, so the result can be shorter than
    // the stored array; a missing array value gives null.
    return getParcelableArray(key)?.filterIsInstance<T>()?.toTypedArray()
}

fun Bundle.getStringOrThrow(key: String): String? {
    check(containsKey(key)) { "Key $key is missing in the bundle!" }
    return getString(key)
}
