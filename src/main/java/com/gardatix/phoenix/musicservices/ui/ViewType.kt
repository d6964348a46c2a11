/*
 * Names two row kinds; being internal, it is visible only inside this module.
 */
package com.gardatix.phoenix.musicservices.ui

internal enum class ViewType {
    ADDMORE, ACCOUNT
}
