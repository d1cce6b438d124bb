package com.yandex.passport.internal.util.storage

import com.yandex.passport.common.util.appCtx
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Keeps a map in a file of the app's files folder named after the property; [serialize] and
 * [deserialize] turn the map into the file's bytes and back. The file is read on first access.
 */
class PersistableMapProperty<K, V>(
    private val serialize: (Map<K, V>) -> ByteArray,
    private val deserialize: (ByteArray) -> Map<K, V>
) : ReadWriteProperty<Any, PersistableMap<K, V>> {

    private var value: PersistableMap<K, V>? = null

    override fun getValue(thisRef: Any, property: KProperty<*>): PersistableMap<K, V> =
        value ?: synchronized(this) {
            value ?: run {
                val file = file(property)
                val stored = if (file.exists()) deserialize(file.readBytes()) else emptyMap()
                PersistableMap(stored.toMutableMap()) { file.writeBytes(serialize(it)) }
            }.also { value = it }
        }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: PersistableMap<K, V>) {
        synchronized(this) {
            val file = file(property)
            file.writeBytes(serialize(value))
            this.value = PersistableMap(value.toMutableMap()) { file.writeBytes(serialize(it)) }
        }
    }

    private fun file(property: KProperty<*>) = File(appCtx.filesDir, property.name)
}
