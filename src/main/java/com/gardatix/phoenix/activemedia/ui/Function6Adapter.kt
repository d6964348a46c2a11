/*
 * Wraps a six-argument Kotlin lambda as an RxJava Function6. The !! throws if the lambda returns
 * null, because RxJava does not accept null results.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Function6

private class Function6Adapter(private val function: (Any?, Any?, Any?, Any?, Any?, Any?) -> Any?) : Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any,
        t4: Any,
        t5: Any,
        t6: Any
    ): Any = function(t1, t2, t3, t4, t5, t6)!!
}
