package com.gardatix.phoenix.interruptslib.model

/**
 * enum class which indicates
 * what sound should be played for notification
 */
enum class ChimeType(val rpcLabel: String) {
    /**
     * rpcLabel is the text used over RPC, so editing it changes which values match.
     */
    DEFAULT("Default"),
    CHIME_1("Chime1"),
    CHIME_2("Chime2"),
    CHIME_3("Chime3"),
    CHIME_4("Chime4"),
    CHIME_5("Chime5"),
    CHIME_6("Chime6"),
    CHIME_7("Chime7"),
    CHIME_8("Chime8"),
    CHIME_9("Chime9")
}
