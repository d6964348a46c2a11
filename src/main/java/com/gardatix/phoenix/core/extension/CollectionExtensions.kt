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
 * reached. The steps are added in decimal, so 0.0..1.0 step 0.1 holds 0.3 as written (not
 * 0.30000000000000004), and 0.0..0.3 step 0.1 ends with 0.3.
 */
infix fun ClosedFloatingPointRange<Double>.step(step: Double): List<Double> {
    require(step > 0) { "Step must be positive, was: $step." }
    val values = mutableListOf<Double>()
    var value = start.toBigDecimal()
    while (value <= endInclusive.toBigDecimal()) {
        values.add(value.toDouble())
        value += step.toBigDecimal()
    }
    return values
}
