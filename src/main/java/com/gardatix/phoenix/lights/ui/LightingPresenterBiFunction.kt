/*
 * Adapts a two-argument Kotlin function to RxJava's BiFunction, requiring a non-null result.
 */
package com.gardatix.phoenix.lights.ui

import io.reactivex.functions.BiFunction

internal class LightingPresenterBiFunction(val function: (Any?, Any?) -> Any?) : BiFunction<Any?, Any?, Any?> {
    override fun apply(t1: Any, t2: Any): Any {
        // RxJava takes no null result.
        return function.invoke(t1, t2)!!
    }
}
