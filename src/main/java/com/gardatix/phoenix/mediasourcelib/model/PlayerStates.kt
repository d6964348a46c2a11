/*
 * Decodes a bit-flag integer into player-state booleans, each computed lazily on first access by
 * masking the stored value. Several flags can be set at once, so a value of 0x21 reads as both
 * playing and repeat mode on.
 */
package com.gardatix.phoenix.mediasourcelib.model

data class PlayerStates(private val value: Int) {
    val isPlaying: Boolean by lazy { isInState(PLAYING) }
    val isPaused: Boolean by lazy { isInState(PAUSED) }
    val isStopped: Boolean by lazy { isInState(STOPPED) }
    val isFastForwarding: Boolean by lazy { isInState(FAST_FORWARDING) }
    val isRewinding: Boolean by lazy { isInState(REWINDING) }
    val isRepeatModeOn: Boolean by lazy { isInState(REPEAT_MODE_ON) }
    val isShuffleModeOn: Boolean by lazy { isInState(SHUFFLE_MODE_ON) }
    val isPlayingInSlowMotion: Boolean by lazy { isInState(PLAYING_IN_SLOW_MOTION) }
    val isBuffering: Boolean by lazy { isInState(BUFFERING) }
    /**
     * True when any motion-related flag is set. For example 0x08 (fast-forwarding) gives true,
     * while 0x22 (paused with repeat) gives false.
     */
    val isActuallyPlaying: Boolean by lazy { isPlaying || isFastForwarding || isRewinding || isPlayingInSlowMotion || isBuffering }

    /**
     * Infix and binds tighter than ==, so this tests (value and flag) == flag; 0x0A and 0x08 is
     * 0x08, which matches.
     */
    private fun isInState(flag: Int): Boolean = value and flag == flag
}

private const val PLAYING = 0x01
private const val PAUSED = 0x02
private const val STOPPED = 0x04
private const val FAST_FORWARDING = 0x08
private const val REWINDING = 0x10
private const val REPEAT_MODE_ON = 0x20
private const val SHUFFLE_MODE_ON = 0x40
private const val PLAYING_IN_SLOW_MOTION = 0x80
private const val BUFFERING = 0x100
