/*
 * Alarm kinds that systems and areas list as supported.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemAlarmType {
    FIRE, BURGLARY, MEDICAL, TAMPER, ALARM
}
