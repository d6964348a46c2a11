/*
 * Builds an AdjustVolume for Koin by resolving ExecutePreferredMediaAction, AdjustGroupVolume and
 * AdjustRoomVolume from the calling scope and passing them positionally in that order.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.AdjustVolume
import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediagrouplib.usecase.AdjustGroupVolume
import com.gardatix.phoenix.mediaroomlib.usecase.AdjustRoomVolume

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [AdjustVolume] for the Koin module in MediaCompositeLibModule.
 */
internal object AdjustVolumeDefinition : Function2<Scope, DefinitionParameters, AdjustVolume> {
    /**
     * The parameters go unused, and Koin's scope.get throws if any of the three types is not
     * registered.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdjustVolume =
        AdjustVolume(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<AdjustGroupVolume>(),
            scope.get<AdjustRoomVolume>()
        )
}
