/*
 * Koin definition function that builds the do-not-disturb property storage from the Android
 * application held in the resolving scope.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.DoNotDistrubPropertyStorageImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DoNotDisturbStorageDefinition :
    Function2<Scope, DefinitionParameters, DoNotDistrubPropertyStorageImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): DoNotDistrubPropertyStorageImpl {
        // Fails unless Koin was started with an Android context.
        val application = scope.androidApplication()
        return DoNotDistrubPropertyStorageImpl(application)
    }
}
