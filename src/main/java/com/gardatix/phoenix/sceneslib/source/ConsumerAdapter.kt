/*
 * Wraps a Kotlin lambda as an RxJava Consumer, discarding the lambda's result.
 */
package com.gardatix.phoenix.sceneslib.source

import io.reactivex.functions.Consumer

internal class ConsumerAdapter(private val function: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function.invoke(t)
    }

}
