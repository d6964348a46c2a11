/*
 * A routing action, run with the router, that opens source selection for the given media and type.
 * It wraps the MediaId in a NavigationMediaId and marks the active media view as the origin.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

internal class ShowSourceSelectionRoute(private val mediaId: MediaId, private val mediaType: MediaType) : (MainRouter) -> Unit {

    override fun invoke(router: MainRouter) {
        router.showSourceSelection(NavigationMediaId(mediaId), mediaType, ScreenOrigin.ACTIVE_MEDIA_VIEW)
    }
}
