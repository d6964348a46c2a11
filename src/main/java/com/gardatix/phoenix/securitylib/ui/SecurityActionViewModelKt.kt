/*
 * Converts a list of area commands into SecurityActionViewModel rows for display, one row per
 * command in the same order. Each row copies the id, name, passcode flag and hold time, takes its
 * button color from getSecurityIconColor on the command's icon, and gets its icon through
 * determineActionIconByPriority. That function sends PRIMARY commands to toWhiteActionIcon and
 * every other priority to toActionIcon. Both are when expressions over SecuritySystemButtonIcon
 * with no else branch, so a new enum value will not compile until each of them handles it.
 */
@file:JvmName("SecurityActionViewModelKt")

package com.gardatix.phoenix.securitylib.ui

import com.gardatix.phoenix.securitylib.model.SecuritySystemAreaCommand
import com.gardatix.phoenix.securitylib.model.SecuritySystemButtonIcon
import com.gardatix.phoenix.securitylib.model.SecuritySystemCommandPriority
import com.gardatix.phoenix.securitylib.resources.SecurityResourcesV2
import com.gardatix.phoenix.securitylib.resources.getSecurityIconColor

/**
 * map keeps the size and order of the input, so an empty list gives an empty list.
 */
fun List<SecuritySystemAreaCommand>.toSecurityActionViewModels(
    securityResourcesV2: SecurityResourcesV2
) =
    map {
        // Priority changes only iconId; buttonColorId depends on the icon alone, so a PRIMARY and
        // a non-PRIMARY command with the same icon get the same color.
        SecurityActionViewModel(
            id = it.id, name = it.name, iconId = determineActionIconByPriority(it, securityResourcesV2),
            requiresPasscode = it.requiresPasscode, holdTime = it.holdTime,
            buttonColorId = getSecurityIconColor(it.icon)
        )
    }

/**
 * Only PRIMARY commands get the white icon set; every other priority uses the regular icons. The
 * white set has no up or down arrow, so those keep the regular arrows.
 */
fun determineActionIconByPriority(
    areaCommand: SecuritySystemAreaCommand, securityResourcesV2: SecurityResourcesV2
) =
    if (areaCommand.priority == SecuritySystemCommandPriority.PRIMARY)
        toWhiteActionIcon(areaCommand.icon, securityResourcesV2)
    else
        toActionIcon(areaCommand.icon, securityResourcesV2)

/**
 * Eight of the eleven branches call a White resource method, for example POLICE maps to
 * policeWhite().
 */
fun toWhiteActionIcon(icon: SecuritySystemButtonIcon, securityResourcesV2: SecurityResourcesV2) =
    when (icon) {
        SecuritySystemButtonIcon.POLICE -> securityResourcesV2.policeWhite()
        SecuritySystemButtonIcon.FIRE -> securityResourcesV2.fireWhite()
        SecuritySystemButtonIcon.AMBULANCE -> securityResourcesV2.ambulanceWhite()
        SecuritySystemButtonIcon.STAY -> securityResourcesV2.arriveHomeWhite()
        SecuritySystemButtonIcon.AWAY -> securityResourcesV2.leaveHomeWhite()
        SecuritySystemButtonIcon.DISARM -> securityResourcesV2.disarmWhite()
        SecuritySystemButtonIcon.DOWN -> securityResourcesV2.arrowDownIcon()
        SecuritySystemButtonIcon.UP -> securityResourcesV2.arrowUpIcon()
        SecuritySystemButtonIcon.LEFT -> securityResourcesV2.arrowLeftWhite()
        SecuritySystemButtonIcon.RIGHT -> securityResourcesV2.arrowRightWhite()
        // BLANK returns -1 here instead of calling a resource method, while toActionIcon returns
        // blankIcon() for the same value.
        SecuritySystemButtonIcon.BLANK -> -1
    }

/**
 * Every branch calls a SecurityResourcesV2 method, so the result depends only on the icon.
 */
fun toActionIcon(icon: SecuritySystemButtonIcon, securityResourcesV2: SecurityResourcesV2) =
    when (icon) {
        SecuritySystemButtonIcon.POLICE -> securityResourcesV2.policeIcon()
        SecuritySystemButtonIcon.FIRE -> securityResourcesV2.fireIcon()
        SecuritySystemButtonIcon.AMBULANCE -> securityResourcesV2.ambulanceIcon()
        SecuritySystemButtonIcon.STAY -> securityResourcesV2.arriveHomeIcon()
        SecuritySystemButtonIcon.AWAY -> securityResourcesV2.leaveHomeIcon()
        SecuritySystemButtonIcon.DISARM -> securityResourcesV2.disarmIcon()
        SecuritySystemButtonIcon.DOWN -> securityResourcesV2.arrowDownIcon()
        SecuritySystemButtonIcon.UP -> securityResourcesV2.arrowUpIcon()
        SecuritySystemButtonIcon.LEFT -> securityResourcesV2.arrowLeftIcon()
        SecuritySystemButtonIcon.RIGHT -> securityResourcesV2.arrowRightIcon()
        SecuritySystemButtonIcon.BLANK -> securityResourcesV2.blankIcon()
    }
