/*
 * The constant names are stored as strings in preferences, so renaming one makes saved values fail
 * to parse.
 */
package com.gardatix.aurora.timelib.model

enum class TimeFormat {
    TIME_12H,
    TIME_12H_AM_PM,
    TIME_24H,
}
