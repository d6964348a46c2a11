/*
 * Declares the reactive contract for house-level work: reading house information, starting cloud
 * pairing and observing its status, and checking whether an advanced user password is needed and
 * validating one.
 */
package com.gardatix.phoenix.homelibskeleton.source

import com.gardatix.phoenix.homelibskeleton.model.CloudPairingResult
import com.gardatix.phoenix.homelibskeleton.model.HouseInformation

import io.reactivex.Completable
import io.reactivex.Flowable

interface HouseSource {
    fun houseInformation(): Flowable<HouseInformation>
    fun beginCloudPairing(
        disassociateAccounts: Boolean,
        homeFriendlyName: String,
        token: String,
        username: String,
        password: String
    ): Flowable<CloudPairingResult>

    fun cloudPairingStatus(): Flowable<CloudPairingResult>
    fun isAdvancedUserPasswordRequired(): Flowable<Boolean>
    /**
     * Returns a Completable, so the outcome carries no value: success is completion and any
     * rejection must arrive through the error signal.
     */
    fun validateAdvancedUserPassword(password: String): Completable
}
