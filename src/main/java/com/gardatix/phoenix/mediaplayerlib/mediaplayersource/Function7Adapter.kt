/*
 * Bridges a Kotlin seven-argument function to RxJava's Function7; `!!` throws NullPointerException
 * when the wrapped function returns null, which RxJava 2 rejects.
 */
package com.gardatix.phoenix.mediaplayerlib.mediaplayersource

import io.reactivex.functions.Function7

internal class Function7Adapter(private val function: kotlin.Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>) :
    Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Any, t6: Any, t7: Any): Any =
        function.invoke(t1, t2, t3, t4, t5, t6, t7)!!
}
