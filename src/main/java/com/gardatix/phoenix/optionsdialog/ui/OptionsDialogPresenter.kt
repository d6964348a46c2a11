/*
 * Turns an optional OptionsDialog into the rows of the options list and routes closing. With
 * options present, the initial state holds the built rows. Without them, the state is empty and
 * onStart closes the dialog through the router. Button actions reach the presenter as lambdas and
 * run unchanged in executeAction.
 */
package com.gardatix.phoenix.optionsdialog.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class OptionsDialogPresenter(
    private val optionsDialog: OptionsDialog?
) : BasePresenter<OptionsDialogContract.View, OptionsDialogViewState, MainRouter>(), OptionsDialogContract.Presenter {

    override fun initialViewState(): OptionsDialogViewState =
        if (optionsDialog != null) OptionsDialogViewState(toViewModels(optionsDialog)) else OptionsDialogViewState(
            listOf()
        )

    override fun onStart() {
        if (optionsDialog.isNull()) {
            dispatchRoutingAction { it.closeOptionsDialog() }
        }
    }

    override fun executeAction(action: () -> Unit) {
        action.invoke()
    }

    /**
     * Example: a title and two buttons give title, divider, button, divider, button, divider, and
     * dropping the last divider leaves five rows. No title and no buttons give an empty list.
     */
    private fun toViewModels(optionsDialog: OptionsDialog): List<OptionsDialogViewModel> {
        val viewModels = mutableListOf<OptionsDialogViewModel>()

        optionsDialog.title?.let { title ->
            viewModels.add(OptionsDialogViewModel.OptionsDialogTitleViewModel(title))
            viewModels.add(OptionsDialogViewModel.OptionsDialogDividerViewModel)
        }

        optionsDialog.buttons.forEachIndexed { _, button ->
            viewModels.add(OptionsDialogViewModel.OptionsDialogActionViewModel(button))
            viewModels.add(OptionsDialogViewModel.OptionsDialogDividerViewModel)
        }
        // Drop the trailing divider
        if (viewModels.isNotEmpty()) {
            viewModels.removeAt(viewModels.size - 1)
        }

        return viewModels
    }

    override fun back() {
        dispatchRoutingAction { it.closeOptionsDialog() }
    }
}
