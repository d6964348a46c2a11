/*
 * Pairs each chime sound with its mp3 file name. The constant prefixes group the sounds into
 * doorbell, interrupt, ringtone, soundscape and alert chimes.
 */
package com.gardatix.phoenix.interruptslib.model

/**
 * enum class which maps raw chime file names
 * to friendly names
 */
enum class ChimeFriendlyName(val fileName: String) {
    /**
     * The dual-tone file numbers count across short and long variants: short one is 1, long one is
     * 2, short two is 3, and so on up to DOORBELL_DUALTONE_FOUR at 7.
     */
    DOORBELL_DUALTONE_SHORT_ONE("dbell_dt_1.mp3"),
    DOORBELL_DUALTONE_LONG_ONE("dbell_dt_2.mp3"),
    DOORBELL_DUALTONE_SHORT_TWO("dbell_dt_3.mp3"),
    DOORBELL_DUALTONE_LONG_TWO("dbell_dt_4.mp3"),
    DOORBELL_DUALTONE_SHORT_THREE("dbell_dt_5.mp3"),
    DOORBELL_DUALTONE_LONG_THREE("dbell_dt_6.mp3"),
    DOORBELL_DUALTONE_FOUR("dbell_dt_7.mp3"),
    DOORBELL_WESTMINSTER_SHORT("dbell_west_1.mp3"),
    DOORBELL_WESTMINSTER_LONG("dbell_west_2.mp3"),
    INTERRUPT_ONE("interrupt_1.mp3"),
    INTERRUPT_TWO("interrupt_2.mp3"),
    INTERRUPT_THREE("interrupt_3.mp3"),
    RINGTONE_ONE("ringtone_1.mp3"),
    RINGTONE_TWO("ringtone_2.mp3"),
    RINGTONE_THREE("ringtone_3.mp3"),
    SOUNDSCAPE_ONE("sndscp_1.mp3"),
    SOUNDSCAPE_TWO("sndscp_2.mp3"),
    ALERT_ZONE_SEQUENCE_ONE("zn_alrt_beep1.mp3"),
    ALERT_ZONE_SEQUENCE_TWO("zn_alrt_beep2.mp3"),
    ALERT_ZONE_SEQUENCE_THREE("zn_alrt_beep3.mp3"),
    ALERT_ZONE_SEQUENCE_FOUR("zn_alrt_beep4.mp3"),
    /**
     * This is the only alert file name without the zn_alrt_ prefix, so a prefix match on alert
     * files would miss it.
     */
    ALERT_DINNER_BELL("supper_bell.mp3"),
    ALERT_GARAGE_DOOR("zn_alrt_grg.mp3"),
    ALERT_SIREN_ONE("zn_alrt_sir1.mp3"),
    ALERT_SIREN_TWO("zn_alrt_sir2.mp3"),
    ALERT_SIREN_THREE("zn_alrt_sir3.mp3")
    }
