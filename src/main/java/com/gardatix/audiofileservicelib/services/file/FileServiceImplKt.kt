/*
 * Asset directory paths that can be passed as a path or basePath to FileService.
 */
package com.gardatix.audiofileservicelib.services.file

const val CHIMES_V1_PATH = "chimes/v1"

const val CHIMES_V3_PATH = "chimes/v3"
