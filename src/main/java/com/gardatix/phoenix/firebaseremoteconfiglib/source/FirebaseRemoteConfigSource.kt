/*
 * Declares how a single Boolean flag is pushed in and read back as a Flowable stream.
 */
package com.gardatix.phoenix.firebaseremoteconfiglib.source

import io.reactivex.Flowable

interface FirebaseRemoteConfigSource {
    fun onSonosDeepLinkingEnabledChange(enabled: Boolean)
    fun sonosDeepLinkingEnabled(): Flowable<Boolean>
}
