/*
 * Voice service kinds a house can list, plus UNINITIALIZED.
 */
package com.gardatix.phoenix.homelibskeleton.model

enum class VoiceServices {
    UNINITIALIZED,
    GENERIC,
    AMAZON,
    GOOGLE,
    APPLE
}
