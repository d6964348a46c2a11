/*
 * An Action that, when run, logs a Timber warning naming the band value it was built with.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.repository

import io.reactivex.functions.Action

import timber.log.Timber

internal class UnknownBandWarning(private val band: String) : Action {

    override fun run() =
            Timber.w("Unknown band value: $band")
}
