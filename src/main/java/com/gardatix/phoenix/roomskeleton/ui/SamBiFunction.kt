/*
 * Adapts an untyped two-argument lambda to RxJava's BiFunction and returns the lambda's result.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.BiFunction

class SamBiFunction(private val function: (Any, Any) -> Any) : BiFunction<Any, Any, Any> {
    override fun apply(t1: Any, t2: Any) = function.invoke(t1, t2)
}
