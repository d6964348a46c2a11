package com.gardatix.phoenix.roomlib.usecase
