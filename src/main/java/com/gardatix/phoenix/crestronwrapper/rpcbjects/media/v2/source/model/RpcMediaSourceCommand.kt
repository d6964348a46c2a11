/*
 * Names every command a media source can be sent, and binds each one to the exact text it has in
 * JSON. Every constant carries the same string twice, once in Gson's @SerializedName and once in
 * Moshi's @Json, so both libraries read and write identical payloads, and the two annotations must
 * always be edited together. Only those strings travel. Renaming or reordering a constant changes
 * nothing on the wire, but changing a string breaks matching with whatever sends or reads it. The
 * line comments group the tail of the list into tuner, media player and playlist commands.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

enum class RpcMediaSourceCommand {
    /**
     * The pattern set here holds throughout: the wire string is the constant name in PascalCase,
     * so PLAY is "Play" and FAST_FORWARD below is "FastForward". The two exceptions are noted
     * where they occur.
     */
    @SerializedName("Play")
    @Json(name = "Play")
    PLAY,

    @SerializedName("Pause")
    @Json(name = "Pause")
    PAUSE,

    /**
     * PLAY_PAUSE is its own value with its own string "PlayPause", separate from PLAY and PAUSE.
     */
    @SerializedName("PlayPause")
    @Json(name = "PlayPause")
    PLAY_PAUSE,

    @SerializedName("Rewind")
    @Json(name = "Rewind")
    REWIND,

    @SerializedName("FastForward")
    @Json(name = "FastForward")
    FAST_FORWARD,

    @SerializedName("Stop")
    @Json(name = "Stop")
    STOP,

    @SerializedName("PreviousTrack")
    @Json(name = "PreviousTrack")
    PREVIOUS_TRACK,

    @SerializedName("NextTrack")
    @Json(name = "NextTrack")
    NEXT_TRACK,

    /**
     * These two are distinct from USER_FEEDBACK_POSITIVE_OR_NEGATIVE near the end of the list,
     * which has its own string, so a payload using one is never read as another.
     */
    @SerializedName("UserFeedbackPositive")
    @Json(name = "UserFeedbackPositive")
    USER_FEEDBACK_POSITIVE,

    @SerializedName("UserFeedbackNegative")
    @Json(name = "UserFeedbackNegative")
    USER_FEEDBACK_NEGATIVE,

    @SerializedName("Advance")
    @Json(name = "Advance")
    ADVANCE,

    @SerializedName("Replay")
    @Json(name = "Replay")
    REPLAY,

    @SerializedName("ToggleRepeat")
    @Json(name = "ToggleRepeat")
    TOGGLE_REPEAT,

    @SerializedName("ToggleShuffle")
    @Json(name = "ToggleShuffle")
    TOGGLE_SHUFFLE,

    @SerializedName("ToggleSlowMotion")
    @Json(name = "ToggleSlowMotion")
    TOGGLE_SLOW_MOTION,

    @SerializedName("OnDemand")
    @Json(name = "OnDemand")
    ON_DEMAND,

    @SerializedName("PreviousDisc")
    @Json(name = "PreviousDisc")
    PREVIOUS_DISC,

    @SerializedName("NextDisc")
    @Json(name = "NextDisc")
    NEXT_DISC,

    @SerializedName("Eject")
    @Json(name = "Eject")
    EJECT,

    @SerializedName("ToggleRecord")
    @Json(name = "ToggleRecord")
    TOGGLE_RECORD,

    @SerializedName("RecordingMenu")
    @Json(name = "RecordingMenu")
    RECORDING_MENU,

    @SerializedName("Live")
    @Json(name = "Live")
    LIVE,

    @SerializedName("ChannelUp")
    @Json(name = "ChannelUp")
    CHANNEL_UP,

    /**
     * First exception to the naming pattern: the string is the shortened "ChannelDn", so a payload
     * holding "ChannelDown" does not match CHANNEL_DOWN. Keep the short form unless the other side
     * changes as well.
     */
    @SerializedName("ChannelDn")
    @Json(name = "ChannelDn")
    CHANNEL_DOWN,

    /**
     * Only the command name is held here, because no constant carries a channel number or any
     * other argument. The same holds for SET_TUNER_FREQUENCY and SET_PLAYER_POSITION further down.
     */
    @SerializedName("SetChannel")
    @Json(name = "SetChannel")
    SET_CHANNEL,

    @SerializedName("LastChannel")
    @Json(name = "LastChannel")
    LAST_CHANNEL,

    @SerializedName("NextFavorite")
    @Json(name = "NextFavorite")
    NEXT_FAVORITE,

    @SerializedName("ToggleFavorite")
    @Json(name = "ToggleFavorite")
    TOGGLE_FAVORITE,

    @SerializedName("AddFavorite")
    @Json(name = "AddFavorite")
    ADD_FAVORITE,

    @SerializedName("RemoveFavorite")
    @Json(name = "RemoveFavorite")
    REMOVE_FAVORITE,

    @SerializedName("Menu")
    @Json(name = "Menu")
    MENU,

    @SerializedName("Exit")
    @Json(name = "Exit")
    EXIT,

    /**
     * BACK ("Back") is a separate value from LIST_BACK ("ListBack") in the playlist group, just as
     * MENU is separate from TOP_MENU, POPUP_MENU and RECORDING_MENU.
     */
    @SerializedName("Back")
    @Json(name = "Back")
    BACK,

    @SerializedName("Up")
    @Json(name = "Up")
    UP,

    @SerializedName("Down")
    @Json(name = "Down")
    DOWN,

    @SerializedName("Left")
    @Json(name = "Left")
    LEFT,

    @SerializedName("Right")
    @Json(name = "Right")
    RIGHT,

    @SerializedName("Select")
    @Json(name = "Select")
    SELECT,

    @SerializedName("PageUp")
    @Json(name = "PageUp")
    PAGE_UP,

    @SerializedName("PageDown")
    @Json(name = "PageDown")
    PAGE_DOWN,

    @SerializedName("Guide")
    @Json(name = "Guide")
    GUIDE,

    @SerializedName("Info")
    @Json(name = "Info")
    INFO,

    @SerializedName("Red")
    @Json(name = "Red")
    RED,

    @SerializedName("Yellow")
    @Json(name = "Yellow")
    YELLOW,

    @SerializedName("Green")
    @Json(name = "Green")
    GREEN,

    @SerializedName("Blue")
    @Json(name = "Blue")
    BLUE,

    @SerializedName("LetterA")
    @Json(name = "LetterA")
    LETTER_A,

    @SerializedName("LetterB")
    @Json(name = "LetterB")
    LETTER_B,

    @SerializedName("LetterC")
    @Json(name = "LetterC")
    LETTER_C,

    @SerializedName("LetterD")
    @Json(name = "LetterD")
    LETTER_D,

    @SerializedName("Settings")
    @Json(name = "Settings")
    SETTINGS,

    @SerializedName("Home")
    @Json(name = "Home")
    HOME,

    @SerializedName("TopMenu")
    @Json(name = "TopMenu")
    TOP_MENU,

    @SerializedName("PopupMenu")
    @Json(name = "PopupMenu")
    POPUP_MENU,

    /**
     * DIGIT_0 through DIGIT_9 follow the pattern as "Digit0" to "Digit9", with no separator before
     * the numeral.
     */
    @SerializedName("Digit0")
    @Json(name = "Digit0")
    DIGIT_0,

    @SerializedName("Digit1")
    @Json(name = "Digit1")
    DIGIT_1,

    @SerializedName("Digit2")
    @Json(name = "Digit2")
    DIGIT_2,

    @SerializedName("Digit3")
    @Json(name = "Digit3")
    DIGIT_3,

    @SerializedName("Digit4")
    @Json(name = "Digit4")
    DIGIT_4,

    @SerializedName("Digit5")
    @Json(name = "Digit5")
    DIGIT_5,

    @SerializedName("Digit6")
    @Json(name = "Digit6")
    DIGIT_6,

    @SerializedName("Digit7")
    @Json(name = "Digit7")
    DIGIT_7,

    @SerializedName("Digit8")
    @Json(name = "Digit8")
    DIGIT_8,

    @SerializedName("Digit9")
    @Json(name = "Digit9")
    DIGIT_9,

    /**
     * Keypad symbols are sent by name, as "Asterisk", "Hyphen", "Period" and "Pound", never as the
     * characters themselves.
     */
    @SerializedName("Asterisk")
    @Json(name = "Asterisk")
    ASTERISK,

    @SerializedName("Hyphen")
    @Json(name = "Hyphen")
    HYPHEN,

    @SerializedName("Period")
    @Json(name = "Period")
    PERIOD,

    @SerializedName("Pound")
    @Json(name = "Pound")
    POUND,

    @SerializedName("Enter")
    @Json(name = "Enter")
    ENTER,

    @SerializedName("Clear")
    @Json(name = "Clear")
    CLEAR,

    @SerializedName("Backspace")
    @Json(name = "Backspace")
    BACKSPACE,

    //
    // Tuner (Radio)
    //

    @SerializedName("NextTunerPreset")
    @Json(name = "NextTunerPreset")
    NEXT_TUNER_PRESET,

    /**
     * The grouping line comments above and below only organize the source and have no effect on
     * serialization or on which strings are accepted.
     */
    @SerializedName("PreviousTunerPreset")
    @Json(name = "PreviousTunerPreset")
    PREVIOUS_TUNER_PRESET,

    @SerializedName("CycleTunerBand")
    @Json(name = "CycleTunerBand")
    CYCLE_TUNER_BAND,

    /** Cycle the tuner mode between auto and manual */
    @SerializedName("CycleTunerMode")
    @Json(name = "CycleTunerMode")
    CYCLE_TUNER_MODE,

    @SerializedName("TunerBandAm")
    @Json(name = "TunerBandAm")
    TUNER_BAND_AM,

    @SerializedName("TunerBandFm")
    @Json(name = "TunerBandFm")
    TUNER_BAND_FM,

    @SerializedName("TunerBandFm2")
    @Json(name = "TunerBandFm2")
    TUNER_BAND_FM2,

    @SerializedName("TunerBandFm3")
    @Json(name = "TunerBandFm3")
    TUNER_BAND_FM3,

    /** Set the Tuner to AUTO or Manual Mode */
    @SerializedName("TunerModeAutoManual")
    @Json(name = "TunerModeAutoManual")
    TUNER_MODE_AUTO_MANUAL,

    @SerializedName("TunerSearchDown")
    @Json(name = "TunerSearchDown")
    TUNER_SEARCH_DOWN,

    @SerializedName("TunerSearchUp")
    @Json(name = "TunerSearchUp")
    TUNER_SEARCH_UP,

    @SerializedName("TunerToggleScanDown")
    @Json(name = "TunerToggleScanDown")
    TUNER_TOGGLE_SCAN_DOWN,

    @SerializedName("TunerToggleScanUp")
    @Json(name = "TunerToggleScanUp")
    TUNER_TOGGLE_SCAN_UP,

    /** Tune up 1 interval */
    @SerializedName("TunerTuneUp")
    @Json(name = "TunerTuneUp")
    TUNER_TUNE_UP,

    /**
     * Tune down 1 interval
     */
    @SerializedName("TunerTuneDown")
    @Json(name = "TunerTuneDown")
    TUNER_TUNE_DOWN,

    /**
     * Sets TunerFrequency to the given Frequency
     */
    @SerializedName("SetTunerFrequency")
    @Json(name = "SetTunerFrequency")
    SET_TUNER_FREQUENCY,

    //
    // Media Player
    //

    /**
     * Sets player position
     */
    @SerializedName("SetPlayerPosition")
    @Json(name = "SetPlayerPosition")
    SET_PLAYER_POSITION,

    //
    // Playlist
    //
    /** Selects a list item */
    @SerializedName("ListItemSelect")
    @Json(name = "ListItemSelect")
    LIST_ITEM_SELECT,

    @SerializedName("ListCreate")
    @Json(name = "ListCreate")
    LIST_CREATE,

    /** Opens the quicklist */
    @SerializedName("ListQuicklist")
    @Json(name = "ListQuicklist")
    LIST_QUICK_LIST,

    /** Opens the favorites list */
    @SerializedName("ListFavorites")
    @Json(name = "ListFavorites")
    LIST_FAVORITES,

    /**
     * Second exception to the pattern: LIST_QUICK_LIST just above is written "ListQuicklist" with
     * a lowercase l, not the "ListQuickList" the constant name suggests.
     */
    @SerializedName("ListAdvanced")
    @Json(name = "ListAdvanced")
    LIST_ADVANCED,

    /** Back to the top of the list */
    @SerializedName("ListBackToTop")
    @Json(name = "ListBackToTop")
    LIST_BACK_TO_TOP,

    /**
     * Back to the previous hierarchical list
     */
    @SerializedName("ListBack")
    @Json(name = "ListBack")
    LIST_BACK,

    /** Play all on list */
    @SerializedName("ListPlayAll")
    @Json(name = "ListPlayAll")
    LIST_PLAY_ALL,
    /** Provide positive or negative user feedback on current playback. */
    @SerializedName("UserFeedbackPositiveOrNegative")
    @Json(name = "UserFeedbackPositiveOrNegative")
    USER_FEEDBACK_POSITIVE_OR_NEGATIVE,
    /**
     * The last constant has no trailing comma, so one must be added before appending another.
     * Appending at the end keeps every existing ordinal unchanged, whereas inserting in the middle
     * would shift the ordinals of all later constants.
     */
    @SerializedName("AddNowPlayingToFavorites")
    @Json(name = "AddNowPlayingToFavorites")
    ADD_NOW_PLAYING_TO_FAVORITES
}
