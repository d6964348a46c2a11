/*
 * Wraps a Kotlin function as an RxJava Consumer, calling it with each item and discarding its
 * return value.
 */
package com.gardatix.phoenix.climate.ui

import io.reactivex.functions.Consumer

class ClimatePresenterConsumer(private val function: (Any?) -> Any?
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function(t)
    }
}
