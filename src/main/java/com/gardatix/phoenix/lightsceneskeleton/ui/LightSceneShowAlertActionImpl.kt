/*
 * Shows a two-button confirmation popup for a light scene alert, with every router call sent
 * through the main router dispatcher. invoke builds a PopupMessage whose title and right button
 * depend on the alert type. The left button is always a cancel button that only closes the popup.
 * The right button closes the popup and then runs the caller's positiveAction.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.sceneslib.translations.ScenesTranslations
import com.gardatix.phoenix.translations.CommonTranslations

class LightSceneShowAlertActionImpl(
    private val routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>,
    private val commonTranslations: CommonTranslations,
    private val scenesTranslations: ScenesTranslations
) : LightSceneShowAlertAction {

    override fun invoke(
        alertType: LightSceneAlertType,
        positiveAction: () -> Unit
    ) {
        // closePopup is called before positiveAction inside the same dispatched block, so the
        // popup is dismissed first.
        val onRightActionClick: () -> Unit = {
            routingActionsDispatcher.dispatch {
                closePopup()
                positiveAction.invoke()
            }
        }

        val popupMessage = PopupMessage(
            title = getTitle(alertType),
            leftButton = PopupMessageButton.RegularPopupMessageButton(
                title = commonTranslations.cancel(),
                action = {
                    routingActionsDispatcher.dispatch {
                        closePopup()
                    }
                }
            ),
            rightButton = getRightButton(alertType, onRightActionClick)
        )

        // The popup appears only when the dispatcher runs this block; building popupMessage does
        // not show it.
        routingActionsDispatcher.dispatch {
            showPopupMessage(popupMessage)
        }
    }

    private fun getTitle(alertType: LightSceneAlertType): String {
        // This when has no else branch, so adding a LightSceneAlertType value fails to compile
        // until it gets a branch here and in getRightButton.
        return when (alertType) {
            LightSceneAlertType.EXIT_PROGRESS_LOST -> scenesTranslations.progressLostAlertMessage()
            LightSceneAlertType.EXIT_UNSAVED_CHANGES -> scenesTranslations.unsavedSceneAlertMessage()
        }
    }


    private fun getRightButton(alertType: LightSceneAlertType, action: () -> Unit): PopupMessageButton {
        return when (alertType) {
            // Lost progress gets a warning-styled Exit button and unsaved changes a regular Save
            // button; both run the same confirm handler.
            LightSceneAlertType.EXIT_PROGRESS_LOST -> {
                PopupMessageButton.WarningPopupMessageButton(
                    title = commonTranslations.exit(),
                    action = action
                )
            }
            LightSceneAlertType.EXIT_UNSAVED_CHANGES -> {
                PopupMessageButton.RegularPopupMessageButton(
                    title = commonTranslations.save(),
                    action = action
                )
            }
        }
    }
}
