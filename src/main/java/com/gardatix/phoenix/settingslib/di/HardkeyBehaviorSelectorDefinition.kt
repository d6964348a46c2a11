/*
 * Koin definition function that builds the hardkey behavior selector, passing it the Android
 * application taken from the resolving scope.
 */
package com.gardatix.phoenix.settingslib.di

import com.gardatix.phoenix.settingslib.source.HardkeyBehaviorSelectorImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object HardkeyBehaviorSelectorDefinition : Function2<Scope, DefinitionParameters, HardkeyBehaviorSelectorImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): HardkeyBehaviorSelectorImpl {
        // Fails unless Koin was started with an Android context.
        val application =
            scope.androidApplication()
        return HardkeyBehaviorSelectorImpl(application)
    }
}
