/*
 * Wraps a Kotlin lambda as an RxJava Predicate that returns its result for each tested value.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import io.reactivex.functions.Predicate

internal class PredicateAdapter<T : Any>(private val function: (T) -> Boolean) : Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }
}
