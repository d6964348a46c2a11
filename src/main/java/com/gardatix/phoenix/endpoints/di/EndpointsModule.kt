/*
 * Koin bindings for the endpoints screen: one presenter per endpoints scope, and a new adapter on
 * each request. The presenter gets the navigation media id from its caller, fetches its schedulers
 * and router dispatcher by name, and is started before it is returned, so callers always receive a
 * running presenter.
 */
package com.gardatix.phoenix.endpoints.di

import android.view.LayoutInflater
import com.gardatix.phoenix.endpoints.ui.EndpointsAdapter
import com.gardatix.phoenix.endpoints.ui.EndpointsContract
import com.gardatix.phoenix.endpoints.ui.EndpointsPresenter
import com.gardatix.phoenix.mediacompositelib.usecase.QueryPreferredMediaEndpoints
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import io.reactivex.Scheduler
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val ENDPOINTS_SCOPE = "Endpoints scope"

val endpointsModule: Module = module {

    scope(named(ENDPOINTS_SCOPE)) {
        scoped<EndpointsContract.Presenter> { params ->
            val navigationMediaId: NavigationMediaId = params[0]
            EndpointsPresenter(
                    navigationMediaId,
                    get<QueryPreferredMediaEndpoints>()
            ).apply {
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                // start() runs only after both schedulers and the dispatcher are set, so it can
                // rely on them.
                start()
            }
        }
    }

    factory {
        // The parameters must come in constructor order: the inflater first, then the click
        // callback.
        val layoutInflater: LayoutInflater = it[0]
        val onEndpointClickListener: (endpointId: Int) -> Unit = it[1]
        EndpointsAdapter(layoutInflater, onEndpointClickListener)
    }

}
