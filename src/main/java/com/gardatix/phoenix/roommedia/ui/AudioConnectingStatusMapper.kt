/*
 * Maps every incoming Long to the RED connecting status, ignoring its value.
 */
package com.gardatix.phoenix.roommedia.ui

import io.reactivex.functions.Function

object AudioConnectingStatusMapper : Function<Long, MediaConnectingStatus> {
    override fun apply(it: Long) = MediaConnectingStatus.RED
}
