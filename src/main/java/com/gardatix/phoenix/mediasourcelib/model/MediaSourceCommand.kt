/*
 * Maps integer command codes to named media-source commands. Each constant carries a fixed code,
 * and a lookup table built once from all constants lets fromValue resolve a code back to its
 * constant. An unmatched code produces a Timber warning and a null result rather than an
 * exception, so callers must handle null.
 */
package com.gardatix.phoenix.mediasourcelib.model

import timber.log.Timber

/**
 * Codes must stay unique, because associateBy keeps only the last constant for a repeated key,
 * which would make the earlier constant unreachable through fromValue.
 */
enum class MediaSourceCommand(val value: Int) {
    CUSTOM_COMMAND(0),
    PLAY(1),
    PAUSE(2),
    PLAY_PAUSE(3),
    REWIND(4),
    FAST_FORWARD(5),
    STOP(6),
    PREVIOUS_TRACK(7),
    NEXT_TRACK(8),
    USER_FEEDBACK_POSITIVE(9),
    USER_FEEDBACK_NEGATIVE(10),
    ADVANCE(11),
    REPLAY(12),
    TOGGLE_REPEAT(13),
    TOGGLE_SHUFFLE(14),
    TOGGLE_SLOW_MOTION(15),
    ON_DEMAND(16),
    PREVIOUS_DISC(17),
    NEXT_DISC(18),
    EJECT(19),
    TOGGLE_RECORD(20),
    RECORDING_MENU(21),
    LIVE(22),
    CHANNEL_UP(23),
    CHANNEL_DOWN(24),
    SET_CHANNEL(25),
    LAST_CHANNEL(26),
    NEXT_FAVORITE(27),
    TOGGLE_FAVORITE(28),
    ADD_FAVORITE(29),
    REMOVE_FAVORITE(30),
    MENU(31),
    EXIT(32),
    BACK(33),
    UP(34),
    DOWN(35),
    LEFT(36),
    RIGHT(37),
    SELECT(38),
    PAGE_UP(39),
    PAGE_DOWN(40),
    GUIDE(41),
    INFO(42),
    RED(43),
    YELLOW(44),
    GREEN(45),
    BLUE(46),
    LETTER_A(47),
    LETTER_B(48),
    LETTER_C(49),
    LETTER_D(50),
    SETTINGS(51),
    HOME(52),
    TOP_MENU(53),
    POPUP_MENU(54),
    DIGIT_0(55),
    DIGIT_1(56),
    DIGIT_2(57),
    DIGIT_3(58),
    DIGIT_4(59),
    DIGIT_5(60),
    DIGIT_6(61),
    DIGIT_7(62),
    DIGIT_8(63),
    DIGIT_9(64),
    ASTERISK(65),
    HYPHEN(66),
    PERIOD(67),
    POUND(68),
    ENTER(69),
    CLEAR(70),
    BACKSPACE(71),
    NEXT_TUNER_PRESET(72),
    PREVIOUS_TUNER_PRESET(73),
    CYCLE_TUNER_BAND(74),
    CYCLE_TUNER_MODE(75),
    TUNER_BAND_AM(76),
    TUNER_BAND_FM(77),
    TUNER_BAND_FM2(78),
    TUNER_BAND_FM3(79),
    TUNER_MODE_AUTO_MANUAL(80),
    TUNER_SEARCH_DOWN(81),
    TUNER_SEARCH_UP(82),
    TUNER_TOGGLE_SCAN_DOWN(83),
    TUNER_TOGGLE_SCAN_UP(84),
    TUNER_TUNE_UP(85),
    TUNER_TUNE_DOWN(86),
    SEND_VOICE_DATA(87),
    SET_VOICE_STREAM_FORMAT(88),
    VOICE_INPUT(89),
    PLAYER_STATE(90),
    PLAYER_POSITION(91),
    PLAYBACK_SPEED(92),
    NOW_PLAYING(93),
    LIST_ADVANCED(94),
    LIST_BACK(95),
    LIST_BACK_TO_TOP(96),
    LIST_CREATE(97),
    LIST_FAVORITES(98),
    LIST_ITEM_SELECT(99),
    LIST_PLAY_ALL(100),
    LIST_QUICK_LIST(101),
    SET_PLAYER_POSITION(102),
    SET_TUNER_FREQUENCY(103)
    ;

    companion object {
        /**
         * Built once when the companion object initialises; for example key 25 maps to SET_CHANNEL
         * and key 0 to CUSTOM_COMMAND.
         */
        private val valueToCommand = values().associateBy(MediaSourceCommand::value)

        /**
         * For example, fromValue(999) or fromValue(-1) finds no key, so the elvis branch logs a
         * warning and yields null.
         */
        fun fromValue(sourceCommand: Int): MediaSourceCommand? =
                valueToCommand[sourceCommand] ?: unsupportedCommand(sourceCommand)

        /**
         * Always returns null, so the result of fromValue is null for every unknown code.
         */
        private fun unsupportedCommand(sourceCommand: Int): MediaSourceCommand? {
            Timber.w("Unsupported media source command $sourceCommand")
            return null
        }
    }
}
