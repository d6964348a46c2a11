package com.gardatix.phoenix.addaccount.ui

import io.reactivex.functions.Consumer

internal class AddAccountPresenterConsumer(private val function: (Any?) -> Any) : Consumer<Any?> {

    /**
     * Whatever the lambda returns is discarded.
     */
    override fun accept(p0: Any?) {
        function.invoke(p0)
    }
}
