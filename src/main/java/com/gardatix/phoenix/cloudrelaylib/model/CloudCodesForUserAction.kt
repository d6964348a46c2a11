package com.gardatix.phoenix.cloudrelaylib.model

/**
 * Outcome of a cloud request that may need the user to act: nothing to do, a timeout to report,
 * or the sign-in page to show.
 */
enum class CloudCodesForUserAction {
    REQUEST_SUCCESSFUL,
    NO_ACTION,
    TIME_OUT,
    SHOW_SIGN_IN_PAGE,
    SERVER_DECLINED_SCOPES
}
