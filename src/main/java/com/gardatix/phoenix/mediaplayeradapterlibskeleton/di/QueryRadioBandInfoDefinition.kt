/*
 * Supplies Koin with a QueryRadioBandInfo fed by the MediaPlayerSource and a qualified background
 * Scheduler.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.QueryRadioBandInfo
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource

import io.reactivex.Scheduler

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object QueryRadioBandInfoDefinition : Function2<Scope, DefinitionParameters, QueryRadioBandInfo> {
    /**
     * The Scheduler is looked up by the qualifier named("BACKGROUND_SCHEDULER"). That string must
     * match the registering declaration exactly, and an unqualified Scheduler will not satisfy the
     * lookup.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QueryRadioBandInfo =
        QueryRadioBandInfo(scope.get<MediaPlayerSource>(), scope.get<Scheduler>(named("BACKGROUND_SCHEDULER")))
}
