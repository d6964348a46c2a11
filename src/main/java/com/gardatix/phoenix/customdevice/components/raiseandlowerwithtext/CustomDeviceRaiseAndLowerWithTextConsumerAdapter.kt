/*
 * Wraps a Kotlin one-argument function as an RxJava Consumer so it can be passed where RxJava
 * expects one.
 */
package com.gardatix.phoenix.customdevice.components.raiseandlowerwithtext

import io.reactivex.functions.Consumer

private class CustomDeviceRaiseAndLowerWithTextConsumerAdapter(
    private val function: (Any?) -> Unit
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // The item is handed to the function unchanged, null included.
        this.function(t)
    }
}
