/*
 * Holds the source id and band name for a band change.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

data class SelectRadioBandParams(val sourceId: Int, val band: String)
