package com.gardatix.phoenix.rooms.ui
