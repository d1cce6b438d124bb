// Stand-in for the maker's datasync client type `YdsAuth` (residue `yd.YdsAuth`): the user id and
// OAuth token that a sync request is made with. Own code written from its callers.
package com.yandex.datasync;

public final class YdsAuth {

    private final String userId;
    private final String token;

    public YdsAuth(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
