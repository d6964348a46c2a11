/*
 * Error categories, and GENERAL_ERROR is the only constant defined.
 */
package com.gardatix.phoenix.securitylib.model

enum class SecuritySystemErrorType {
    GENERAL_ERROR
}
