/*
 * Koin definition that builds ScenesSourceImpl from five positional dependencies, so argument
 * order must match its constructor.
 */
package com.gardatix.phoenix.sceneslib.di

import com.gardatix.phoenix.sceneslib.source.ScenesSourceImpl
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

internal val ScenesSourceDefinition: Definition<ScenesSourceImpl> = { _ ->
    ScenesSourceImpl(
        get(),
        get(),
        get(named("Pyng event dispatcher")),
        get(named("Pyng ready publisher")),
        get()
    )
}
