/*
 * Wraps a Kotlin lambda as an RxJava Consumer and forwards each accepted value to it.
 */
package com.gardatix.phoenix.claimhomeskeleton.ui

import io.reactivex.functions.Consumer

internal class ClaimHomePresenterConsumer(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
