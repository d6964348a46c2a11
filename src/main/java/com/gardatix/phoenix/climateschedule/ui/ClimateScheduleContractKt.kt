/*
 * Declares a module-internal integer constant, NEW_SCHEDULE_ID, with value zero.
 */
package com.gardatix.phoenix.climateschedule.ui

internal const val NEW_SCHEDULE_ID = 0
