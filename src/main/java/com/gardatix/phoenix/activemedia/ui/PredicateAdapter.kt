/*
 * Wraps a lambda as an RxJava Predicate and casts its result to Boolean.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Predicate

private class PredicateAdapter(private val function: (Any?) -> Any?) : Predicate<Any?> {

    override fun test(t: Any): Boolean = function(t) as Boolean
}
