/*
 * Unchecked exception with a fixed message text followed by the given class name.
 */
package com.gardatix.phoenix.crestronwrapper.exception

class UninitializedEnumException(className: String) : RuntimeException("Uninitialized enum in $className")
