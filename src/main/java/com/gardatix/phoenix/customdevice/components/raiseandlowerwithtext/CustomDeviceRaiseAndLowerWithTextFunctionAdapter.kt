package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import io.reactivex.functions.Function

/**
 * Wraps a Kotlin lambda so it can be used as an RxJava Function.
 */
private class CustomDeviceRaiseAndLowerWithTextFunctionAdapter(
    private val function: (Any?) -> Any?
) : Function<Any?, Any?> {

    override fun apply(t: Any?): Any? {
        return this.function(t)
    }
}
