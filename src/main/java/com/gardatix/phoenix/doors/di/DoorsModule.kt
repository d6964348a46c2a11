package com.gardatix.phoenix.doors.di

import com.gardatix.phoenix.doors.ui.DoorsAdapter
import com.gardatix.phoenix.doors.ui.DoorsContract
import com.gardatix.phoenix.doors.ui.DoorsPresenter

import org.koin.core.qualifier.named
import org.koin.dsl.module

const val DOORS_UI_SCOPE = "Doors UI scope"

val doorsUiModule = module {

    // Scoped means one presenter per open scope instance, and callers must open the scope under
    // this exact name to resolve it.
    scope(named(DOORS_UI_SCOPE)){
        // Door type and room id are passed in as definition parameters
        scoped<DoorsContract.Presenter> { params ->
            DoorsPresenter(params[0], params[1], get(), get(), get(), get(), get(), get(), get(), get(), get(), get()).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // start() runs last so the schedulers and dispatcher above are already assigned
                // when it runs.
                start()
            }
        }
    }

    // Layout inflater and click callback are passed in as definition parameters
    factory { params ->
        DoorsAdapter(
                layoutInflater = params[0],
                onClickListener = params[1],
                doorsLibResources = get()
        )
    }

}
