/*
 * Adapts a Kotlin (T) -> Unit lambda to RxJava's Consumer by forwarding accept.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import io.reactivex.functions.Consumer

private class MediaPlayerBrowsePresenterConsumer<T>(
        private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
