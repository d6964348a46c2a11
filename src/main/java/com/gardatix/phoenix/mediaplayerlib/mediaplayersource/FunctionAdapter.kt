/*
 * Wraps a Kotlin one-argument function as an RxJava Function, returning its result unchanged.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: Function1<Any?, Any?>) : Function<Any?, Any?> {

    override fun apply(t: Any) = function.invoke(t)
}
