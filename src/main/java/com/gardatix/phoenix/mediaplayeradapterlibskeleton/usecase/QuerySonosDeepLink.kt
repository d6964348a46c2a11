/*
 * Forwards an Int parameter to the repository's sonosDeeplinkUrl and returns that Flowable
 * unchanged, with no mapping or filtering done here.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.SonosDeepLinkUrl
import io.reactivex.Flowable

private const val SONOS_DEEP_LINK_IDENTIFIER = "sonos"

/** Triggers querying of Sonos api deeplink */
class QuerySonosDeepLink(private val mediaPlayerAdapterRepository: MediaPlayerAdapterRepository) :
    QueryUseCaseWithParam<Int, SonosDeepLinkUrl> {
    /**
     * Each call hands param straight to the repository.
     */
    override fun invoke(param: Int): Flowable<SonosDeepLinkUrl> =
        mediaPlayerAdapterRepository.sonosDeeplinkUrl(param)
}
