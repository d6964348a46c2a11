/*
 * Turns an enabled flag into a stream that tells whether the active media source has a Sonos deep
 * link.
 */
package com.gardatix.phoenix.mediaplayer.ui

import com.gardatix.phoenix.core.extension.isNotNull
import io.reactivex.Flowable
import io.reactivex.functions.Function

internal class SonosDeepLinkStateMapper(private val presenter: MediaPlayerPresenter) :
    Function<Boolean, Flowable<Boolean>> {
    override fun apply(enabled: Boolean): Flowable<Boolean> {
        return if (enabled) {
            // switchMap drops the query for the previous source whenever the active id changes.
            // When the flag is disabled, a single false is emitted.
            presenter.activeMediaSourceId.switchMap { mediaSourceId ->
                presenter.querySonosDeepLink(mediaSourceId)
                    .map { it.sonosDeepLink.isNotNull() }
            }
        } else Flowable.just(false)
    }
}
