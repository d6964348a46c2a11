/*
 * Adapts an untyped three-argument lambda to RxJava's Function3, passing the arguments in order
 * and returning the result.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function3

class SamFunction3(private val function: (Any, Any, Any) -> Any) : Function3<Any, Any, Any, Any> {
    override fun apply(
            t1: Any,
            t2: Any,
            t3: Any
    ) = function.invoke(t1, t2, t3)
}
