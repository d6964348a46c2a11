/*
 * Declares a file-private refresh frequency constant of 15.
 */
package com.gardatix.phoenix.cloudusermanagementlib.robot

private const val MEMBER_INFO_REFRESH_FREQUENCY = 15L
