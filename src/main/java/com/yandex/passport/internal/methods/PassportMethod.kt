/*
 * Declares one enum constant for each passport method name, 57 in all, and uses blank lines to
 * group related entries.
 */
package com.yandex.passport.internal.methods

/**
 * Ordinals follow declaration order, from Echo at 0 to SetUidsForPushSubscription at 56. Inserting
 * or moving an entry shifts the ordinal of every entry after it, and renaming an entry changes
 * what name() returns and what valueOf accepts.
 */
enum class PassportMethod {
    Echo,
    GetAccountsList,
    GetAccountByUid,
    GetAccountByName,
    GetAccountByMachineReadableLogin,
    GetUidByNormalizedLogin,

    GetCurrentAccount,
    SetCurrentAccount,

    GetToken,
    DropAllTokensByUid,
    DropToken,

    StashValue,
    StashValueBatch,

    GetAuthorizationUrl,
    GetCodeByCookie,
    AuthorizeByCode,
    AuthorizeByCookie,

    GetCodeByUid,

    TryAutoLogin,
    Logout,
    IsAutoLoginDisabled,
    SetAutoLoginDisabled,

    GetLinkageCandidate,
    PerformLinkageForce,
    CorruptMasterToken,
    DowngradeAccount,
    RemoveLegacyExtraDataUid,
    RemoveAccount,

    OnPushMessageReceived,
    OnInstanceIdTokenRefresh,

    /**
     * name() and valueOf use this exact spelling, with a capital S in JSon.
     */
    GetDebugJSon,

    AuthorizeByUserCredentials,

    IsAutoLoginFromSmartlockDisabled,
    SetAutoLoginFromSmartlockDisabled,

    UpdatePersonProfile,
    GetPersonProfile,

    UpdateAvatar,

    GetLinkageState,

    AddAccount,
    GetDeviceCode,
    AcceptDeviceAuthorization,
    AuthorizeByDeviceCode,

    PerformSync,

    SendAuthToTrack,
    AuthorizeByTrackId,

    GetAccountManagementUrl,
    AcceptAuthInTrack,

    OverrideExperiments,

    GetAnonymizedUserInfo,

    GetTurboAppUserInfo,

    GetAccountUpgradeStatus,
    OnAccountUpgradeDeclined,

    AuthorizeByRawJson,

    UploadDiary,
    IsMasterTokenValid,

    GetUidsForPushSubscription,
    SetUidsForPushSubscription,
}
