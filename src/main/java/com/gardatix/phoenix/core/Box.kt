/*
 * Mutable nullable slot where null means empty. set returns the box for chaining, put accepts null
 * to clear it, and take reads then clears.
 */
package com.gardatix.phoenix.core

/**
 * As a data class, equality compares the current value, so it changes as the box is filled or
 * emptied.
 */
data class Box<T> constructor(private var value: T?) {
    fun set(value: T) = apply { this.value = value }

    fun hasValue(): Boolean {
        return value != null
    }

    val isEmpty: Boolean
        get() {
            return value == null
        }

    fun put(value: T?) {
        this.value = value
    }

    // Returns the current value and leaves the box empty.
    fun take(): T? {
        return value.also { value = null }
    }

    companion object {
        fun <T> empty() = Box<T>(null)
        fun <T> withInitialValue(t: T) = Box(t)
    }
}
