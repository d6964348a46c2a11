/*
 * Pushes the source selection screen for a media item: the action adds a SourceSelectionFragment
 * built from mediaId, mediaType and origin to the router's content container, with bottom slide
 * enter and exit animations, in a transaction kept on the back stack.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.sourceselection.ui.SourceSelectionFragment

internal class ShowSourceSelectionAction(
    private val router: MainRouterImpl<*, *, *>,
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType,
    private val origin: ScreenOrigin
) : () -> Unit {
    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack("SourceSelectionBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            with(router) {
                            // The fragment tag here is "SourceSelection", not the full class name
                            // that the other actions use as their tag.
                            add(
                                CONTENT_CONTAINER_ID,
                                SourceSelectionFragment.newInstance(mediaId, mediaType, origin),
                                "SourceSelection"
                            )
                        }
        }
    }
}
