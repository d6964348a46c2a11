/*
 * Wraps a Kotlin lambda as an RxJava Function, passing the lambda's result downstream.
 */
package com.gardatix.phoenix.sceneslib.source

import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any): Any? =
            function(t)

}
