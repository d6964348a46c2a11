/*
 * Adapts an untyped one-argument function to return Completable?, casting each result; a non-null,
 * non-Completable result throws ClassCastException.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import io.reactivex.Completable

internal class CompletableFunctionWrapper(private val function: (Any?) -> Any?) : (Any?) -> Completable? {

    override fun invoke(p1: Any?): Completable? {
        return function(p1) as Completable?
    }

}
