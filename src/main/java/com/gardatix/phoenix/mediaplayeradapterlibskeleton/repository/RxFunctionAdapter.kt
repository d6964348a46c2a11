/*
 * Wraps a Kotlin lambda as an RxJava Function, so the lambda can be passed to Rx operators.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import io.reactivex.functions.Function

internal class RxFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {
    override fun apply(value: Any): Any? {
        return function.invoke(value)
    }
}
