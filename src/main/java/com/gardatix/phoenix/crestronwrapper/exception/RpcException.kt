/*
 * Unchecked exception whose message is taken directly from the caller.
 */
package com.gardatix.phoenix.crestronwrapper.exception

class RpcException(override val message: String) : RuntimeException()
