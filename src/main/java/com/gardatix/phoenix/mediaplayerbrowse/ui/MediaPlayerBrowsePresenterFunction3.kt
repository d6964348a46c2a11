/*
 * Adapts a three-argument Kotlin lambda to RxJava's Function3; apply forwards all three arguments
 * and returns the result.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import io.reactivex.functions.Function3

private class MediaPlayerBrowsePresenterFunction3<T : Any, U : Any, V : Any, R : Any>(
        private val function: (T, U, V) -> R) : Function3<T, U, V, R> {
    override fun apply(t: T, u: U, v: V) =
            function.invoke(t, u, v)
}
