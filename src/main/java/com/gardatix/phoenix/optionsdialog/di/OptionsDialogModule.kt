/*
 * Koin wiring for the options dialog. The factory builds a new adapter on each request from an
 * inflater and click callback passed as parameters. The named scope keeps one presenter per scope
 * instance, built from an OptionsDialog parameter, given its schedulers and router dispatcher from
 * the graph, and then started.
 */
package com.gardatix.phoenix.optionsdialog.di

import android.view.LayoutInflater
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogAdapter
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogContract
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogPresenter
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val OPTIONS_DIALOG_SCOPE = "Options dialog scope"

val optionsDialogModule = module {

    factory { (
            layoutInflater: LayoutInflater,
            textClickClickListener: (() -> Unit) -> Unit
    ) ->
        OptionsDialogAdapter(layoutInflater, textClickClickListener)
    }

    scope(named(OPTIONS_DIALOG_SCOPE)) {
        scoped<OptionsDialogContract.Presenter> { (optionsDialog: OptionsDialog) ->
            OptionsDialogPresenter(optionsDialog).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // start() runs last inside apply, so the presenter starts with all three fields
                // already assigned.
                start()
            }
        }
    }
}
