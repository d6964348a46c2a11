/*
 * Wraps a six-argument Kotlin lambda as an RxJava Function6, so it can be passed where a Function6
 * is expected, for example as a combineLatest combiner.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import io.reactivex.functions.Function6

internal class Function6Adapter<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, T6 : Any, R : Any>(
    private val function: (T1, T2, T3, T4, T5, T6) -> R
) : Function6<T1, T2, T3, T4, T5, T6, R> {
    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5, t6: T6): R {
        return function(t1, t2, t3, t4, t5, t6)
    }
}
