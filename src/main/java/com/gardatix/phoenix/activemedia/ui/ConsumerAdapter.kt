/*
 * Wraps a one-argument Kotlin lambda as an RxJava Consumer and discards its result.
 */
package com.gardatix.phoenix.activemedia.ui

import io.reactivex.functions.Consumer

private class ConsumerAdapter(private val function: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
