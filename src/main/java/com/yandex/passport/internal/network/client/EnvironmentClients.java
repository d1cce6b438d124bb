/*
 * Maps each Environment to an AuthApiClient and a FrontendClient, filled through the nested
 * Builder and then read by environment. The two maps are independent, so an environment may have a
 * client without a config, and each lookup fails on its own. The built object keeps the builder's
 * own map instances, so later withClient or withConfig calls on the same builder also show up in
 * it.
 */
package com.yandex.passport.internal.network.client;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.yandex.passport.internal.Environment;

import java.util.Map;

public class EnvironmentClients {

    @NonNull
    private final Map<Environment, AuthApiClient> clients;

    @NonNull
    private final Map<Environment, FrontendClient> configs;

    public EnvironmentClients(@NonNull Map<Environment, AuthApiClient> clients,
                              @NonNull Map<Environment, FrontendClient> configs) {
        this.clients = clients;
        this.configs = configs;
    }

    @NonNull
    public AuthApiClient getClient(@NonNull Environment environment) {
        // A missing key and a key mapped to null both end in the RuntimeException below, so the
        // method never returns null.
        AuthApiClient client = clients.get(environment);
        if (client != null) {
            return client;
        } else {
            throw new RuntimeException("You must specify one of the possible passport environments");
        }
    }

    @NonNull
    public FrontendClient getConfig(@NonNull Environment environment) {
        // Uses the same lookup rule as getClient, but against the config map.
        FrontendClient config = configs.get(environment);
        if (config != null) {
            return config;
        } else {
            throw new RuntimeException("You must specify one of the possible passport environments");
        }
    }

    public static class Builder {

        @NonNull
        private final Map<Environment, AuthApiClient> clients;

        @NonNull
        private final Map<Environment, FrontendClient> configs;

        public Builder() {
            // ArrayMap is a compact androidx map. Putting the same environment twice keeps only
            // the last value.
            this.clients = new ArrayMap<>();
            this.configs = new ArrayMap<>();
        }

        @NonNull
        public Builder withClient(@NonNull Environment environment,
                                  @NonNull AuthApiClient authApiClient) {
            clients.put(environment, authApiClient);
            return this;
        }

        @NonNull
        public Builder withConfig(@NonNull Environment environment,
                                  @NonNull FrontendClient frontendClient) {
            configs.put(environment, frontendClient);
            return this;
        }

        @NonNull
        public EnvironmentClients build() {
            // Passes the live maps rather than copies, which is why the built object and the
            // builder share their entries.
            return new EnvironmentClients(clients, configs);
        }

    }

}
