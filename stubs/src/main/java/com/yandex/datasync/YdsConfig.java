// Stand-in for the maker's datasync client type `YdsConfig` (residue `yd.YdsConfig`): the
// settings a client is built with. Own code written from its callers.
package com.yandex.datasync;

import okhttp3.OkHttpClient;

public final class YdsConfig {

    private final Interceptor operationInterceptor;
    private final OkHttpClient client;
    private final String baseUrl;
    private final YdsAuth auth;
    private final LogLevel logLevel;
    private final DataType dataType;
    private final Scope scope;
    private final boolean cacheEnabled;

    private YdsConfig(Builder builder) {
        operationInterceptor = builder.operationInterceptor;
        client = builder.client;
        baseUrl = builder.baseUrl;
        auth = builder.auth;
        logLevel = builder.logLevel;
        dataType = builder.dataType;
        scope = builder.scope;
        cacheEnabled = builder.cacheEnabled;
    }

    public Interceptor getOperationInterceptor() { return operationInterceptor; }
    public OkHttpClient getClient() { return client; }
    public String getBaseUrl() { return baseUrl; }
    public YdsAuth getAuth() { return auth; }
    public LogLevel getLogLevel() { return logLevel; }
    public DataType getDataType() { return dataType; }
    public Scope getScope() { return scope; }
    public boolean isCacheEnabled() { return cacheEnabled; }

    public static final class Builder {
        private Interceptor operationInterceptor = new Interceptor();
        private OkHttpClient client;
        private String baseUrl;
        private YdsAuth auth;
        private LogLevel logLevel = LogLevel.NONE;
        private DataType dataType = DataType.VALUE;
        private Scope scope = Scope.MINE;
        private boolean cacheEnabled = true;

        public Builder operationInterceptor(Interceptor interceptor) { operationInterceptor = interceptor; return this; }
        public Builder client(OkHttpClient client) { this.client = client; return this; }
        public Builder baseUrl(String baseUrl) { this.baseUrl = baseUrl; return this; }
        public Builder auth(YdsAuth auth) { this.auth = auth; return this; }
        public Builder logLevel(LogLevel logLevel) { this.logLevel = logLevel; return this; }
        public Builder dataType(DataType dataType) { this.dataType = dataType; return this; }
        public Builder scope(Scope scope) { this.scope = scope; return this; }
        public Builder enableCache(boolean enabled) { cacheEnabled = enabled; return this; }

        public YdsConfig build() {
            return new YdsConfig(this);
        }
    }
}
