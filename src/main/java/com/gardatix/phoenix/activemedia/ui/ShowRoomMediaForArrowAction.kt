/*
 * Router command holding a media id and a media type. When invoked, it wraps the id in a
 * NavigationMediaId and passes it, with the type, to showRoomMediaWithTopMargin. This call is
 * identical to ShowRoomMediaForTileAction's.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class ShowRoomMediaForArrowAction(private val mediaId: MediaId,
                                          private val mediaType: MediaType) :
        ((MainRouter) -> Unit) {

    override fun invoke(it: MainRouter) {
        it.showRoomMediaWithTopMargin(NavigationMediaId(mediaId), mediaType)
    }
}
