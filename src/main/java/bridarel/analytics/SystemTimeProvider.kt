package bridarel.analytics

import com.yandex.xplat.common.i0_2
import com.yandex.xplat.common.j3_2

open class SystemTimeProvider: TimeProvider {
    /**
     * Backs timestamps, durations and id seeds through BridarelConfig.
     */
    override fun now(): Long {
        return i0_2.h(j3_2.c.a())
    }
}
