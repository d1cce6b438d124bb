/*
 * Declares a string key-value store whose methods may be called from any thread; reads can return
 * null, and getString and putStringScoped also take a type argument.
 */
package app.kvstore;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface KeyValueStore {

  @AnyThread
  @Nullable
  String getString(@NonNull String key, @NonNull String type);

  @AnyThread
  void putString(@NonNull String key, @NonNull String value);

  @AnyThread
  void putStringScoped(@NonNull String key, @NonNull String value, @NonNull String type);

  @AnyThread
  @Nullable
  String takeString(@NonNull String key);
}
