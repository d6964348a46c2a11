package com.gardatix.phoenix.gardatix.adapter.mobile

import com.gardatix.phoenix.gardatix.adapter.common.VideoStreaming
import com.gardatix.phoenix.gardatix.facade_video.UIToVideo

/**
 * Video streaming of phone builds: the phone has no stream decoder of its own, so every call goes
 * to the common [VideoStreaming].
 */
class MobileVideoStreaming(private val base: VideoStreaming) : UIToVideo by base
