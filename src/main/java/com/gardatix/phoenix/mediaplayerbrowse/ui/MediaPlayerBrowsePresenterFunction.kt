/*
 * Adapts a Kotlin (T) -> R lambda to RxJava's Function; apply returns the lambda's result.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import io.reactivex.functions.Function

private class MediaPlayerBrowsePresenterFunction<T : Any, R : Any>(
        private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R =
            function.invoke(t)
}
