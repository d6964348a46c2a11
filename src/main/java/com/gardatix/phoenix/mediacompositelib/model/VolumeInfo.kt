/*
 * Pairs a volume level, held as a Byte, with a mute flag.
 */
package com.gardatix.phoenix.mediacompositelib.model

data class VolumeInfo(val volumeLevel: Byte,
                      val isMuted: Boolean)
