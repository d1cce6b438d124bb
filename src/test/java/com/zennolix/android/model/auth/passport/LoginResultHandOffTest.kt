package com.zennolix.android.model.auth.passport

import android.content.Intent
import android.os.Parcel
import androidx.core.os.bundleOf
import com.yandex.passport.api.LoginAction
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.LoginResult
import com.yandex.passport.internal.entities.Uid
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The sign-in SDK hands its login result to the app as intent extras; the app's PassportUidHelper
// (as the graph builds it for PassportAuthHandler) reads the uid back, also after a relogin's rewrap.
@RunWith(RobolectricTestRunner::class)
class LoginResultHandOffTest {
    private val helper = PassportUidHelper(PassportContext.PRODUCTION)

    private fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        try {
            intent.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return Intent.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun sdkResultGivesTheUidAndARewrappedReloginKeepsIt() {
        val uid = Uid.create(Environment.PRODUCTION, 1_130_000_000_000_042)
        val result = delivered(Intent().putExtras(LoginResult.create(uid, LoginAction.SOCIAL).toBundle()))
        assertEquals(uid, helper.getUid(result))
        assertFalse(helper.isRelogin(result))

        val relogin = delivered(helper.markRelogin(result)!!)
        assertTrue(helper.isRelogin(relogin))
        assertEquals(uid, helper.getUid(relogin))
    }

    @Test
    fun intentWithoutAResultGivesNoUidAndStaysAsItIs() {
        val plain = Intent().putExtra("other", 1)
        assertNull(helper.getUid(plain))
        assertSame(plain, helper.markRelogin(plain))
        assertFalse(helper.isRelogin(plain))

        val deprecated = Intent().putExtras(bundleOf("passport-result-url" to "u", "passport-result-purpose" to "p"))
        assertNull(helper.getUid(deprecated))
        assertNull(helper.getUid(null))
    }
}
