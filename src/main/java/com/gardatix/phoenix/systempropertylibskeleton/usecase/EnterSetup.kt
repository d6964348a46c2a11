/*
 * Commands entry into setup by delegating to the injected pulse use case, so no source call
 * happens until the returned Completable is subscribed.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCase
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty

import io.reactivex.Completable

/**
 * Enters setup by pulsing the EnterSetup system property.
 */
class EnterSetup(
        private val pulseSystemProperty: PulseSystemProperty) : CommandUseCase {

    override operator fun invoke() : Completable {
        return pulseSystemProperty(SystemProperty.EnterSetup())
    }
}
