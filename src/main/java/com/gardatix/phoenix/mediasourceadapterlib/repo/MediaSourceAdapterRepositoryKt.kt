package com.gardatix.phoenix.mediasourceadapterlib.repo
