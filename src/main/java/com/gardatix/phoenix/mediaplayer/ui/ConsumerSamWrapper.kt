/*
 * Adapts a Kotlin lambda to an RxJava Consumer and discards whatever the lambda returns.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Consumer

internal class ConsumerSamWrapper(private val function: (Any) -> Any) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
