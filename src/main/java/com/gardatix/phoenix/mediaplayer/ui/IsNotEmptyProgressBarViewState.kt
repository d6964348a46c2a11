/*
 * RxJava predicate that passes any state that is not the shared EMPTY instance. It compares by
 * reference, so an equal but separately built state still passes.
 */
package com.gardatix.phoenix.mediaplayer.ui

import io.reactivex.functions.Predicate

internal object IsNotEmptyProgressBarViewState : Predicate<MediaPlayerProgressBarViewState> {
    override fun test(it: MediaPlayerProgressBarViewState) = it !== MediaPlayerProgressBarViewState.EMPTY
}
