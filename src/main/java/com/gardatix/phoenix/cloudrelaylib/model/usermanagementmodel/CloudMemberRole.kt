/*
 * Two fixed roles, whereas the other models keep roles as plain strings.
 */
package com.gardatix.phoenix.cloudrelaylib.model.usermanagementmodel

enum class CloudMemberRole {
    ADMIN, USER
}
