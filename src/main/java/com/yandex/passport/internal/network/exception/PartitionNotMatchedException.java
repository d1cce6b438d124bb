package com.yandex.passport.internal.network.exception;

/**
 * The backend refused the authorization with the error partition.not_matched.
 */
public class PartitionNotMatchedException extends Exception {
}
