package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin lambda so it can be used as an RxJava Function.
 */
private class CustomDeviceRaiseAndLowerWithTextFunctionAdapter(
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {

    override fun apply(t: Any): Any {
        // RxJava takes no null result from a Function.
        return this.function(t)!!
    }
}
