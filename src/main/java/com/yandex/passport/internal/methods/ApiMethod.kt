/*
 * Models each call named by a PassportMethod as a typed request object that can be written into an
 * Android Bundle and rebuilt from one, together with a codec for the call's result. A caller
 * builds a subclass from plain values and sends toBundle(). The receiving side passes the
 * PassportMethod and that Bundle to fromBundle, which runs the matching Bundle constructor through
 * the bundleConverter table. After the call runs, buildResultBundle packs either the value,
 * through the subclass's resultSerializer, or the failure under the "exception" key. decodeResult
 * on the caller's instance unpacks that Bundle, checking the exception before the value.
 */
package com.yandex.passport.internal.methods

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.api.ResultStatus
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.PassportAccountImpl
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.credentials.CredentialProvider
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.Code
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.methods.PassportMethod.*
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.TurboAppAuthProperties
import com.yandex.passport.internal.stash.StashCell
import com.yandex.passport.internal.upgrader.AccountType
import com.yandex.passport.internal.util.AppIconProvider

/**
 * Base of every request type. T is the value the call returns, method tags which call it is, and
 * each subclass supplies the argument wrappers it writes and the codec for T. Because the class is
 * sealed, every request type is nested in this class.
 */
sealed class ApiMethod<T>(val method: PassportMethod) {
    /**
     * Defaults to no arguments. The parameterless objects such as GetCurrentAccountMethod keep
     * this default, so their toBundle() is an empty Bundle.
     */
    open val arguments: List<BundleParam<*>> = emptyList()

    /**
     * Writes a successful T into the result Bundle in buildResultBundle and reads it back in
     * decodeResult. Both use the same subclass's codec, so a result decodes correctly only on an
     * instance of the same request type that produced it.
     */
    abstract val resultSerializer: BundleCodec<T>

    /**
     * Exposes the name of the PassportMethod tag, so callers can identify a request without
     * matching on the subclass.
     */
    val methodName: String
        get() = method.name

    /**
     * Builds a new Bundle and lets each wrapper in arguments write itself into it, in list order.
     * Nothing else is added, so the PassportMethod tag is not inside this Bundle and has to travel
     * separately for fromBundle to pick the right constructor.
     */
    fun toBundle(): Bundle = Bundle().also { b -> arguments.forEach { it.write(b) } }

    /** Packs a successful value with [resultSerializer], or the failure under the "exception" key. */
    fun buildResultBundle(result: () -> Result<T>): Bundle {
        // The supplier is invoked once here. Only exceptions it returns inside a Result are
        // packed; an exception thrown by the lambda itself propagates out of this method.
        return result().let { r ->
            r.exceptionOrNull()?.let {
                // Failure branch: the result Bundle holds only the exception, with nothing written
                // by resultSerializer. For example, Result.failure(IOException("x")) yields a
                // Bundle whose sole key is "exception".
                encodeException(it)
            } ?: Bundle().also {
                // Reached only when exceptionOrNull() was null, so getOrThrow() returns the value
                // rather than throwing. A null value is passed on for nullable T, such as the
                // lookups that return PassportAccountImpl?.
                resultSerializer.write(it, r.getOrThrow())
            }
        }
    }

    /**
     * Mirrors buildResultBundle by checking the exception key first, because a failure Bundle
     * carries no result fields for resultSerializer to read. The value is decoded only when no
     * Throwable is found.
     */
    fun decodeResult(bundle: Bundle): Result<T> {
        // Calling decodeException first also sets the bundle's class loader before
        // resultSerializer.read touches the bundle, and the passed Bundle is modified as a side
        // effect.
        return decodeException<T>(bundle) ?: Result.success(resultSerializer.read(bundle))
    }

    /**
     * Takes no arguments and returns Unit. A failure carries the exception key, and a success
     * carries whatever UnitResultSerializer writes.
     */
    class EchoMethod() : ApiMethod<Unit>(Echo) {
        /**
         * Ignores the Bundle; it exists so that ::EchoMethod fits the (Bundle) -> ApiMethod<*>
         * shape that bundleConverter expects.
         */
        constructor(bundle: Bundle) : this()

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Like most subclasses here, it has three constructors: the primary one takes the argument
     * wrapper, a value constructor wraps a plain value, and a Bundle constructor reads the value
     * back on the receiving side. The public property reads through the wrapper, so the wrapper is
     * the only stored state.
     */
    class GetAccountsListMethod(private val filterArgument: FilterMethod) : ApiMethod<List<PassportAccountImpl>>(GetAccountsList) {
        /**
         * Entry point for the calling side: it wraps the Filter in FilterMethod, which writes it
         * during toBundle().
         */
        constructor(filter: Filter) : this(FilterMethod(filter))

        /**
         * Receiving side: FilterField reads what FilterMethod wrote, so the two must agree on keys
         * and format for the filter to survive the round trip.
         */
        constructor(bundle: Bundle) : this(FilterField.read(bundle))

        val filter: Filter
            get() = filterArgument.value

        /**
         * The only argument, so toBundle() writes just the filter.
         */
        override val arguments = listOf(filterArgument)

        /**
         * The result is the whole account list, and the caller's instance decodes it with this
         * same codec.
         */
        override val resultSerializer = AccountListResultSerializer
    }

    /**
     * Looks up one account by uid. The uid travels through the UidParamMethod writer and
     * UidParamField reader pair that most uid-taking requests in this class share.
     */
    class GetAccountByUidMethod(private val uidArgument: UidParamMethod) : ApiMethod<PassportAccountImpl>(GetAccountByUid) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        /**
         * Shared with the other single-account lookups and authorizations, all of which declare a
         * non-null PassportAccountImpl result.
         */
        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Same shape as GetAccountByUidMethod, but keyed by a plain account name string.
     */
    class GetAccountByNameMethod(private val accountNameArgument: AccountNameMethod) : ApiMethod<PassportAccountImpl>(GetAccountByName) {
        constructor(accountName: String) : this(AccountNameMethod(accountName))

        constructor(bundle: Bundle) : this(AccountNameField.read(bundle))

        val accountName: String
            get() = accountNameArgument.value

        override val arguments = listOf(accountNameArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Same lookup shape, with the machine-readable login string as the key.
     */
    class GetAccountByMachineReadableLoginMethod(private val machineReadableLoginArgument: MachineReadableLoginMethod) : ApiMethod<PassportAccountImpl>(GetAccountByMachineReadableLogin) {
        constructor(machineReadableLogin: String) : this(MachineReadableLoginMethod(machineReadableLogin))

        constructor(bundle: Bundle) : this(MachineReadableLoginField.read(bundle))

        val machineReadableLogin: String
            get() = machineReadableLoginArgument.value

        override val arguments = listOf(machineReadableLoginArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Returns a Uid rather than an account for the given normalized login.
     */
    class GetUidByNormalizedLoginMethod(private val normalizedLoginArgument: NormalizedDisplayLoginMethod) : ApiMethod<Uid>(GetUidByNormalizedLogin) {
        constructor(normalizedLogin: String) : this(NormalizedDisplayLoginMethod(normalizedLogin))

        constructor(bundle: Bundle) : this(NormalizedDisplayLoginField.read(bundle))

        val normalizedLogin: String
            get() = normalizedLoginArgument.value

        override val arguments = listOf(normalizedLoginArgument)

        /**
         * The result is encoded with UidParamField, the same codec that reads uid arguments
         * elsewhere, so the returned uid sits in the result Bundle in the form a uid argument
         * uses.
         */
        override val resultSerializer = UidParamField
    }

    /**
     * Object with no arguments. Its result type is nullable, so it uses PassportAccountField
     * instead of PassportAccountResultSerializer, matching the PassportAccountImpl? type.
     */
    object GetCurrentAccountMethod : ApiMethod<PassportAccountImpl?>(GetCurrentAccount) {
        override val resultSerializer = PassportAccountField
    }

    /**
     * Writes only the uid. The Unit result means a successful call decodes to Unit, and failures
     * surface through the exception key.
     */
    class SetCurrentAccountMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(SetCurrentAccount) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Both clientCredentials and paymentAuthArguments may be null, yet their wrappers are always
     * put in arguments. ClientCredentialsMethod and PaymentAuthArgumentsMethod therefore have to
     * handle null when writing, and their Field readers when reading.
     */
    class GetTokenMethod(private val uidArgument: UidParamMethod, private val clientCredentialsArgument: ClientCredentialsMethod, private val paymentAuthArgument: PaymentAuthArgumentsMethod) : ApiMethod<ClientToken>(GetToken) {
        constructor(uid: Uid, clientCredentials: ClientCredentials?, paymentAuthArguments: PaymentAuthArguments?) : this(UidParamMethod(uid), ClientCredentialsMethod(clientCredentials), PaymentAuthArgumentsMethod(paymentAuthArguments))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), ClientCredentialsField.read(bundle), PaymentAuthArgumentsField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val clientCredentials: ClientCredentials?
            get() = clientCredentialsArgument.value

        val paymentAuthArguments: PaymentAuthArguments?
            get() = paymentAuthArgument.value

        /**
         * All three wrappers are written. The order here only sets the write order, since the
         * Bundle constructor reads each field with its own reader.
         */
        override val arguments = listOf(uidArgument, clientCredentialsArgument, paymentAuthArgument)

        /**
         * ClientTokenField also reads DropTokenMethod's argument, so one codec handles tokens both
         * as results and as arguments.
         */
        override val resultSerializer = ClientTokenField
    }

    class DropAllTokensByUidMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(DropAllTokensByUid) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    class DropTokenMethod(private val clientTokenArgument: ClientTokenMethod) : ApiMethod<Unit>(DropToken) {
        constructor(clientToken: ClientToken) : this(ClientTokenMethod(clientToken))

        constructor(bundle: Bundle) : this(ClientTokenField.read(bundle))

        val clientToken: ClientToken
            get() = clientTokenArgument.value

        override val arguments = listOf(clientTokenArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Takes the cell name as a String but exposes it as a StashCell through CellValueMethod's cell
     * property, not as the raw string. The value may be null.
     */
    class StashValueMethod(private val uidArgument: UidParamMethod, private val cellArgument: CellValueMethod, private val valueArgument: ValueMethod) : ApiMethod<Unit>(StashValue) {
        constructor(uid: Uid, cell: String, value: String?) : this(UidParamMethod(uid), CellValueMethod(cell), ValueMethod(value))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), CellValueField.read(bundle), ValueField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val stashArgument: StashCell
            get() = cellArgument.cell

        val value: String?
            get() = valueArgument.value

        override val arguments = listOf(uidArgument, cellArgument, valueArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Batch form of StashValueMethod: it uses the same cell and value wrappers, but writes a list
     * of uids through UidListParamMethod.
     */
    class StashValueBatchMethod(private val uidsArgument: UidListParamMethod, private val cellArgument: CellValueMethod, private val valueArgument: ValueMethod) : ApiMethod<Unit>(StashValueBatch) {
        constructor(uids: List<Uid>, cell: String, value: String?) : this(UidListParamMethod(uids), CellValueMethod(cell), ValueMethod(value))

        constructor(bundle: Bundle) : this(UidListParamField.read(bundle), CellValueField.read(bundle), ValueField.read(bundle))

        val uids: List<Uid>
            get() = uidsArgument.value

        val stashArgument: StashCell
            get() = cellArgument.cell

        val value: String?
            get() = valueArgument.value

        override val arguments = listOf(uidsArgument, cellArgument, valueArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * The result is the URL as a String, encoded by StringBundleResultSerializer.
     */
    class GetAuthorizationUrlMethod(private val propertiesArgument: AuthorizationUrlPropertiesMethod) : ApiMethod<String>(GetAuthorizationUrl) {
        constructor(properties: AuthorizationUrlProperties) : this(AuthorizationUrlPropertiesMethod(properties))

        constructor(bundle: Bundle) : this(AuthorizationUrlPropertiesField.read(bundle))

        val authorizationUrlProperties: AuthorizationUrlProperties
            get() = propertiesArgument.value

        override val arguments = listOf(propertiesArgument)

        override val resultSerializer = StringBundleResultSerializer
    }

    /**
     * Here the writer and reader have different names: CredentialProviderRequest writes the
     * provider and CredentialProviderMethod.read reads it back. The same kind of pairing is used
     * below for cookies, uris and raw JSON.
     */
    class GetCodeByUidMethod(private val uidArgument: UidParamMethod, private val credentialProviderArgument: CredentialProviderRequest) : ApiMethod<Code>(GetCodeByUid) {
        constructor(uid: Uid, credentialProvider: CredentialProvider) : this(UidParamMethod(uid), CredentialProviderRequest(credentialProvider))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), CredentialProviderMethod.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val credentialProvider: CredentialProvider
            get() = credentialProviderArgument.value

        override val arguments = listOf(uidArgument, credentialProviderArgument)

        /**
         * CodeField is the result codec for both code-producing requests and also the reader for
         * AuthorizeByCodeMethod's argument.
         */
        override val resultSerializer = CodeField
    }

    /**
     * The cookie travels through CookieRequest when writing and CookieMethod.read when reading;
     * the result is a Code.
     */
    class GetCodeByCookieMethod(private val cookieArgument: CookieRequest) : ApiMethod<Code>(GetCodeByCookie) {
        constructor(cookie: Cookie) : this(CookieRequest(cookie))

        constructor(bundle: Bundle) : this(CookieMethod.read(bundle))

        val cookie: Cookie
            get() = cookieArgument.value

        override val arguments = listOf(cookieArgument)

        override val resultSerializer = CodeField
    }

    /**
     * Exchanges a Code for an account. Its reader, CodeField, is the same codec the code-producing
     * requests use for their results.
     */
    class AuthorizeByCodeMethod(private val codeArgument: CodeMethod) : ApiMethod<PassportAccountImpl>(AuthorizeByCode) {
        constructor(code: Code) : this(CodeMethod(code))

        constructor(bundle: Bundle) : this(CodeField.read(bundle))

        val code: Code
            get() = codeArgument.value

        override val arguments = listOf(codeArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Uses the same cookie wrappers as GetCodeByCookieMethod, but returns an account instead of a
     * code.
     */
    class AuthorizeByCookieMethod(private val cookieArgument: CookieRequest) : ApiMethod<PassportAccountImpl>(AuthorizeByCookie) {
        constructor(cookie: Cookie) : this(CookieRequest(cookie))

        constructor(bundle: Bundle) : this(CookieMethod.read(bundle))

        val cookie: Cookie
            get() = cookieArgument.value

        override val arguments = listOf(cookieArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Only the AutoLoginProperties travel, and the declared result is a non-null account.
     */
    class TryAutoLoginMethod(private val propertiesArgument: AutoLoginPropertiesMethod) : ApiMethod<PassportAccountImpl>(TryAutoLogin) {
        constructor(properties: AutoLoginProperties) : this(AutoLoginPropertiesMethod(properties))

        constructor(bundle: Bundle) : this(AutoLoginPropertiesField.read(bundle))

        val autoLoginProperties: AutoLoginProperties
            get() = propertiesArgument.value

        override val arguments = listOf(propertiesArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Uid-only request with a Unit result, built the same way as the other uid-only commands
     * below.
     */
    class LogoutMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(Logout) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Needs both the Environment and the master token string, each in its own wrapper.
     * EnvironmentMethod and EnvironmentField are reused by the device-code, turbo-app and raw JSON
     * requests.
     */
    class AddAccountMethod(private val environmentArgument: EnvironmentMethod, private val masterTokenArgument: MasterTokenMethod) : ApiMethod<PassportAccountImpl>(AddAccount) {
        constructor(environment: Environment, masterTokenValue: String) : this(EnvironmentMethod(environment), MasterTokenMethod(masterTokenValue))

        constructor(bundle: Bundle) : this(EnvironmentField.read(bundle), MasterTokenField.read(bundle))

        val environment: Environment
            get() = environmentArgument.value

        val masterTokenValue: String
            get() = masterTokenArgument.value

        override val arguments = listOf(environmentArgument, masterTokenArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    class RemoveAccountMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(RemoveAccount) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * The Boolean result is stored under the literal key "is-auto-login-disabled" by a
     * BooleanBundleField built for this request.
     */
    class IsAutoLoginDisabledMethod(private val uidArgument: UidParamMethod) : ApiMethod<Boolean>(IsAutoLoginDisabled) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        /**
         * A new BooleanBundleField is built for each instance. Writing and reading agree because
         * both sides construct it with the same key string.
         */
        override val resultSerializer = BooleanBundleField("is-auto-login-disabled")
    }

    /**
     * The flag is written by AutoLoginDisabledMethod, the same wrapper
     * SetAutoLoginFromSmartlockDisabledMethod uses, next to the uid.
     */
    class SetAutoLoginDisabledMethod(private val uidArgument: UidParamMethod, private val autoLoginDisabledArgument: AutoLoginDisabledMethod) : ApiMethod<Unit>(SetAutoLoginDisabled) {
        constructor(uid: Uid, isDisabled: Boolean) : this(UidParamMethod(uid), AutoLoginDisabledMethod(isDisabled))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), AutoLoginDisabledField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val isAutoLoginDisabled: Boolean
            get() = autoLoginDisabledArgument.value

        override val arguments = listOf(uidArgument, autoLoginDisabledArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Has a nullable account result, so it uses PassportAccountField like GetCurrentAccountMethod.
     */
    class GetLinkageCandidateMethod(private val uidArgument: UidParamMethod) : ApiMethod<PassportAccountImpl?>(GetLinkageCandidate) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = PassportAccountField
    }

    /**
     * Both uids travel as a single Pair argument, written by UidPairMethod and read back by
     * UidPairField.
     */
    class PerformLinkageForceMethod(private val uidPairArgument: UidPairMethod) : ApiMethod<Unit>(PerformLinkageForce) {
        constructor(uids: Pair<Uid, Uid>) : this(UidPairMethod(uids))

        constructor(bundle: Bundle) : this(UidPairField.read(bundle))

        val uidPair: Pair<Uid, Uid>
            get() = uidPairArgument.value

        override val arguments = listOf(uidPairArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Uid-only command with a Unit result; no other data is sent.
     */
    class CorruptMasterTokenMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(CorruptMasterToken) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Uid-only command with a Unit result.
     */
    class DowngradeAccountMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(DowngradeAccount) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Uid-only command with a Unit result.
     */
    class RemoveLegacyExtraDataUidMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(RemoveLegacyExtraDataUid) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * The push payload is itself a Bundle, carried as one argument by PushDataMethod next to the
     * sender string.
     */
    class OnPushMessageReceivedMethod(private val fromArgument: FromValueMethod, private val pushDataArgument: PushDataMethod) : ApiMethod<Unit>(OnPushMessageReceived) {
        constructor(fromValue: String, pushData: Bundle) : this(FromValueMethod(fromValue), PushDataMethod(pushData))

        constructor(bundle: Bundle) : this(FromValueField.read(bundle), PushDataField.read(bundle))

        val from: String
            get() = fromArgument.value

        val pushData: Bundle
            get() = pushDataArgument.value

        override val arguments = listOf(fromArgument, pushDataArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Object with no arguments and a Unit result. bundleConverter returns this same instance for
     * every incoming Bundle.
     */
    object OnInstanceIdTokenRefreshMethod : ApiMethod<Unit>(OnInstanceIdTokenRefresh) {
        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Parameterless request whose String result is decoded by DebugJsonField.
     */
    object GetDebugJsonMethod : ApiMethod<String>(GetDebugJSon) {
        override val resultSerializer = DebugJsonField
    }

    /**
     * The UserCredentials travel as one argument through CredentialsMethod and are read back by
     * CredentialsField.
     */
    class AuthorizeByUserCredentialsMethod(private val userCredentialsArgument: CredentialsMethod) : ApiMethod<PassportAccountImpl>(AuthorizeByUserCredentials) {
        constructor(credentials: UserCredentials) : this(CredentialsMethod(credentials))

        constructor(bundle: Bundle) : this(CredentialsField.read(bundle))

        val userCredentials: UserCredentials
            get() = userCredentialsArgument.value

        override val arguments = listOf(userCredentialsArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * AutoLoginDisabledField serves here as the result codec. It is the same codec that reads the
     * flag argument of SetAutoLoginFromSmartlockDisabledMethod, so the Boolean result is stored in
     * the form that argument uses.
     */
    object IsAutoLoginFromSmartlockDisabledMethod : ApiMethod<Boolean>(IsAutoLoginFromSmartlockDisabled) {
        override val resultSerializer = AutoLoginDisabledField
    }

    /**
     * The Boolean result is stored under the literal key "master_token_valid".
     */
    class IsMasterTokenValidMethod(private val uidArgument: UidParamMethod) : ApiMethod<Boolean>(IsMasterTokenValid) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = BooleanBundleField("master_token_valid")
    }

    /**
     * Unlike SetAutoLoginDisabledMethod, it carries no uid, only the flag.
     */
    class SetAutoLoginFromSmartlockDisabledMethod(private val autoLoginDisabledArgument: AutoLoginDisabledMethod) : ApiMethod<Unit>(SetAutoLoginFromSmartlockDisabled) {
        constructor(isDisabled: Boolean) : this(AutoLoginDisabledMethod(isDisabled))

        constructor(bundle: Bundle) : this(AutoLoginDisabledField.read(bundle))

        val isAutoLoginFromSmartlockDisabled: Boolean
            get() = autoLoginDisabledArgument.value

        override val arguments = listOf(autoLoginDisabledArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Sends a whole PersonProfile next to the uid and returns Unit.
     */
    class UpdatePersonProfileMethod(private val uidArgument: UidParamMethod, private val personProfileArgument: PersonProfileMethod) : ApiMethod<Unit>(UpdatePersonProfile) {
        constructor(uid: Uid, personProfile: PersonProfile) : this(UidParamMethod(uid), PersonProfileMethod(personProfile))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), PersonProfileField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val personProfile: PersonProfile
            get() = personProfileArgument.value

        override val arguments = listOf(uidArgument, personProfileArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * needDisplayNameVariants travels as its own Boolean argument. The result is a PersonProfile
     * encoded with PersonProfileField, the same codec that reads UpdatePersonProfileMethod's
     * profile argument.
     */
    class GetPersonProfileMethod(private val uidArgument: UidParamMethod, private val needDisplayNameVariantsArgument: NeedDisplayNameVariantsMethod) : ApiMethod<PersonProfile>(GetPersonProfile) {
        constructor(uid: Uid, needDisplayNameVariants: Boolean) : this(UidParamMethod(uid), NeedDisplayNameVariantsMethod(needDisplayNameVariants))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), NeedDisplayNameVariantsField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val needDisplayNameVariants: Boolean
            get() = needDisplayNameVariantsArgument.value

        override val arguments = listOf(uidArgument, needDisplayNameVariantsArgument)

        override val resultSerializer = PersonProfileField
    }

    /**
     * The Uri is written by UriRequest and read back by UriMethod.read.
     */
    class UpdateAvatarMethod(private val uidArgument: UidParamMethod, private val uriArgument: UriRequest) : ApiMethod<Unit>(UpdateAvatar) {
        constructor(uid: Uid, uri: Uri) : this(UidParamMethod(uid), UriRequest(uri))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), UriMethod.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val uri: Uri
            get() = uriArgument.value

        override val arguments = listOf(uidArgument, uriArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Uses ParentUidParamMethod for the parent and UidMethod for the child, not the usual
     * UidParamMethod pair, so the two uids are written by separate wrappers. The result is a
     * String from LinkageStateField.
     */
    class GetLinkageStateMethod(private val parentUidArgument: ParentUidParamMethod, private val childUidArgument: UidMethod) : ApiMethod<String>(GetLinkageState) {
        constructor(parentUid: Uid, childUid: Uid) : this(ParentUidParamMethod(parentUid), UidMethod(childUid))

        constructor(bundle: Bundle) : this(ParentUidParamField.read(bundle), UidField.read(bundle))

        val parentUid: Uid
            get() = parentUidArgument.value

        val childUid: Uid
            get() = childUidArgument.value

        override val arguments = listOf(parentUidArgument, childUidArgument)

        override val resultSerializer = LinkageStateField
    }

    /**
     * deviceName may be null while isClientBound is always present; all three wrappers are
     * written.
     */
    class GetDeviceCodeMethod(private val environmentArgument: EnvironmentMethod, private val deviceNameArgument: DeviceNameMethod, private val isClientBoundArgument: ClientBoundMethod) : ApiMethod<DeviceCode>(GetDeviceCode) {
        constructor(environment: Environment, deviceName: String?, isClientBound: Boolean) : this(EnvironmentMethod(environment), DeviceNameMethod(deviceName), ClientBoundMethod(isClientBound))

        constructor(bundle: Bundle) : this(EnvironmentField.read(bundle), DeviceNameField.read(bundle), ClientBoundField.read(bundle))

        val environment: Environment
            get() = environmentArgument.value

        val deviceName: String?
            get() = deviceNameArgument.value

        val isClientBound: Boolean
            get() = isClientBoundArgument.value

        override val arguments = listOf(environmentArgument, deviceNameArgument, isClientBoundArgument)

        override val resultSerializer = DeviceCodeField
    }

    /**
     * clientId may be null, while the user code and uid are required.
     */
    class AcceptDeviceAuthorizationMethod(private val uidArgument: UidParamMethod, private val userCodeArgument: UserCodeMethod, private val clientIdArgument: ClientIdMethod) : ApiMethod<Unit>(AcceptDeviceAuthorization) {
        constructor(uid: Uid, userCode: String, clientId: String?) : this(UidParamMethod(uid), UserCodeMethod(userCode), ClientIdMethod(clientId))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), UserCodeField.read(bundle), ClientIdField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val userCode: String
            get() = userCodeArgument.value

        val clientId: String?
            get() = clientIdArgument.value

        override val arguments = listOf(uidArgument, userCodeArgument, clientIdArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * The device code travels as a String through DeviceCodeMethod and is read back by
     * DeviceCodeStringField. This differs from the DeviceCode entity that GetDeviceCodeMethod
     * returns.
     */
    class AuthorizeByDeviceCodeMethod(private val environmentArgument: EnvironmentMethod, private val deviceCodeStringArgument: DeviceCodeMethod) : ApiMethod<PassportAccountImpl>(AuthorizeByDeviceCode) {
        constructor(environment: Environment, deviceCode: String) : this(EnvironmentMethod(environment), DeviceCodeMethod(deviceCode))

        constructor(bundle: Bundle) : this(EnvironmentField.read(bundle), DeviceCodeStringField.read(bundle))

        val environment: Environment
            get() = environmentArgument.value

        val deviceCode: String
            get() = deviceCodeStringArgument.value

        override val arguments = listOf(environmentArgument, deviceCodeStringArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * Uid-only command with a Unit result.
     */
    class PerformSyncMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(PerformSync) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Takes the track id as a raw String plus an optional extra, whereas AuthorizeByTrackIdMethod
     * takes the TrackId entity.
     */
    class SendAuthToTrackMethod(private val uidArgument: UidParamMethod, private val trackIdStringArgument: TrackIdStringMethod, private val extraArgument: ExtraMethod) : ApiMethod<Unit>(SendAuthToTrack) {
        constructor(uid: Uid, trackIdString: String, extra: String?) : this(UidParamMethod(uid), TrackIdStringMethod(trackIdString), ExtraMethod(extra))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), TrackIdStringField.read(bundle), ExtraField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val trackIdString: String
            get() = trackIdStringArgument.value

        val extra: String?
            get() = extraArgument.value

        override val arguments = listOf(uidArgument, trackIdStringArgument, extraArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Reads the TrackId back through TrackIdField and returns an account.
     */
    class AuthorizeByTrackIdMethod(private val trackIdArgument: TrackIdMethod) : ApiMethod<PassportAccountImpl>(AuthorizeByTrackId) {
        constructor(trackId: TrackId) : this(TrackIdMethod(trackId))

        constructor(bundle: Bundle) : this(TrackIdField.read(bundle))

        val trackId: TrackId
            get() = trackIdArgument.value

        override val arguments = listOf(trackIdArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * The result is a Uri encoded with UriMethod, the same type that reads Uri arguments for the
     * avatar and track requests.
     */
    class GetAccountManagementUrlMethod(private val uidArgument: UidParamMethod) : ApiMethod<Uri>(GetAccountManagementUrl) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UriMethod
    }

    /**
     * The Uri argument is sent with UriRequest and read back with UriMethod.
     */
    class AcceptAuthInTrackMethod(private val uidArgument: UidParamMethod, private val urlArgument: UriRequest) : ApiMethod<Boolean>(AcceptAuthInTrack) {
        constructor(uid: Uid, uri: Uri) : this(UidParamMethod(uid), UriRequest(uri))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), UriMethod.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val uri: Uri
            get() = urlArgument.value

        override val arguments = listOf(uidArgument, urlArgument)

        /**
         * The Boolean result is written and read by AcceptAuthInTrackResultField.
         */
        override val resultSerializer = AcceptAuthInTrackResultField
    }

    /**
     * Holds an open set of experiments, one BundleParam<String> per entry, instead of fixed
     * wrappers. There is no value constructor, so callers build the list of params themselves.
     */
    class OverrideExperimentsMethod(private val experimentArguments: List<BundleParam<String>>) : ApiMethod<Unit>(OverrideExperiments) {
        /**
         * Treats every key of the incoming Bundle as an experiment, so that Bundle must contain
         * only string entries. For {"a"="1","b"="2"} it yields two params, and an empty Bundle
         * yields none.
         */
        constructor(bundle: Bundle) : this(bundle.getStringParams())

        /**
         * Rebuilt on each access by associate. If two params share a name, the later one in the
         * list wins.
         */
        val experiments: Map<String, String>
            get() = experimentArguments.associate { it.name to it.value }

        /**
         * Passing the list through unchanged makes toBundle() write one entry per experiment
         * param.
         */
        override val arguments: List<BundleParam<*>> = experimentArguments

        override val resultSerializer = UnitResultSerializer

        companion object {

            private fun Bundle.getStringParams(): List<StringBundleParam> {
                // getString returns null when a value is not a String, and that case throws
                // IllegalStateException naming the key. A single non-string entry therefore fails
                // the whole Bundle constructor.
                return keySet().map { StringBundleParam(it, getString(it) ?: throw java.lang.IllegalStateException("can't get required string $it")) }
            }
        }
    }

    /**
     * Takes TurboAppAuthProperties and returns a JwtToken through JwtTokenField.
     */
    class GetAnonymizedUserInfoMethod(private val turboAppAuthPropertiesArgument: TurboAppAuthPropertiesMethod) : ApiMethod<JwtToken>(GetAnonymizedUserInfo) {
        constructor(turboAppAuthProperties: TurboAppAuthProperties) : this(TurboAppAuthPropertiesMethod(turboAppAuthProperties))

        constructor(bundle: Bundle) : this(TurboAppAuthPropertiesField.read(bundle))

        val turboAppAuthProperties: TurboAppAuthProperties
            get() = turboAppAuthPropertiesArgument.value

        override val arguments = listOf(turboAppAuthPropertiesArgument)

        override val resultSerializer = JwtTokenField
    }

    /**
     * Takes an Environment plus an OAuth token string, and shares JwtTokenField with
     * GetAnonymizedUserInfoMethod for the result.
     */
    class GetTurboAppUserInfoMethod(private val environmentArgument: EnvironmentMethod, private val oAuthTokenArgument: OauthTokenMethod) : ApiMethod<JwtToken>(GetTurboAppUserInfo) {
        constructor(environment: Environment, oauthToken: String) : this(EnvironmentMethod(environment), OauthTokenMethod(oauthToken))

        constructor(bundle: Bundle) : this(EnvironmentField.read(bundle), OauthTokenField.read(bundle))

        val environment: Environment
            get() = environmentArgument.value

        val oauthToken: String
            get() = oAuthTokenArgument.value

        override val arguments = listOf(environmentArgument, oAuthTokenArgument)

        override val resultSerializer = JwtTokenField
    }

    /**
     * The AccountType is written by RequestTypeRequest and read back by UpgradeStatusField.read.
     * The result is a ResultStatus from ResultStatusField.
     */
    class GetAccountUpgradeStatusMethod(private val uidArgument: UidParamMethod, private val requestTypeArgument: RequestTypeRequest) : ApiMethod<ResultStatus>(GetAccountUpgradeStatus) {
        constructor(uid: Uid, requestType: AccountType) : this(UidParamMethod(uid), RequestTypeRequest(requestType))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle), UpgradeStatusField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        val requestType: AccountType
            get() = requestTypeArgument.value

        override val arguments = listOf(uidArgument, requestTypeArgument)

        override val resultSerializer = ResultStatusField
    }

    /**
     * Uid-only command with a Unit result.
     */
    class OnAccountUpgradeDeclinedMethod(private val uidArgument: UidParamMethod) : ApiMethod<Unit>(OnAccountUpgradeDeclined) {
        constructor(uid: Uid) : this(UidParamMethod(uid))

        constructor(bundle: Bundle) : this(UidParamField.read(bundle))

        val uid: Uid
            get() = uidArgument.value

        override val arguments = listOf(uidArgument)

        override val resultSerializer = UnitResultSerializer
    }

    /**
     * Sends the raw JSON string through RawJsonRequest, read back with RawJsonMethod.read,
     * together with the Environment, and returns an account.
     */
    class AuthorizeByRawJsonMethod(private val environmentArgument: EnvironmentMethod, private val rawJsonArgument: RawJsonRequest) : ApiMethod<PassportAccountImpl>(AuthorizeByRawJson) {
        constructor(environment: Environment, rawJson: String) : this(EnvironmentMethod(environment), RawJsonRequest(rawJson))

        constructor(bundle: Bundle) : this(EnvironmentField.read(bundle), RawJsonMethod.read(bundle))

        val environment: Environment
            get() = environmentArgument.value

        val rawJson: String
            get() = rawJsonArgument.value

        override val arguments = listOf(environmentArgument, rawJsonArgument)

        override val resultSerializer = PassportAccountResultSerializer
    }

    /**
     * The Int result is stored under the literal key "UPLOAD_DIARY_RESULT_KEY".
     */
    object UploadDiaryMethod : ApiMethod<Int>(UploadDiary) {
        override val resultSerializer = IntegerBundleField("UPLOAD_DIARY_RESULT_KEY")
    }

    /**
     * Takes no arguments. The List<Uid> result is encoded with UidListParamField, the same codec
     * that reads the uid lists of SetUidsForPushSubscriptionMethod and StashValueBatchMethod.
     */
    object GetUidsForPushSubscriptionMethod : ApiMethod<List<Uid>>(GetUidsForPushSubscription) {
        override val resultSerializer = UidListParamField
    }

    /**
     * The Boolean result is stored under the literal key "uids_for_push_subscription_stored".
     */
    class SetUidsForPushSubscriptionMethod(private val uidsArgument: UidListParamMethod) : ApiMethod<Boolean>(SetUidsForPushSubscription) {
        constructor(uids: List<Uid>) : this(UidListParamMethod(uids))

        constructor(bundle: Bundle) : this(UidListParamField.read(bundle))

        val uids: List<Uid>
            get() = uidsArgument.value

        override val arguments = listOf(uidsArgument)

        override val resultSerializer = BooleanBundleField("uids_for_push_subscription_stored")
    }

    /**
     * Holds the Bundle-side plumbing: the exception encode and decode pair, and the
     * PassportMethod-to-constructor table used by fromBundle.
     */
    companion object {

        /**
         * Returns a failure only when the "exception" entry is a Throwable. A missing entry, or
         * one of another type, makes the as? cast yield null, so decodeResult goes on to read a
         * value.
         */
        private fun <T> decodeException(bundle: Bundle): Result<T>? {
            // Sets the loader used when unparcelling this Bundle, so the stored exception's class
            // is resolved through the loader AppIconProvider returns. This changes the caller's
            // Bundle.
            bundle.classLoader = AppIconProvider.getClassLoader()
            return (bundle.getSerializable("exception") as? Throwable)?.let {
                Result.failure(it)
            }
        }

        /**
         * Maps each PassportMethod to a function that builds its request from a Bundle. The when
         * is an expression with no else, so the compiler rejects any PassportMethod case left
         * unmapped. Each constructor reference resolves to the class's Bundle constructor because
         * of the (Bundle) -> ApiMethod<*> type.
         */
        private val PassportMethod.bundleConverter: (Bundle) -> ApiMethod<*>
            get() = when (this) {
                Echo -> ::EchoMethod
                GetAccountsList -> ::GetAccountsListMethod
                GetAccountByUid -> ::GetAccountByUidMethod
                GetAccountByName -> ::GetAccountByNameMethod
                GetAccountByMachineReadableLogin -> ::GetAccountByMachineReadableLoginMethod
                GetUidByNormalizedLogin -> ::GetUidByNormalizedLoginMethod
                // The outer braces are the branch block and the inner braces a lambda that ignores
                // its Bundle and returns the singleton, since an object has no constructor to
                // reference.
                GetCurrentAccount -> { { GetCurrentAccountMethod } }
                SetCurrentAccount -> ::SetCurrentAccountMethod
                GetToken -> ::GetTokenMethod
                DropAllTokensByUid -> ::DropAllTokensByUidMethod
                DropToken -> ::DropTokenMethod
                StashValue -> ::StashValueMethod
                StashValueBatch -> ::StashValueBatchMethod
                GetAuthorizationUrl -> ::GetAuthorizationUrlMethod
                GetCodeByCookie -> ::GetCodeByCookieMethod
                AuthorizeByCode -> ::AuthorizeByCodeMethod
                AuthorizeByCookie -> ::AuthorizeByCookieMethod
                GetCodeByUid -> ::GetCodeByUidMethod
                TryAutoLogin -> ::TryAutoLoginMethod
                Logout -> ::LogoutMethod
                IsAutoLoginDisabled -> ::IsAutoLoginDisabledMethod
                SetAutoLoginDisabled -> ::SetAutoLoginDisabledMethod
                GetLinkageCandidate -> ::GetLinkageCandidateMethod
                PerformLinkageForce -> ::PerformLinkageForceMethod
                CorruptMasterToken -> ::CorruptMasterTokenMethod
                DowngradeAccount -> ::DowngradeAccountMethod
                RemoveLegacyExtraDataUid -> ::RemoveLegacyExtraDataUidMethod
                AddAccount -> ::AddAccountMethod
                RemoveAccount -> ::RemoveAccountMethod
                OnPushMessageReceived -> ::OnPushMessageReceivedMethod
                OnInstanceIdTokenRefresh -> { { OnInstanceIdTokenRefreshMethod } }
                GetDebugJSon -> { { GetDebugJsonMethod } }
                AuthorizeByUserCredentials -> ::AuthorizeByUserCredentialsMethod
                IsAutoLoginFromSmartlockDisabled -> { { IsAutoLoginFromSmartlockDisabledMethod } }
                SetAutoLoginFromSmartlockDisabled -> ::SetAutoLoginFromSmartlockDisabledMethod
                UpdatePersonProfile -> ::UpdatePersonProfileMethod
                GetPersonProfile -> ::GetPersonProfileMethod
                UpdateAvatar -> ::UpdateAvatarMethod
                GetLinkageState -> ::GetLinkageStateMethod
                GetDeviceCode -> ::GetDeviceCodeMethod
                AcceptDeviceAuthorization -> ::AcceptDeviceAuthorizationMethod
                AuthorizeByDeviceCode -> ::AuthorizeByDeviceCodeMethod
                PerformSync -> ::PerformSyncMethod
                SendAuthToTrack -> ::SendAuthToTrackMethod
                AuthorizeByTrackId -> ::AuthorizeByTrackIdMethod
                GetAccountManagementUrl -> ::GetAccountManagementUrlMethod
                AcceptAuthInTrack -> ::AcceptAuthInTrackMethod
                OverrideExperiments -> ::OverrideExperimentsMethod
                GetAnonymizedUserInfo -> ::GetAnonymizedUserInfoMethod
                GetTurboAppUserInfo -> ::GetTurboAppUserInfoMethod
                GetAccountUpgradeStatus -> ::GetAccountUpgradeStatusMethod
                OnAccountUpgradeDeclined -> ::OnAccountUpgradeDeclinedMethod
                AuthorizeByRawJson -> ::AuthorizeByRawJsonMethod
                UploadDiary -> { { UploadDiaryMethod } }
                IsMasterTokenValid -> ::IsMasterTokenValidMethod
                GetUidsForPushSubscription -> { { GetUidsForPushSubscriptionMethod } }
                SetUidsForPushSubscription -> ::SetUidsForPushSubscriptionMethod
            }

        /**
         * Wraps a Throwable in a fresh Bundle under "exception", the key decodeException reads.
         * Throwable is Serializable, so putSerializable accepts any exception.
         */
        private fun encodeException(exception: Throwable): Bundle {
            return Bundle().apply { putSerializable("exception", exception) }
        }

        /**
         * Entry point for the receiving side. The caller must pass the same PassportMethod the
         * sender used, since toBundle() does not store it. For example, fromBundle(Logout,
         * LogoutMethod(uid).toBundle()) rebuilds a LogoutMethod, and the ApiMethod<*> result has
         * to be cast or matched to reach its typed properties.
         */
        fun fromBundle(method: PassportMethod, bundle: Bundle): ApiMethod<*> {
            return method.bundleConverter(bundle)
        }
    }
}
