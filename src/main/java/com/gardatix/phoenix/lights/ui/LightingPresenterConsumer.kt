/*
 * Adapts a one-argument Kotlin function to RxJava's Consumer and ignores its result.
 */
package com.gardatix.phoenix.lights.ui

import io.reactivex.functions.Consumer

internal class LightingPresenterConsumer(
    val function: (Any?) -> Any?
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
