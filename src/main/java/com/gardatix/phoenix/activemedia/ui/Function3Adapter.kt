/*
 * Wraps a three-argument Kotlin lambda over Any as an RxJava Function3 and forwards the arguments
 * unchanged.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Function3

class Function3Adapter(private val function: (Any, Any, Any) -> Any) : Function3<Any, Any, Any, Any> {

    override fun apply(t1: Any, t2: Any, t3: Any): Any = function(t1, t2, t3)
}
