package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import io.reactivex.functions.BiFunction

/**
 * Wraps a Kotlin lambda so it can be used as an RxJava BiFunction.
 */
private class CustomDeviceRaiseAndLowerWithTextBiFunctionAdapter(
    private val function: (Any?, Any?) -> Any?
) : BiFunction<Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any): Any {
        // RxJava takes no null result from a BiFunction.
        return this.function(t1, t2)!!
    }
}
