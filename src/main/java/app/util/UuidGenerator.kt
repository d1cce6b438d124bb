/*
 * Generates UUID-formatted strings from a seeded Random, so the same seed and version repeat the
 * same sequence. One 16-byte buffer is refilled on every call, so concurrent calls share it.
 */
package app.util

import android.os.SystemClock
import kotlin.experimental.and
import kotlin.experimental.or
import kotlin.random.Random

class UuidGenerator(
    seed: Long,
    private val version: Int = 64
) {
    private val random = Random(seed)

    private val bytes = ByteArray(16)

    // Sets the version and variant bits, then formats as 8-4-4-4-12 hex groups.
    fun nextUuid(): String = bytes.apply(random::nextBytes).apply {
        // The default version of 64 is 0x40, so the third group starts with '4' once the byte's
        // low nibble is kept.
        this[6] = (this[6] and 0x0f.toByte()) or version.toByte()
        // The top two bits become 10, so the fourth group starts with 8, 9, a or b.
        this[8] = (this[8] and 0x3f.toByte()) or 0x80.toByte()
    }.fold(StringBuilder(20)) { builder, byte ->
        builder.append(HEX_DIGITS[byte.toInt() shr 4 and 0x0f])
        builder.append(HEX_DIGITS[byte.toInt() and 0x0f])
        // The length counts earlier hyphens, so 8, 13, 18 and 23 fall after 8, 12, 16 and 20 hex
        // digits, which gives 36 characters.
        if (builder.length == 8 || builder.length == 13 || builder.length == 18 || builder.length == 23) {
            builder.append('-')
        }
        builder
    }.toString()

    companion object {
        private val HEX_DIGITS = "0123456789abcdef".toCharArray()

        // The % binds tighter than xor, so only the nanos modulo 1000 perturb the millisecond
        // time.
        fun currentSeed(): Long = System.currentTimeMillis() xor SystemClock.elapsedRealtimeNanos() % 1000
    }
}
