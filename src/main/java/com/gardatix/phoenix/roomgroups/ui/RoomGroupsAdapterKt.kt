package com.gardatix.phoenix.roomgroups.ui
