package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.alerts.confirmation.CustomDeviceConfirmationContract
import org.koin.dsl.ScopeSet

@Suppress("AnonymousFunctionWithTooManyLines")
internal object CustomDeviceConfirmationPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.run {
            // Scoped binding: within one Koin scope, every request gets the same presenter from
            // CustomDeviceConfirmationPresenterFactory.
            scoped<CustomDeviceConfirmationContract.Presenter>(definition = CustomDeviceConfirmationPresenterFactory)
        }
    }
}
