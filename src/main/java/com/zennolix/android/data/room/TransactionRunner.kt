package com.zennolix.android.data.room

/**
 * The value returned by block is passed back through, so results can be carried out of the
 * transaction.
 */
interface TransactionRunner {
  /**
   * Runs the specified [block] in a transaction.
   *
   * @param block The piece of code to execute as a transaction.
   * @return The value returned by the block.
   */
  fun <R> runInTransaction(block: () -> R): R
}
