/*
 * Contract for a stream that signals authentication failures as Unit items.
 */
package com.gardatix.phoenix.crestronwrapper.actors

import io.reactivex.Flowable

interface PyngAuthenticationFailedPublisher {
    fun onAuthenticationFailed(): Flowable<Unit>
}
