/*
 * Bundles one stream's source, credentials, rotation and mirror flags.
 */
package com.gardatix.phoenix.gardatix.facade_video

data class UIToVideoRequest(val sourceUri : String, val username: String, val password: String, val rotation : Int, val mirrorX : Boolean, val mirrorY : Boolean)
