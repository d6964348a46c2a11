/*
 * Adapts a Kotlin function over Any? to RxJava's Function interface, passing each value through
 * and returning the result.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import io.reactivex.functions.Function

internal class ReactivexFunctionAdapter(private val function: (Any?) -> Any?) : Function<Any?, Any?> {

    override fun apply(t: Any) : Any? = function(t)

}
