package com.gardatix.phoenix.mediaplayer.ui
