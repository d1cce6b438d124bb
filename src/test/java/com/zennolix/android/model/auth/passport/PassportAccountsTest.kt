package com.zennolix.android.model.auth.passport

import com.yandex.passport.api.AccountType
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserInfo
import com.zennolix.android.App
import com.zennolix.android.PassportProcess
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The app's sign-in facade, as App's graph builds it over the SDK's client, reaches the SDK's provider and its
// process-wide graph: it lists the accounts the SDK stores (a 2FA account keeps its alias's type), and a token of an account it lacks fails with the SDK's error.
@RunWith(RobolectricTestRunner::class)
class PassportAccountsTest {
    private val facade = (RuntimeEnvironment.getApplication() as App).getComponent().passportAuth

    init {
        PassportProcess.start()
    }

    @Test
    fun facadeListsTheAccountsTheSdkStores() {
        assertTrue(facade.accounts.isEmpty())

        val userInfo = UserInfo.fromBodyAndMeta(
            """{"uid":42,"display_name":"Tester","primary_alias_type":1,"avatar_url":"","is_2fa_enabled":true}""", null
        )
        val account = ModernAccount.create(Environment.PRODUCTION, MasterToken.fromString("master"), userInfo, null)
        assertEquals(AccountType.PORTAL, account.accountInfo)
        PassportDi.getPassportProcessGlobalComponent().getAccountsSaver().save(account, AnalyticsFromValue.fromMethodApi().toEvent())
        val uids = facade.accounts.map { Uid.from(it.uid) }
        assertEquals(listOf(Uid.create(Environment.PRODUCTION, 42)), uids)
        assertEquals(uids[0], Json.decodeFromString(Uid.serializer(), Json.encodeToString(Uid.serializer(), uids[0])))
    }

    @Test
    fun tokenOfAnAccountTheSdkLacksFailsWithItsError() {
        val failure = assertThrows(RuntimeException::class.java) {
            facade.getToken(Uid.create(Environment.PRODUCTION, 7), false)
        }
        assertTrue(failure.cause is PassportAccountNotFoundException)
    }
}
