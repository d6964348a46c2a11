/*
 * Delegates directly to HouseSource.cloudPairingStatus and returns its Flowable unchanged; unlike
 * QueryBeginCloudPairing, it takes no request and starts nothing.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResult
import com.gardatix.phoenix.homelibskeleton.source.HouseSource

import io.reactivex.Flowable

class QueryBeginCloudPairingStatus(private val houseSource: HouseSource) : QueryUseCase<CloudPairingResult> {
    override fun invoke(): Flowable<CloudPairingResult> = houseSource.cloudPairingStatus()
}
