/*
 * Wraps a one-argument Kotlin lambda as an RxJava Consumer, calling it and discarding its result.
 */
package com.gardatix.phoenix.addaccount.ui

import io.reactivex.functions.Consumer

internal class AddAccountPresenterConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
