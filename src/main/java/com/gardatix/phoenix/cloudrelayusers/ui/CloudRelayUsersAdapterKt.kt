/*
 * Defines a file-private avatar count limit of six.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

private const val MAX_AVATAR_COUNT = 6
