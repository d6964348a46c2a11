/*
 * Wraps a Kotlin lambda as an RxJava Function and returns the lambda's result, even when that
 * result is null.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

import io.reactivex.functions.Function

internal class ClaimHomePresenterFunction(private val function: (Any) -> Any?) : Function<Any, Any?> {
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
