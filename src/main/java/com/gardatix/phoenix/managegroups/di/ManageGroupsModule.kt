/*
 * Koin wiring for the manage-groups screen: a presenter held per MANAGE_GROUPS_SCOPE, a new
 * adapter on each request, and one shared translations instance.
 */
package com.gardatix.phoenix.managegroups.di

import android.view.LayoutInflater
import com.gardatix.phoenix.managegroups.translations.ManageGroupsTranslations
import com.gardatix.phoenix.managegroups.translations.ManageGroupsTranslationsImpl
import com.gardatix.phoenix.managegroups.ui.ManageGroupsAdapter
import com.gardatix.phoenix.managegroups.ui.ManageGroupsContract
import com.gardatix.phoenix.managegroups.ui.ManageGroupsListener
import com.gardatix.phoenix.managegroups.ui.ManageGroupsPresenter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val MANAGE_GROUPS_SCOPE = "MANAGE_GROUPS_SCOPE"

val manageGroupsModule = module {
    scope(named(MANAGE_GROUPS_SCOPE)) {
        // The navigation media id must be passed as a parameter when the presenter is resolved;
        // the other constructor arguments are resolved from Koin definitions by type.
        scoped<ManageGroupsContract.Presenter> { (navigationMediaId: NavigationMediaId) ->
            ManageGroupsPresenter(
                navigationMediaId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                // The schedulers and the dispatcher are assigned before start() so the presenter
                // already has them when it begins work.
                this.mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                this.backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                this.routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }
    }

    // Needs an inflater and a listener as parameters; each resolution builds a new adapter.
    factory { (layoutInflater: LayoutInflater, listener: ManageGroupsListener) ->
        ManageGroupsAdapter(
            layoutInflater,
            listener
        )
    }

    single<ManageGroupsTranslations> {
        ManageGroupsTranslationsImpl(get())
    }
}
