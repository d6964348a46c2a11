/*
 * Adapts an untyped four-argument lambda to RxJava's Function4, forwarding the arguments in their
 * given order and returning the lambda's result.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function4

class SamFunction4(private val function: (Any, Any, Any, Any) -> Any) : Function4<Any, Any, Any, Any, Any> {
    override fun apply(
            t1: Any,
            t2: Any,
            t3: Any,
            t4: Any
    ) = function.invoke(t1, t2, t3, t4)
}
