/*
 * Adapts a Kotlin two-argument function to RxJava's BiFunction interface so it can be passed to
 * RxJava operators, with apply forwarding both arguments unchanged.
 */
package com.gardatix.phoenix.customdevice.ui

import io.reactivex.functions.BiFunction
import kotlin.jvm.functions.Function2

internal class BiFunctionWrapper(private val function: Function2<Any, Any, Any>) :
        BiFunction<Any, Any, Any> {
    override fun apply(o: Any, o2: Any): Any = function.invoke(o, o2)
}
