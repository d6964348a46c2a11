/*
 * Builds a RefreshableImageLoader for Koin from the Android context, two unqualified scope lookups
 * and two scheduler bindings chosen by name.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import com.gardatix.phoenix.camerafavoritescompositelib.imageloader.RefreshableImageLoader
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object RefreshableImageLoaderDefinition : (Scope, DefinitionParameters) -> RefreshableImageLoader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RefreshableImageLoader {
       // The argument order must match the constructor, with the main-scheduler binding fourth and
       // the background one fifth.
       return RefreshableImageLoader(
              scope.get(),
              scope.androidContext(),
              scope.get(),
              scope.get(named("MAIN_SCHEDULER")),
              scope.get(named("BACKGROUND_SCHEDULER"))
       )
    }
}
