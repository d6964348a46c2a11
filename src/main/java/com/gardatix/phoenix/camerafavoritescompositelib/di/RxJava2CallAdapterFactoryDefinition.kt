/*
 * Creates a Retrofit call adapter factory that lets service methods return RxJava 2 types, the
 * kind CameraServiceDefinition requests.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

internal val RxJava2CallAdapterFactoryDefinition:
    Scope.(DefinitionParameters) -> RxJava2CallAdapterFactory = { RxJava2CallAdapterFactory.create() }
