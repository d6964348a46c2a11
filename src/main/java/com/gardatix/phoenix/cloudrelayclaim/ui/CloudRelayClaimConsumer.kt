package com.gardatix.phoenix.cloudrelayclaim.ui

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin function to a [Consumer].
 */
private class CloudRelayClaimConsumer(private val function: (Any?) -> Any) : Consumer<Any> {

    /**
     * The function's result is dropped, since a Consumer returns nothing.
     */
    override fun accept(data: Any) {
        function.invoke(data)
    }
}
