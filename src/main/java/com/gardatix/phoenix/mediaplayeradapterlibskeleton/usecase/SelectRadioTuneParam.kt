/*
 * Holds the source id and frequency text for a direct tune.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

data class SelectRadioTuneParam(val sourceId: Int, val frequency: String)
