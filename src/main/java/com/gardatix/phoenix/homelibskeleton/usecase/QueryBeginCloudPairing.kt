/*
 * Starts cloud pairing by forwarding the fields of a bundled Request to
 * HouseSource.beginCloudPairing.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResult
import com.gardatix.phoenix.homelibskeleton.source.HouseSource

import io.reactivex.Flowable

class QueryBeginCloudPairing(private val houseSource: HouseSource) : QueryUseCaseWithParam<QueryBeginCloudPairing.Request, CloudPairingResult> {
    /**
     * Groups the five pairing arguments so the use case fits the single-parameter interface; as a
     * data class, two requests with equal fields compare equal.
     */
    data class Request(val disassociateAccounts: Boolean, val homeFriendlyName: String, val token: String, val username: String, val password: String)
    /**
     * Fields are passed positionally in the source's order, with no validation here.
     */
    override fun invoke(param: Request): Flowable<CloudPairingResult> =
        houseSource.beginCloudPairing(param.disassociateAccounts, param.homeFriendlyName, param.token, param.username, param.password)
}
