package com.gardatix.phoenix.shadeslib.usecase
