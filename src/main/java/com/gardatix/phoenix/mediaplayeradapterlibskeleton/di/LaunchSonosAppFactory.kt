/*
 * Builds a LaunchSonosApp from three dependencies looked up in a Koin Scope. Its Function2<Scope,
 * DefinitionParameters, T> shape matches a Koin definition lambda Scope.(DefinitionParameters) ->
 * T, and each invoke creates a new instance.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.di

import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosApp
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.LaunchSonosAppWithUri
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase.ReportSonosActiveStatus
import com.gardatix.phoenix.mediaplayerlib.mediaplayersource.MediaPlayerSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val LaunchSonosAppFactory = object : Function2<Scope, DefinitionParameters, LaunchSonosApp> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LaunchSonosApp {
        // The arguments are passed by position, so their order must follow the LaunchSonosApp
        // constructor. If any of the three types has no definition in this scope, get throws.
        return LaunchSonosApp(scope.get<ReportSonosActiveStatus>(), scope.get<MediaPlayerSource>(), scope.get<LaunchSonosAppWithUri>())
    }
}
