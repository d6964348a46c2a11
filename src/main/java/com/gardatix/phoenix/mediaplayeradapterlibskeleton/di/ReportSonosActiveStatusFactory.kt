/*
 * Creates ReportSonosActiveStatus for Koin by resolving MediaPlayerAdapterRepository from the
 * scope. LaunchSonosAppFactory in turn takes the ReportSonosActiveStatus from the scope.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository.MediaPlayerAdapterRepository
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ReportSonosActiveStatus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReportSonosActiveStatusFactory :
        Function2<Scope, DefinitionParameters, ReportSonosActiveStatus> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ReportSonosActiveStatus {
        // A new instance is built on each invoke, and get throws when no repository is defined.
        return ReportSonosActiveStatus(scope.get<MediaPlayerAdapterRepository>())
    }
}
