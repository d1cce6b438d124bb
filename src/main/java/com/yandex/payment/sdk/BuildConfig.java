package com.yandex.payment.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String CROWDTEST_PAYMENTS_SDK_BACKEND = "https://paymentsdk-testing.crowdtest.payments.example/v1/";

  public static final String CROWDTEST_DIEHARD_BACKEND = "https://pci-front-test.crowdtest.payments.example/api/";

  public static final boolean CROWDTEST_GPAY_MODE_TESTING = true;

  public static final long CROWDTEST_NETWORK_CONNECTION_READ_TIMEOUT_SEC = 30L;

  public static final long CROWDTEST_NETWORK_CONNECTION_TIMEOUT_SEC = 30L;

  public static final long CROWDTEST_NETWORK_CONNECTION_WRITE_TIMEOUT_SEC = 30L;

  public static final long CROWDTEST_POLLING_INTERVAL_MS = 1000L;

  public static final long CROWDTEST_POLLING_TIMEOUT_MS = 0L;

  public static final String DEBUG_PAYMENTS_SDK_BACKEND = "https://mobpayment-test.internal.example/v1/";

  public static final String DEBUG_DIEHARD_BACKEND = "https://pci-tf.fin.payments.example/api/";

  public static final boolean DEBUG_GPAY_MODE_TESTING = true;

  public static final long DEBUG_NETWORK_CONNECTION_READ_TIMEOUT_SEC = 30L;

  public static final long DEBUG_NETWORK_CONNECTION_TIMEOUT_SEC = 30L;

  public static final long DEBUG_NETWORK_CONNECTION_WRITE_TIMEOUT_SEC = 30L;

  public static final long DEBUG_POLLING_INTERVAL_MS = 1000L;

  public static final long DEBUG_POLLING_TIMEOUT_MS = 0L;

  public static final String LIBRARY_PACKAGE_NAME = "com.yandex.payment.sdk";

  public static final String LOCALTEST_PAYMENTS_SDK_BACKEND = "http://127.0.0.1:8080/mobpayment/v1/";

  public static final String LOCALTEST_DIEHARD_BACKEND = "http://127.0.0.1:8080/diehard/api/";

  public static final boolean LOCALTEST_GPAY_MODE_TESTING = true;

  public static final long LOCALTEST_NETWORK_CONNECTION_READ_TIMEOUT_SEC = 30L;

  public static final long LOCALTEST_NETWORK_CONNECTION_TIMEOUT_SEC = 30L;

  public static final long LOCALTEST_NETWORK_CONNECTION_WRITE_TIMEOUT_SEC = 30L;

  public static final long LOCALTEST_POLLING_INTERVAL_MS = 1000L;

  public static final long LOCALTEST_POLLING_TIMEOUT_MS = 0L;

  public static final String MIMINOTEST_PAYMENTS_SDK_BACKEND = "https://mobpayment-test-mimino.internal.example/v1/";

  public static final String MIMINOTEST_DIEHARD_BACKEND = "https://pci-tf.fin.payments.example/api/";

  public static final boolean MIMINOTEST_GPAY_MODE_TESTING = true;

  public static final long MIMINOTEST_NETWORK_CONNECTION_READ_TIMEOUT_SEC = 30L;

  public static final long MIMINOTEST_NETWORK_CONNECTION_TIMEOUT_SEC = 30L;

  public static final long MIMINOTEST_NETWORK_CONNECTION_WRITE_TIMEOUT_SEC = 30L;

  public static final long MIMINOTEST_POLLING_INTERVAL_MS = 1000L;

  public static final long MIMINOTEST_POLLING_TIMEOUT_MS = 0L;

  public static final String METRICA_API_KEY = "<METRICA_API_KEY>";

  public static final String RELEASE_PAYMENTS_SDK_BACKEND = "https://mobpayment.payments.example/v1/";

  public static final String RELEASE_DIEHARD_BACKEND = "https://diehard.payments.example/api/";

  public static final boolean RELEASE_GPAY_MODE_TESTING = false;

  public static final long RELEASE_NETWORK_CONNECTION_READ_TIMEOUT_SEC = 30L;

  public static final long RELEASE_NETWORK_CONNECTION_TIMEOUT_SEC = 30L;

  public static final long RELEASE_NETWORK_CONNECTION_WRITE_TIMEOUT_SEC = 30L;

  public static final long RELEASE_POLLING_INTERVAL_MS = 1000L;

  public static final long RELEASE_POLLING_TIMEOUT_MS = 0L;

  public static final String USER_SERVICE_OAUTH_TOKEN = "";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "2.10.0";
}
