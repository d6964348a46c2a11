package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.mock

private const val PYNG_RESPONSE_DELAY = 300L;

/**
 * The %s slot takes the parameters value verbatim, so callers must pass JSON that is already
 * serialized.
 */
private const val eventJsonRpc: String = """{"jsonrpc":"2.0","method":"IRpcCustomDevices.Event","params":{"ev":"DeviceStatesChangedEvent","handle":null,"parameters":%s},"id":1}"""
