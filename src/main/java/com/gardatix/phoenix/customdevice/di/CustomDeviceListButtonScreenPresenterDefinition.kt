/*
 * Registers the list-button screen factory as a scoped Koin definition under the contract's
 * Presenter type, so each scope holds one instance.
 */
package com.gardatix.phoenix.customdevice.di

import com.gardatix.phoenix.customdevice.components.listbuttonscreen.CustomDeviceListButtonScreenContract
import org.koin.dsl.ScopeSet

internal object CustomDeviceListButtonScreenPresenterDefinition : (ScopeSet) -> Unit {
    override fun invoke(scopeSet: ScopeSet) {
        scopeSet.run {
            scoped<CustomDeviceListButtonScreenContract.Presenter>(definition = CustomDeviceListButtonScreenPresenterFactory)
        }
    }
}
