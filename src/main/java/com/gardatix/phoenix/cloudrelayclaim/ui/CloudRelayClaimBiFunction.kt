package com.gardatix.phoenix.cloudrelayclaim.ui

import io.reactivex.functions.BiFunction

/**
 * Adapts a two-argument Kotlin function to RxJava's BiFunction.
 */
private class CloudRelayClaimBiFunction(private val function: (Any?, Any?) -> Any) :
        BiFunction<Any?, Any?, Any> {

    override fun apply(o1: Any, o2: Any): Any {
        return function.invoke(o1, o2)
    }
}
