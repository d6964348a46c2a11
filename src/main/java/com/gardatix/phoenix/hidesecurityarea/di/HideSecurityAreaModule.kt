/*
 * Koin wiring for the hide-security-area screen: a new adapter is built on every request, while
 * the presenter is created once per named scope for a security system id and gets its six
 * constructor dependencies resolved by type.
 */
package com.gardatix.phoenix.hidesecurityarea.di

import android.view.LayoutInflater
import com.gardatix.phoenix.hidesecurityarea.ui.HideSecurityAreaAdapter
import com.gardatix.phoenix.hidesecurityarea.ui.HideSecurityAreaAdapterItemListener
import com.gardatix.phoenix.hidesecurityarea.ui.HideSecurityAreaContract
import com.gardatix.phoenix.hidesecurityarea.ui.HideSecurityAreaPresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val HIDE_SECURITY_AREA_SCOPE = "HIDE_SECURITY_AREA_SCOPE"

val hideSecurityAreaModule = module(override = false, createdAtStart = false) {

    // Callers must supply the inflater and then the listener, in this order, as parameters.
    factory { (inflater: LayoutInflater, listener: HideSecurityAreaAdapterItemListener) ->
        HideSecurityAreaAdapter(inflater, listener)
    }

    scope(named(HIDE_SECURITY_AREA_SCOPE)) {
        scoped<HideSecurityAreaContract.Presenter> { (securitySystemId: Int) ->
            HideSecurityAreaPresenter(
                securitySystemId,
                this.get(),
                this.get(),
                this.get(),
                this.get(),
                this.get(),
                this.get()
            ).apply {
                // These three properties are assigned before start runs in the same apply block,
                // so they are already set when start is called.
                mainThreadScheduler = this@scoped.get(named("MAIN_SCHEDULER"))
                backgroundScheduler = this@scoped.get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = this@scoped.get(named("Main router dispatcher"))
                start()
            }
        }
    }

}
