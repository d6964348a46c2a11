/*
 * Wraps a two-argument Kotlin lambda as an RxJava BiFunction, forwarding both arguments and
 * returning its result.
 */
package com.gardatix.phoenix.addaccount.ui

import io.reactivex.functions.BiFunction

class AddAccountPresenterBiFunction(private val function: (t1: Any?, t2: Any?) -> Any) :
    BiFunction<Any, Any, Any> {

    override fun apply(
        t1: Any,
        t2: Any
    ): Any = function.invoke(t1, t2)

}
