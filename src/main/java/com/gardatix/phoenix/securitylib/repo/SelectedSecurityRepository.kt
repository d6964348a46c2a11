package com.gardatix.phoenix.securitylib.repo

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Manages the selected security system. Only one security system can be selected at a single point
 * in time.
 */
interface SelectedSecurityRepository {

    /**
     * Signals whenever the selected security system ID changes.
     */
    fun selectedSecuritySystemId(): Flowable<Int>

    /**
     * Attempts to select a new security system ID.
     */
    fun selectSecuritySystemId(securitySystemId: Int): Completable
}
