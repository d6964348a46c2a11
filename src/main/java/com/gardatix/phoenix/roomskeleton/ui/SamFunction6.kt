/*
 * Adapts an untyped six-argument lambda to RxJava's Function6, forwarding all six arguments in
 * their given order and returning the lambda's result unchanged to the caller.
 */
package com.gardatix.phoenix.roomskeleton.ui

import io.reactivex.functions.Function6

class SamFunction6(private val function: (Any, Any, Any, Any, Any, Any) -> Any) : Function6<Any, Any, Any, Any, Any, Any, Any> {
    override fun apply(
            t1: Any,
            t2: Any,
            t3: Any,
            t4: Any,
            t5: Any,
            t6: Any
    ) = function.invoke(t1, t2, t3, t4, t5, t6)
}
