/*
 * Disables the connectivity label through a routing action and, unless the claim-home screen is
 * visible, shows an incorrect-password popup naming the given home. The popup's only button
 * dispatches a second routing action that rebuilds the navigation stack so it ends on that home's
 * edit screen.
 */
package com.gardatix.phoenix.mobileclaimhome.robot

import com.gardatix.phoenix.claimhomeskeleton.robot.PyngAuthenticationRobotRoutingAction
import com.gardatix.phoenix.claimhomeskeleton.translations.ClaimHomeTranslations
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.connectivitylabel.ConnectivityLabelDisabledValidator
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.translations.CommonTranslations

class PyngAuthenticationRobotRoutingActionImpl(
    private val connectivityLabelDisabledValidator: ConnectivityLabelDisabledValidator,
    private val dispatcher: RoutingActionsDispatcher<MobileRouter>,
    private val commonTranslations: CommonTranslations,
    private val translations: ClaimHomeTranslations) : PyngAuthenticationRobotRoutingAction {

    override fun invoke(home: Home) {
        dispatcher.dispatch {
            // This runs on every invoke, before the visibility check, so the label is disabled
            // even when the claim-home screen is visible and no popup is shown.
            connectivityLabelDisabledValidator.setConnectivityLabelDisabled()
            if (!this.isClaimHomeVisible()) {
                // An already open popup is closed first, so the new message replaces it.
                this.closePopup()
                val incorrectPasswordPopUp = translations.incorrectPasswordPopUp(home.friendlyNameOrLocation)
                val incorrectPasswordPopUpButton = commonTranslations.ok()

                this.showPopupMessage(
                    PopupMessage(
                        incorrectPasswordPopUp,
                        PopupMessageButton.BoldPopupMessageButton(
                            incorrectPasswordPopUpButton,
                            {
                                // Reopen the home's edit screen from the home switcher
                                dispatcher.dispatch { val router = this
                                    // This runs only when the OK button is pressed, as a separate
                                    // dispatch from the outer one; the popup is dismissed last,
                                    // after the new screens are shown.
                                    router.closeAll()
                                    router.showHomeSwitcherImmediate()
                                    router.showEditHome(home.id)
                                    router.closePopup()
                                }
                            }
                        )
                    )
                )
            }
        }
    }
}
