package com.gardatix.phoenix.mediasourcelib.source

import io.reactivex.functions.Function

// Wraps a Kotlin function so it can be passed where RxJava expects a Function.
internal class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    /**
     * Passes the input straight through and returns the result unchanged, null included.
     */
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
