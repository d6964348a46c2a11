/*
 * How serious an alarm is, listed from HIGH down to LOW.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemAlarmSeverity {
    HIGH, MEDIUM, LOW
}
