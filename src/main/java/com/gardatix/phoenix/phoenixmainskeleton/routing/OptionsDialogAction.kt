/*
 * Shows an options dialog as a back stack step, carrying the OptionsDialog model to the fragment
 * through this action. The tag comes from OptionsDialogContract.BACK_STACK_TAG rather than a
 * literal, so other code can refer to the same entry through that constant.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogContract
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class OptionsDialogAction(
    val router: MainRouterImpl<*, *, *>,
    val optionsDialog: OptionsDialog,
) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                OptionsDialogContract.BACK_STACK_TAG,
                OptionsDialogTransaction(this)
        )
    }
}
