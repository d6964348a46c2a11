/*
 * Builds a "change image" options dialog and shows it through the routing dispatcher. The dialog
 * has camera, gallery and cancel buttons. Each button's callback sends its own routing block to
 * the same dispatcher. The two image buttons open the change-image screen for the given key with
 * the chosen source, then close the dialog.
 */
package com.gardatix.phoenix.app.action

import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.mobilephoenixnavigation.action.ChangeImageOptionDialogAction
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialogButton
import com.gardatix.phoenix.translations.CommonTranslations

class ChangeImageOptionDialogActionImpl(private val routingActionDispatcher: RoutingActionsDispatcher<MobileRouter>,
                                        private val commonTranslations: CommonTranslations) : ChangeImageOptionDialogAction {
    /**
     * The button callbacks capture imageKey and isSquareImage and pass them unchanged to
     * showChangeImage, whichever source the user picks.
     */
    override fun invoke(imageKey: String, isSquareImage: Boolean) {
        val dialog = OptionsDialog(commonTranslations.changeImage(),
                listOf(
                        OptionsDialogButton.RegularOptionsDialogButton(commonTranslations.takePhoto()) {
                            routingActionDispatcher.dispatch {
                                showChangeImage(imageKey, LocalImageSourceType.CAMERA, isSquareImage)
                                // Both steps run in one dispatch block, so the change-image screen
                                // is opened before the dialog is closed.
                                closeOptionsDialog()
                            }
                        },
                        OptionsDialogButton.RegularOptionsDialogButton(commonTranslations.chooseFromGallery()) {
                            routingActionDispatcher.dispatch {
                                showChangeImage(imageKey, LocalImageSourceType.GALLERY, isSquareImage)
                                closeOptionsDialog()
                            }
                        },
                        OptionsDialogButton.RedOptionsDialogButton(commonTranslations.cancel()) {
                            // Cancel just closes the dialog and does not open the change-image
                            // screen.
                            routingActionDispatcher.dispatch {
                                closeOptionsDialog()
                            }
                        }
                ))

        // The dialog is built first and only shown by this dispatch; its button callbacks are not
        // run here.
        routingActionDispatcher.dispatch { showOptionsDialog(dialog) }
    }
}
