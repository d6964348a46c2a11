/*
 * Registers Koin definitions for the more-features screen: a new adapter built from
 * caller-supplied parameters on each request, and a presenter kept once per named view scope.
 */
package com.gardatix.phoenix.featuremore.di

import android.view.LayoutInflater
import com.gardatix.phoenix.featuremore.ui.FeatureMoreAdapter
import com.gardatix.phoenix.featuremore.ui.FeatureMoreContract
import com.gardatix.phoenix.featuremore.ui.FeatureMorePresenter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val FEATURE_MORE_VIEW_SCOPE = "Feature more view scope"

val featureMoreModule = module {
    factory { (layoutInflater: LayoutInflater, onCategoryClick: (() -> Unit) -> Unit) ->
        FeatureMoreAdapter(layoutInflater, onCategoryClick)
    }

    scope(named(FEATURE_MORE_VIEW_SCOPE)) {
        scoped<FeatureMoreContract.Presenter> { (categories: Array<FeatureMoreCategory>) ->
            FeatureMorePresenter(categories).apply {
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher"))
                // The schedulers and dispatcher are assigned before start(), so the presenter
                // already has them when the scope first returns it; later requests in the same
                // scope reuse that instance and ignore any new categories passed.
                start()
            }
        }
    }
}
