package com.gardatix.phoenix.core.extension

/**
 * False for an empty collection, unlike all().
 */
fun <T> Iterable<T>.hasItemsAndAll(predicate: (T) -> Boolean): Boolean = any() && all(predicate)

/**
 * True for an empty collection, unlike any().
 */
fun <T> Iterable<T>.hasNothingOrAny(predicate: (T) -> Boolean): Boolean = !any() || any(predicate)

fun <T> Collection<T>.hasSingleElement(): Boolean = size == 1

/**
 * Every element is kept, empty ones too, e.g. ["On,", ""] joined with " " gives "On, ".
 */
fun <T> Iterable<T>.joinWith(separator: String, transform: ((T) -> CharSequence)? = null): String =
    joinToString(separator, transform = transform)

fun <T> Array<out T>.joinWith(separator: String): String = joinToString(separator)

fun joinWith(vararg args: String, separator: String): String = args.joinWith(separator)

/**
 * The values from start to end, each step added to the one before; the end is included when
 * reached.
 */
infix fun ClosedFloatingPointRange<Double>.step(step: Double): List<Double> {
    require(step > 0) { "Step must be positive, was: $step." }
    val values = mutableListOf<Double>()
    var value = start
    while (value <= endInclusive) {
        values.add(value)
        value += step
    }
    return values
}
