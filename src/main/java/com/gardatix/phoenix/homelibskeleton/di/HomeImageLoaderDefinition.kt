/*
 * Builds HomeImageLoader for Koin from two image-query use cases, the Android context, a
 * progress-drawable factory and two named schedulers, all resolved from the same scope on each
 * invocation.
 */
package com.gardatix.phoenix.homelibskeleton.di

import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageLoader
import com.gardatix.phoenix.homelibskeleton.usecase.QueryLocalHomeImage
import com.gardatix.phoenix.homelibskeleton.usecase.QueryPyngHomeImage

import io.reactivex.Scheduler

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object HomeImageLoaderDefinition :
    Function2<Scope, DefinitionParameters, HomeImageLoader> {
    /**
     * androidContext() needs a context supplied at Koin startup. Both schedulers share one type,
     * so only position tells them apart: MAIN must precede BACKGROUND, and swapping them still
     * compiles.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): HomeImageLoader = HomeImageLoader(
        scope.get<QueryLocalHomeImage>(),
        scope.get<QueryPyngHomeImage>(),
        scope.androidContext(),
        scope.get<CircularProgressDrawableFactory>(),
        scope.get<Scheduler>(named("MAIN_SCHEDULER")),
        scope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))
    )
}
