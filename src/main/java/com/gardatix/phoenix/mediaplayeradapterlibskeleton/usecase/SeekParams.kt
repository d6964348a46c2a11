/*
 * Carries the source id and time value a seek request needs.
 */
package com.gardatix.phoenix.mediaplayeradapterlibskeleton.usecase

data class SeekParams(val sourceId: Int, val time: Int)
