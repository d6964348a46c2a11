/*
 * A copy of the lambda-to-Consumer wrapper visible only in this file; the lambda's return value is
 * dropped.
 */
package com.gardatix.phoenix.multipledisplays.ui

import io.reactivex.functions.Consumer

private class MultipleDisplaysPresenterPrivateConsumerAdapter(private val function: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(t: Any?) {
        function.invoke(t)
    }
}
