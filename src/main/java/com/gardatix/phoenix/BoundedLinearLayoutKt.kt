/*
 * Declares one file-private integer constant, NOT_SPECIFIED, set to -1.
 */
package com.gardatix.phoenix

private const val NOT_SPECIFIED = -1
