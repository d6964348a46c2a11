/*
 * Wraps a Kotlin lambda as an RxJava Consumer that forwards each accepted value.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import io.reactivex.functions.Consumer

internal class ConsumerAdapter<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
