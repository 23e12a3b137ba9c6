/*
 * Persists authentication preferences in a versioned key-value store: the auth type string,
 * device-lock flags, and the times used to decide when to prompt for a backup PIN.
 * markDeviceLockPrompted records when the lock was set up and setBackupPinDays sets the waiting
 * period. isBackupPinDue compares the two until markBackupPinPrompted stops further prompts.
 */
package in.apollo.android;

import android.content.Context;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;

import java.util.concurrent.TimeUnit;

public class AuthPreferenceStore extends AuthenticationPreferenceManager {
  private static final String STORE_NAME = "authPrefStore";
  private static final int STORE_VERSION = 1;
  private static final String KEY_AUTH_TYPE = "authType";
  private static final String KEY_DEVICE_LOCK_PROMPTED = "deviceLockPrompted";
  private static final String KEY_IS_DEVICE_LOCK_IN_INVALID_STATE = "isDeviceLockInInvalidState";
  /**
   * Waiting period used when the stored period is zero: three days, or 259,200,000 ms.
   */
  private static final long BACKUP_PIN_DEFAULT_TIME = TimeUnit.DAYS.toMillis(3);
  private static final String KEY_BACKUP_PIN_TIME = "backupPinTime";
  private static final String KEY_DEVICE_LOCK_SET_TIME = "deviceLockSetTime";
  private static final String KEY_BACKUP_PIN_PROMPTED = "backupPinPrompted";

  private BasicKVStore store;

  public AuthPreferenceStore(Context context) {
    store = new BasicKVStore(context, STORE_NAME, STORE_VERSION);
  }

  @Override public void setAuthType(String type) {
    store.putString(KEY_AUTH_TYPE, type);
  }

  @Override public String getAuthType() {
    return store.getString(KEY_AUTH_TYPE);
  }

  @Override public void markDeviceLockPrompted() {
    store.putBoolean(KEY_DEVICE_LOCK_PROMPTED, true);
    store.putLong(KEY_DEVICE_LOCK_SET_TIME, System.currentTimeMillis());
  }

  @Override public void setBackupPinDays(int backupPinDays) {
    // The period is stored in milliseconds so isBackupPinDue can compare it directly with elapsed
    // wall-clock time; 2 days becomes 172,800,000.
    store.putLong(KEY_BACKUP_PIN_TIME, TimeUnit.DAYS.toMillis(backupPinDays));
  }

  @Override public boolean isDeviceLockInInvalidState() {
    return store.getBoolean(KEY_IS_DEVICE_LOCK_IN_INVALID_STATE);
  }

  @Override public void markDeviceLockInvalid() {
    store.putBoolean(KEY_IS_DEVICE_LOCK_IN_INVALID_STATE, true);
  }

  /**
   * The flag is removed rather than set to false.
   */
  @Override public void clearDeviceLockInvalid() {
    store.remove(KEY_IS_DEVICE_LOCK_IN_INVALID_STATE);
  }

  /**
   * A backup PIN is due only when a device-lock set time exists, no backup prompt has been marked,
   * and the elapsed time reaches the period. A stored 0 falls back to the default, so a lock set
   * at T with no period configured becomes due at T + 259,200,000 ms.
   */
  @Override public boolean isBackupPinDue() {
    long backupPinTime = store.getLong(KEY_BACKUP_PIN_TIME);
    long backupTime = backupPinTime == 0L ? BACKUP_PIN_DEFAULT_TIME : backupPinTime;
    return store.contains(KEY_DEVICE_LOCK_SET_TIME) && !isBackupPinPrompted()
        && System.currentTimeMillis() - store.getLong(KEY_DEVICE_LOCK_SET_TIME) >= backupTime;
  }

  @Override public void markBackupPinPrompted() {
    store.putBoolean(KEY_BACKUP_PIN_PROMPTED, true);
  }

  private boolean isBackupPinPrompted() {
    return store.getBoolean(KEY_BACKUP_PIN_PROMPTED);
  }
}
