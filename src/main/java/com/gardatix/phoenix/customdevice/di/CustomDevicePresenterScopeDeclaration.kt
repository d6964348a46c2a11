/*
 * Registers the presenter as scoped, so each scope reuses one instance built by the presenter
 * factory.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.ui.CustomDeviceContract
import org.koin.dsl.ScopeSet

internal object CustomDevicePresenterScopeDeclaration : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.scoped<CustomDeviceContract.Presenter> { CustomDevicePresenterFactory.run { create(it) } }
    }
}
