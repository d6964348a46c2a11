/*
 * Holds everything the security screen shows: names, status texts, alarm and spinner flags,
 * indicators and action lists, all mutable so the presenter edits them in place.
 */
package com.gardatix.phoenix.securityv2.ui

import com.gardatix.phoenix.securitylib.ui.SecurityActionViewModel

class SecurityV2ViewState(
    var securitySystemAreaName: String,
    var primaryStatusText: String,
    var isAlarmStatus: Boolean,
    var secondaryStatusText: String,
    var indicators: List<SecurityIndicatorViewModel>,
    var primaryActions: List<SecurityActionViewModel>,
    var secondaryActions: List<SecurityActionViewModel>,
    var disableSystemControls: Boolean,
    var showSpinner: Boolean
)
