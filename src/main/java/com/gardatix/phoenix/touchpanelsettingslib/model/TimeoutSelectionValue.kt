/*
 * Fixed set of timeout choices, each carrying the integer that the closest-match lookup compares
 * against.
 */
package com.gardatix.phoenix.touchpanelsettingslib.model

enum class TimeoutSelectionValue(val timeout: Int) {
    NEVER(0),
    ONE_MINUTE(1),
    TWO_MINUTES(2),
    FIVE_MINUTES(5),
    TEN_MINUTES(10),
    THIRTY_MINUTES(30),
    ONE_HOUR(60),
    TWO_HOURS(120)
}
