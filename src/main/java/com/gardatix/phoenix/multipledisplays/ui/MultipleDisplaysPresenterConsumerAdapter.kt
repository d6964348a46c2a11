/*
 * Wraps a Kotlin lambda as an RxJava Consumer and discards its result.
 */
package com.gardatix.phoenix.multipledisplays.ui

import io.reactivex.functions.Consumer

class MultipleDisplaysPresenterConsumerAdapter(private val function: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
