/*
 * Contract for cloud use cases that take one parameter and can use Koin injection.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.usecase

import org.koin.core.KoinComponent

interface BaseCloudUseCase<Param> : KoinComponent {
    fun invoke(param: Param)
}
