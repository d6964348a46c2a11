/*
 * Holds an element's alarm as a severity and a type together.
 */
package com.gardatix.phoenix.securitylib.model

data class SecuritySystemElementAlarmState(
    val alarmSeverity: SecuritySystemAlarmSeverity,
    val alarmType: SecuritySystemAlarmType
)
