/*
 * Wraps a Kotlin lambda as an RxJava Consumer, passing each accepted value through unchanged.
 */
package com.gardatix.phoenix.providersignin.ui

import io.reactivex.functions.Consumer

internal class ProviderSignInPresenterConsumer(private val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(source: Any?) = function(source)
}
