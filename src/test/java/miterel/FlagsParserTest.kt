package miterel

import com.yandex.xplat.common.MoshiJsonSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

// A flags response needs an array of configurations; its logs object may be absent.
class FlagsParserTest {
    private fun parse(text: String) = parseRawFlags(MoshiJsonSerializer().parse(text).getValue())

    @Test
    fun logsAreOptionalButConfigurationsAreNot() {
        assertNotNull(parse("""{"configurations":[]}"""))
        assertNotNull(parse("""{"configurations":[],"logs":{}}"""))
        assertNull(parse("""{"configurations":[],"logs":[]}"""))
        assertNull(parse("""{"logs":{}}"""))
    }

    // The defaults' configurations hold each registered flag's default value.
    @Test
    fun defaultsHoldTheRegisteredFlagsDefaults() {
        val flag = FlagRegistry.instance.addFlag(FeatureFlags.createFlag("test.defaults", true))
        assertEquals(true, flag.parse(FlagConfigurations.fromDefaults().getConfiguration(flag.name)!!.value))
    }
}
