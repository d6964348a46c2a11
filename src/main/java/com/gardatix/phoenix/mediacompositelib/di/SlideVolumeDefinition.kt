/*
 * Builds a SlideVolume for Koin from ExecutePreferredMediaAction, SlideGroupVolume and
 * SlideRoomVolume, resolved from the calling scope and passed positionally in that order.
 */
package com.gardatix.phoenix.mediacompositelib.di

import com.gardatix.phoenix.mediacompositelib.usecase.ExecutePreferredMediaAction
import com.gardatix.phoenix.mediacompositelib.usecase.SlideVolume
import com.gardatix.phoenix.mediagrouplib.usecase.SlideGroupVolume
import com.gardatix.phoenix.mediaroomlib.usecase.SlideRoomVolume

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition of [SlideVolume] for the Koin module in MediaCompositeLibModule.
 */
internal object SlideVolumeDefinition : Function2<Scope, DefinitionParameters, SlideVolume> {
    /**
     * The parameters are ignored; scope.get throws if any of the three types has no Koin
     * definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SlideVolume =
        SlideVolume(
            scope.get<ExecutePreferredMediaAction>(),
            scope.get<SlideGroupVolume>(),
            scope.get<SlideRoomVolume>()
        )
}
