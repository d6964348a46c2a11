package com.gardatix.phoenix.mediaplayerstatusmessage.ui
