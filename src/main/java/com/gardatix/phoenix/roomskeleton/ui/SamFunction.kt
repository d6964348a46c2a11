/*
 * Adapts an untyped one-argument lambda to RxJava's Function and returns its result.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function

class SamFunction(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(t: Any) = function.invoke(t)
}
