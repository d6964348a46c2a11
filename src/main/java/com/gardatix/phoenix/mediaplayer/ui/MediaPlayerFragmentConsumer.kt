/*
 * Adapts a Kotlin function into an RxJava Consumer and discards the function's result.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Consumer

internal class MediaPlayerFragmentConsumer(
private val function: (Any?) -> Any?
) : Consumer<Any?> {
    override fun accept(value: Any?) { function(value) }
}
