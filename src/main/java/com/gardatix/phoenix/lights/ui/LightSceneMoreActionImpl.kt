/*
 * Builds one lighting-scenes category of menu entries for a room and asks the main router to show
 * it. The create, edit and reorder entries each dispatch their own navigation call with the room
 * id when tapped. When the scene limit is reached, the create entry is disabled with an empty
 * handler. In that case the menu is also shown with an info bar carrying the max-scenes message.
 */
package com.gardatix.phoenix.lights.ui

import com.gardatix.phoenix.lights.R
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import com.gardatix.phoenix.translations.CommonTranslations

class LightSceneMoreActionImpl(
    private val routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>,
    private val commonTranslations: CommonTranslations,
    private val scenesTranslationsImpl: ScenesTranslations
) : LightSceneMoreAction {

    override fun invoke(roomId: Int, isMaxLightScenesReached: Boolean) {
        // Array with a single category, whose entries are passed to the router in the order
        // create, edit, reorder.
        val moreActionsList = arrayOf(
            FeatureMoreCategory(
                commonTranslations.lightingScenes(),
                listOf(
                    if (isMaxLightScenesReached) {
                        // Keeps the create entry in the list but gives it a no-op handler, so
                        // tapping it never navigates.
                        FeatureMoreAction.DisabledRightIconFeatureMoreAction(
                            scenesTranslationsImpl.createNew(),
                            R.drawable.ic_chevron_right
                        ) { }
                    } else {
                        FeatureMoreAction.RightIconFeatureMoreAction(
                            scenesTranslationsImpl.createNew(),
                            R.drawable.ic_chevron_right
                        ) {
                            routingActionsDispatcher.dispatch { showCreateNewLightScene(roomId) }
                        }
                    },
                    FeatureMoreAction.RightIconFeatureMoreAction(
                        scenesTranslationsImpl.edit(),
                        R.drawable.ic_chevron_right
                    ) {
                        routingActionsDispatcher.dispatch { showEditLightScenes(roomId) }
                    },
                    FeatureMoreAction.RightIconFeatureMoreAction(
                        scenesTranslationsImpl.reorder(),
                        R.drawable.ic_chevron_right
                    ) {
                        routingActionsDispatcher.dispatch { showReorderLightScenes(roomId) }
                    }
                )
            )
        )
        // The same flag picks the presentation: at the limit, the max-scenes message is shown
        // alongside the same list of entries.
        routingActionsDispatcher.dispatch {
            if (isMaxLightScenesReached) {
                showFeatureMoreWithInfoBar(
                    moreActionsList,
                    scenesTranslationsImpl.maxLightScenesReached()
                )
            } else {
                showFeatureMore(moreActionsList)
            }
        }
    }
}
