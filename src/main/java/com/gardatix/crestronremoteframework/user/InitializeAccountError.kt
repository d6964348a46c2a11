/*
 * Five failure reasons passed to InitializeAccountApiCallback.onFailure when account setup fails.
 */
package com.gardatix.crestronremoteframework.user

enum class InitializeAccountError {
    APIFAILED,
    NOB2CACCOUNTFOUND,
	MEMBERALREADYEXIST,
	TIMEOUT,
	TOKENFAILED
}
