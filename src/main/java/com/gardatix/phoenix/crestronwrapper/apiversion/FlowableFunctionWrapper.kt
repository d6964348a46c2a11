/*
 * Adapts an untyped function to return Flowable<*>?; a non-null result that is not a Flowable
 * throws ClassCastException.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import io.reactivex.Flowable

internal class FlowableFunctionWrapper(private val function: (Any?) -> Any?) : (Any?) -> Flowable<*>? {

    override fun invoke(p1: Any?): Flowable<*>? {
        return function(p1) as Flowable<*>?
    }

}
