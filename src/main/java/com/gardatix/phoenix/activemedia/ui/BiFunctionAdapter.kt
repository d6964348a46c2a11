/*
 * Wraps a two-argument Kotlin lambda over Any as an RxJava BiFunction.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.BiFunction

class BiFunctionAdapter(private val function: (Any, Any) -> Any) : BiFunction<Any, Any, Any> {

    override fun apply(t1: Any, t2: Any): Any = function(t1, t2)
}
