/*
 * Turns a MediaSourceCommand into display text taken from Android string resources. When
 * MediaSourceCommandResources is constructed, it builds a fixed map that pairs each supported
 * command with a string resource ID. getFormattedCommandName looks the command up in that map and
 * only then asks the injected Resources to turn the ID into text. The map holds IDs rather than
 * finished strings, so the text is resolved on every call, using whatever configuration the
 * Resources object has at that moment. Callers have to handle a null label for any command left
 * out of the map.
 */
package com.gardatix.phoenix.mediasourceadapterlib.resources

import android.content.res.Resources
import com.gardatix.phoenix.mediasourcelib.R
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCommand

/**
 * Keeps the Resources instance used for every lookup as a public property, so callers can read it
 * back. Apart from the command map, the class has no other state. Neither is reassigned after
 * construction, so one instance can serve many lookups and will follow any configuration change
 * that reaches that same Resources object.
 */
class MediaSourceCommandResources(val resources: Resources) {

    /**
     * Pairs each command that has a label with its string resource ID. An enum constant not listed
     * here has no label, and the lookup returns null for it rather than failing. A new
     * MediaSourceCommand constant added without a matching entry therefore quietly shows no text.
     * Keys must stay unique: mapOf keeps the last pair when a key repeats, so a duplicated command
     * would silently take the later resource. Each value must name an existing string resource,
     * because the ID is checked only when a lookup resolves it, not when this map is built.
     */
    private val mediaCommandsWithText =
        mapOf<MediaSourceCommand, Int>(
                MediaSourceCommand.PLAY to R.string.mediasource_play,
                MediaSourceCommand.PAUSE to R.string.mediasource_pause,
                MediaSourceCommand.PLAY_PAUSE to R.string.mediasource_playPause,
                MediaSourceCommand.REWIND to R.string.mediasource_rewind,
                MediaSourceCommand.FAST_FORWARD to R.string.mediasource_fastForward,
                MediaSourceCommand.STOP to R.string.mediasource_stop,
                MediaSourceCommand.PREVIOUS_TRACK to R.string.mediasource_previousTrack,
                MediaSourceCommand.NEXT_TRACK to R.string.mediasource_nextTrack,
                MediaSourceCommand.USER_FEEDBACK_POSITIVE to R.string.mediasource_userFeedbackPositive,
                MediaSourceCommand.USER_FEEDBACK_NEGATIVE to R.string.mediasource_userFeedbackNegative,
                MediaSourceCommand.ADVANCE to R.string.mediasource_advance,
                MediaSourceCommand.REPLAY to R.string.mediasource_replay,
                MediaSourceCommand.TOGGLE_REPEAT to R.string.mediasource_toggleRepeat,
                MediaSourceCommand.TOGGLE_SHUFFLE to R.string.mediasource_toggleShuffle,
                MediaSourceCommand.TOGGLE_SLOW_MOTION to R.string.mediasource_toggleSlowMotion,
                MediaSourceCommand.ON_DEMAND to R.string.mediasource_onDemand,
                MediaSourceCommand.PREVIOUS_DISC to R.string.mediasource_previousDisc,
                MediaSourceCommand.NEXT_DISC to R.string.mediasource_nextDisc,
                MediaSourceCommand.EJECT to R.string.mediasource_eject,
                MediaSourceCommand.TOGGLE_RECORD to R.string.mediasource_toggleRecord,
                MediaSourceCommand.RECORDING_MENU to R.string.mediasource_recordingMenu,
                MediaSourceCommand.LIVE to R.string.mediasource_live,
                MediaSourceCommand.CHANNEL_UP to R.string.mediasource_channelUp,
                MediaSourceCommand.CHANNEL_DOWN to R.string.mediasource_channelDown,
                MediaSourceCommand.SET_CHANNEL to R.string.mediasource_setChannel,
                MediaSourceCommand.LAST_CHANNEL to R.string.mediasource_lastChannel,
                MediaSourceCommand.NEXT_FAVORITE to R.string.mediasource_nextFavorite,
                MediaSourceCommand.TOGGLE_FAVORITE to R.string.mediasource_toggleFavorite,
                MediaSourceCommand.ADD_FAVORITE to R.string.mediasource_addFavorite,
                MediaSourceCommand.REMOVE_FAVORITE to R.string.mediasource_removeFavorite,
                MediaSourceCommand.MENU to R.string.mediasource_menu,
                MediaSourceCommand.EXIT to R.string.mediasource_exit,
                MediaSourceCommand.BACK to R.string.mediasource_back,
                MediaSourceCommand.UP to R.string.mediasource_up,
                MediaSourceCommand.DOWN to R.string.mediasource_down,
                MediaSourceCommand.LEFT to R.string.mediasource_left,
                MediaSourceCommand.RIGHT to R.string.mediasource_right,
                MediaSourceCommand.SELECT to R.string.mediasource_select,
                MediaSourceCommand.PAGE_UP to R.string.mediasource_pageUp,
                MediaSourceCommand.PAGE_DOWN to R.string.mediasource_pageDown,
                MediaSourceCommand.GUIDE to R.string.mediasource_guide,
                MediaSourceCommand.INFO to R.string.mediasource_info,
                MediaSourceCommand.RED to R.string.mediasource_red,
                MediaSourceCommand.YELLOW to R.string.mediasource_yellow,
                MediaSourceCommand.GREEN to R.string.mediasource_green,
                MediaSourceCommand.BLUE to R.string.mediasource_blue,
                MediaSourceCommand.LETTER_A to R.string.mediasource_letterA,
                MediaSourceCommand.LETTER_B to R.string.mediasource_letterB,
                MediaSourceCommand.LETTER_C to R.string.mediasource_letterC,
                MediaSourceCommand.LETTER_D to R.string.mediasource_letterD,
                MediaSourceCommand.SETTINGS to R.string.mediasource_settings,
                MediaSourceCommand.HOME to R.string.mediasource_home,
                MediaSourceCommand.TOP_MENU to R.string.mediasource_topMenu,
                MediaSourceCommand.POPUP_MENU to R.string.mediasource_popupMenu,
                MediaSourceCommand.DIGIT_0 to R.string.mediasource_digitZero,
                MediaSourceCommand.DIGIT_1 to R.string.mediasource_digitOne,
                MediaSourceCommand.DIGIT_2 to R.string.mediasource_digitTwo,
                MediaSourceCommand.DIGIT_3 to R.string.mediasource_digitThree,
                MediaSourceCommand.DIGIT_4 to R.string.mediasource_digitFour,
                MediaSourceCommand.DIGIT_5 to R.string.mediasource_digitFive,
                MediaSourceCommand.DIGIT_6 to R.string.mediasource_digitSix,
                MediaSourceCommand.DIGIT_7 to R.string.mediasource_digitSeven,
                MediaSourceCommand.DIGIT_8 to R.string.mediasource_digitEight,
                MediaSourceCommand.DIGIT_9 to R.string.mediasource_digitNine,
                MediaSourceCommand.ASTERISK to R.string.mediasource_asterisk,
                MediaSourceCommand.HYPHEN to R.string.mediasource_hyphen,
                MediaSourceCommand.PERIOD to R.string.mediasource_period,
                MediaSourceCommand.POUND to R.string.mediasource_pound,
                MediaSourceCommand.ENTER to R.string.mediasource_enter,
                MediaSourceCommand.CLEAR to R.string.mediasource_clear,
                MediaSourceCommand.BACKSPACE to R.string.mediasource_backspace,
                MediaSourceCommand.NEXT_TUNER_PRESET to R.string.mediasource_nextTunerPreset,
                MediaSourceCommand.PREVIOUS_TUNER_PRESET to R.string.mediasource_previousTunerPreset,
                MediaSourceCommand.CYCLE_TUNER_BAND to R.string.mediasource_cycleTunerBand,
                MediaSourceCommand.CYCLE_TUNER_MODE to R.string.mediasource_cycleTunerMode,
                MediaSourceCommand.TUNER_BAND_AM to R.string.mediasource_tunerBandAm,
                MediaSourceCommand.TUNER_BAND_FM to R.string.mediasource_tunerBandFm,
                MediaSourceCommand.TUNER_BAND_FM2 to R.string.mediasource_tunerBandFmTwo,
                MediaSourceCommand.TUNER_BAND_FM3 to R.string.mediasource_tunerBandThree,
                MediaSourceCommand.TUNER_MODE_AUTO_MANUAL to R.string.mediasource_tunerModeAutoManual,
                MediaSourceCommand.TUNER_SEARCH_DOWN to R.string.mediasource_tunerSearchDown,
                MediaSourceCommand.TUNER_SEARCH_UP to R.string.mediasource_tunerSearchUp,
                MediaSourceCommand.TUNER_TOGGLE_SCAN_DOWN to R.string.mediasource_tunerToggleScanDown,
                MediaSourceCommand.TUNER_TOGGLE_SCAN_UP to R.string.mediasource_tunerToggleScanUp,
                MediaSourceCommand.TUNER_TUNE_UP to R.string.mediasource_tunerTuneUp,
                MediaSourceCommand.TUNER_TUNE_DOWN to R.string.mediasource_tunerTuneDown,
                MediaSourceCommand.SEND_VOICE_DATA to R.string.mediasource_sendVoiceData,
                MediaSourceCommand.SET_VOICE_STREAM_FORMAT to R.string.mediasource_sendVoiceStreamFormat,
                MediaSourceCommand.VOICE_INPUT to R.string.mediasource_voiceInput,
                MediaSourceCommand.PLAYER_STATE to R.string.mediasource_playerState,
                MediaSourceCommand.PLAYER_POSITION to R.string.mediasource_playerPosition,
                MediaSourceCommand.PLAYBACK_SPEED to R.string.mediasource_playbackSpeed,
                MediaSourceCommand.NOW_PLAYING to R.string.mediasource_nowPlaying
            )

    /**
     * Get localized command name.
     *
     * @param mediaSourceCommand Source command to map.
     * @return Localized command name, or null if the command has no text mapped.
     */
    fun getFormattedCommandName(mediaSourceCommand: MediaSourceCommand): String? {
        // getOrElse with a null default behaves like a plain get: a missing key gives null, and
        // the safe call then skips getString, so unmapped commands never touch Resources. For a
        // mapped key such as PAUSE, the ID R.string.mediasource_pause goes to getString, which
        // returns the text for the current locale of this Resources object. If an ID had no
        // matching resource, getString would throw Resources.NotFoundException instead of
        // returning null. A null result therefore always means the command is missing from the
        // map, never that resolution failed. The thrown case reaches the caller unhandled.
        return mediaCommandsWithText.getOrElse(mediaSourceCommand) { null }?.let { resources.getString(it) }
    }
}
