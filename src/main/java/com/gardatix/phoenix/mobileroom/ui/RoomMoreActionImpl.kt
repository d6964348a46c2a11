/*
 * Builds a room's "more" menu and asks the mobile router to show it. Each call creates one
 * category titled with the room label, holding two icon actions: rename and change image. Rename
 * routes to showRenameRoom through the dispatcher. Change image calls the image option dialog
 * action directly with the same key, without going through the router.
 */
package com.gardatix.phoenix.mobileroom.ui

import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.action.ChangeImageOptionDialogAction
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction.IconFeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.roomlib.translations.RoomsTranslations
import com.gardatix.phoenix.roomskeleton.R
import com.gardatix.phoenix.roomskeleton.ui.RoomMoreAction
import com.gardatix.phoenix.translations.CommonTranslations

class RoomMoreActionImpl(
    private val routingActionsDispatcher: RoutingActionsDispatcher<MobileRouter>,
    private val commonTranslations: CommonTranslations,
    private val roomsTranslations: RoomsTranslations,
    private val changeImageOptionDialogAction: ChangeImageOptionDialogAction
) : RoomMoreAction {
    override fun invoke(roomId: Int, imageKey: String) {
        val categories = arrayOf(
            FeatureMoreCategory(
                title = commonTranslations.room(),
                actions = listOf(
                    IconFeatureMoreAction(
                        title = roomsTranslations.renameRoom(),
                        iconRes = R.drawable.ic_edit_pencil
                    ) {
                        // This lambda captures roomId from the invoke call, so a menu built for
                        // one room always renames that room.
                        routingActionsDispatcher.dispatch { showRenameRoom(roomId) }
                    },
                    IconFeatureMoreAction(
                        title = commonTranslations.changeImage(),
                        iconRes = R.drawable.ic_change_image
                    ) {
                        // The image key passed in is reused unchanged, and isSquareImage is always
                        // false on this path.
                        changeImageOptionDialogAction(imageKey, isSquareImage = false)
                    }
                )
            )
        )
        // The whole menu is built before dispatch. Inside the block, showFeatureMore resolves
        // against the MobileRouter receiver the dispatcher supplies.
        routingActionsDispatcher.dispatch { showFeatureMore(categories) }
    }
}
