/*
 * Adapts a Kotlin lambda to an RxJava Function and returns its result.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Function

internal class FunctionSamWrapper(private val function: (Any) -> Any) : Function<Any, Any> {
    override fun apply(t: Any) = function(t)
}
