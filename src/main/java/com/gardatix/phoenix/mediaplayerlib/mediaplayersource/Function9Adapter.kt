/*
 * Bridges a Kotlin nine-argument function to RxJava's Function9 by passing all nine arguments
 * straight through; `!!` throws NullPointerException when the wrapped function returns null, which
 * RxJava 2 rejects.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import io.reactivex.functions.Function9

internal class Function9Adapter(private val function: kotlin.Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>) :
    Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    override fun apply(
        t1: Any,
        t2: Any,
        t3: Any,
        t4: Any,
        t5: Any,
        t6: Any,
        t7: Any,
        t8: Any,
        t9: Any
    ): Any =
        function.invoke(t1, t2, t3, t4, t5, t6, t7, t8, t9)!!
}
