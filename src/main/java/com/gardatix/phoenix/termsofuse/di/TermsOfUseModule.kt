/*
 * Wires terms-of-use into Koin: a presenter created per named scope instance, configured and
 * started on creation, plus a singleton string provider.
 */
package com.gardatix.phoenix.termsofuse.di

import com.gardatix.phoenix.termsofuse.resources.TermsOfUseResources
import com.gardatix.phoenix.termsofuse.resources.TermsOfUseResourcesImpl
import com.gardatix.phoenix.termsofuse.ui.TermsOfUseContract
import com.gardatix.phoenix.termsofuse.ui.TermsOfUsePresenter
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val TERMS_OF_USE_SCOPE = "Terms of use scope"

val termsOfUseModule: Module = module {
    scope(named(TERMS_OF_USE_SCOPE)) {
        scoped<TermsOfUseContract.Presenter> {
            TermsOfUsePresenter(
                get(),
                get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                this.routingActionsDispatcher = get(named("Main router dispatcher"))
                // Called last, so the schedulers and dispatcher are already set when the presenter
                // starts.
                start()
            }
        }
    }
    // One instance for the whole container; the Resources it needs must be resolvable there.
    single<TermsOfUseResources> { TermsOfUseResourcesImpl(get()) }
}
