package com.gardatix.phoenix.gardatix.crpc

/**
 * A listing of what Pyngs support Phoenix
 */
enum class PhoenixCompatiblePyng private constructor(val dev: String) {
    /**
     * The CP4-R
     */
    CP4_R("CP4-R"),

    /**
     * The MC4-R
     */
    MC4_R("MC4-R")
}
