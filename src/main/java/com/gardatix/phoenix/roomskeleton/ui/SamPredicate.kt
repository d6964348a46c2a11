/*
 * Adapts a lambda to RxJava's Predicate by casting its result to Boolean, so any other result
 * throws ClassCastException.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Predicate

class SamPredicate(private val function: (Any) -> Any) : Predicate<Any> {
    override fun test(t: Any) = function.invoke(t) as Boolean
}
