/*
 * Adapts an untyped five-argument lambda to RxJava's Function5, forwarding all five arguments in
 * their given order and returning the lambda's result unchanged.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function5

class SamFunction5(private val function: (Any, Any, Any, Any, Any) -> Any) : Function5<Any, Any, Any, Any, Any, Any> {
    override fun apply(
            t1: Any,
            t2: Any,
            t3: Any,
            t4: Any,
            t5: Any
    ) = function.invoke(t1, t2, t3, t4, t5)
}
