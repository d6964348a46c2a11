/*
 * Wraps a Kotlin two-argument function as an RxJava BiFunction; `!!` throws if it returns null.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import io.reactivex.functions.BiFunction

internal class BiFunctionAdapter(private val function: Function2<Any?, Any?, Any?>) : BiFunction<Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any): Any = function.invoke(t1, t2)!!
}
