/*
 * Carries out the not-compatible action by sending routing work through the dispatcher to the
 * mobile router. If the router reports SG as installed, it launches the SG app; otherwise it shows
 * a two-button popup. The popup buttons' callbacks dispatch their own router calls later, so every
 * router call happens inside a dispatch block.
 */
package com.gardatix.phoenix.mobilediscoverhome

import com.gardatix.phoenix.discoverhomeskeleton.PyngNotCompatibleAction
import com.gardatix.phoenix.mobilediscoverhome.resources.PyngNotCompatibleResources
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton

class PyngNotCompatibleActionImpl(
        private val dispatcher: RoutingActionsDispatcher<MobileRouter>,
        private val pyngNotCompatibleResources: PyngNotCompatibleResources
) : PyngNotCompatibleAction {
    override fun invoke() {
        dispatcher.dispatch {
            // The installed check runs when this action is handled, not when invoke is called.
            if (this.isSgInstalled()) {
                this.launchSgApp()
            } else {
                // The title and button labels are all read from the injected resources when the
                // popup is built.
                this.showPopupMessage(
                        PopupMessage(
                                pyngNotCompatibleResources.downloadAppTitle(),
                                PopupMessageButton.RegularPopupMessageButton(
                                        pyngNotCompatibleResources.cancel(),
                                        {
                                            // This runs only when cancel is pressed, as a separate
                                            // routing action that calls goBack.
                                            dispatcher.dispatch {
                                                this.goBack()
                                            }
                                        }
                                ),
                                PopupMessageButton.BoldPopupMessageButton(
                                        pyngNotCompatibleResources.downloadApp(),
                                        {
                                            dispatcher.dispatch {
                                                // The popup is closed first, then launchPlaystore
                                                // runs, within the same dispatch.
                                                this.closePopup()
                                                this.launchPlaystore()
                                            }
                                        }
                                )
                        )
                )
            }
        }
    }
}
