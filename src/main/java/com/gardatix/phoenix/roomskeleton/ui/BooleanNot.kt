/*
 * Wraps Boolean negation as a function object: true maps to false.
 */
package com.gardatix.phoenix.roomskeleton.ui

internal class BooleanNot : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = !value
}
