package com.gardatix.phoenix.gardatix.crpc

/**
 * One entry of the Crpc.GetObjects reply ("result.objects.object[]"): an object of the home
 * processor and the RPC interfaces it implements. Filled by Gson from the field names.
 */
class PyngObject(
    val name: String? = null,
    val interfaces: List<String>? = null
) {
    fun implementsInterface(interfaceName: String): Boolean = interfaces?.contains(interfaceName) == true
}
