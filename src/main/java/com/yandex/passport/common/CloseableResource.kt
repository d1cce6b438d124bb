package com.yandex.passport.common

import java.io.Closeable

interface CloseableResource : Closeable {
    override fun close()
}
