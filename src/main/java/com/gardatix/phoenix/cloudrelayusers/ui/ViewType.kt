/*
 * Two row kinds, USERS and ACCOUNT, declared with no data or behavior.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

enum class ViewType {
    USERS,
    ACCOUNT,
}
