/*
 * Key-value storage for bridge callers in three scopes chosen by a case-insensitive scope name.
 * Zapp, also used for a blank scope, lives in a per-instance map. Application lives in a companion
 * map shared by every BridgeStore in the process. Persistence goes to a JsonKVStore. Any other
 * scope name makes each write or remove return false and each read return null.
 */
package `in`.apollo.android.zetlet

import android.content.Context
import com.google.gson.Gson
import `in`.zeta.android.commons.kvstore.JsonKVStore
import `in`.zeta.android.commons.util.StringUtils
import java.util.concurrent.ConcurrentHashMap

internal class BridgeStore(private val gson: Gson, context: Context) : ScopedStorage {
    private val context = context

    @Transient
    private val persistentStore: JsonKVStore = JsonKVStore(context.applicationContext, PERSISENT_STORE_NAME)
    /**
     * ConcurrentHashMap refuses null keys and values, which is why setValue checks both before
     * storing.
     */
    private val privateStore: MutableMap<String, Any> = ConcurrentHashMap()

    // A blank scope falls back to the Zapp scope.
    private fun isZappKey(key: String?): Boolean {
        return (StringUtils.isBlank(key) || "Zapp".equals(key!!, ignoreCase = true))
    }

    private fun isApplicationKey(key: String?): Boolean {
        return !StringUtils.isBlank(key) && "Application".equals(key!!, ignoreCase = true)
    }

    private fun isPersistenceKey(key: String?): Boolean {
        return !StringUtils.isBlank(key) && "Persistence".equals(key!!, ignoreCase = true)
    }

    /**
     * Returns the live Zapp map itself, so it reflects later writes and does not include
     * Application or Persistence values.
     */
    override fun getAllValues(): Map<String, Any> {
        return privateStore
    }

    override fun setValue(arg: ScopedStorage.SetValueArg?): Boolean {
        // A blank key, a null value, or a value whose Gson JSON text is blank is refused with
        // false before any scope is checked.
        if (arg != null && !StringUtils.isBlank(arg.key) && arg.value != null && !StringUtils.isBlank(gson.toJson(arg.value))) {
            if (isZappKey(arg.scope)) {
                privateStore[arg.key!!] = arg.value!!
                return true
            } else if (isApplicationKey(arg.scope)) {
                PUBLIC_STORE[arg.key!!] = arg.value!!
                return true
            } else if (isPersistenceKey(arg.scope)) {
                persistentStore.putJson(arg.key!!, arg.value!!)
                return true
            }
        }
        return false
    }

    override fun getValue(arg: ScopedStorage.GetValueArg?): Any? {
        if (arg != null && !StringUtils.isBlank(arg.key)) {
            val key = arg.key
            if (isZappKey(arg.scope)) {
                return if (privateStore.containsKey(key) && privateStore[key] != null) {
                    privateStore[key]
                } else {
                    null
                }
            }
            if (isApplicationKey(arg.scope)) {
                return if (PUBLIC_STORE.containsKey(key) && PUBLIC_STORE[key] != null) {
                    PUBLIC_STORE[key]
                } else {
                    null
                }
            }
            if (isPersistenceKey(arg.scope)) {
                // Read back with Any as the requested type, not the type that was written.
                return persistentStore.getJson(key!!, Any::class.java)
            }
        }
        return null
    }

    override fun removeKey(arg: ScopedStorage.RemoveKeyArg?): Boolean {
        if (arg != null && !StringUtils.isBlank(arg.key)) {
            if (isZappKey(arg.scope)) {
                // Returns true even when the key was absent.
                privateStore.remove(arg.key)
                return true
            } else if (isApplicationKey(arg.scope)) {
                PUBLIC_STORE.remove(arg.key)
                return true
            } else if (isPersistenceKey(arg.scope)) {
                persistentStore.remove(arg.key!!)
                return true
            }

        }
        return false
    }

    /**
     * No key is needed; for example, a Persistence scope wipes the whole persistent store, and a
     * null or blank scope empties this instance's Zapp map.
     */
    override fun removeAllKeys(arg: ScopedStorage.RemoveAllKeysArg?): Boolean {
        var removed: Boolean = false
        if (arg != null) {
            if (isZappKey(arg.scope)) {
                privateStore.clear()
                removed = true
            } else if (isApplicationKey(arg.scope)) {
                PUBLIC_STORE.clear()
                removed = true
            } else if (isPersistenceKey(arg.scope)) {
                persistentStore.clearAll()
                removed = true
            }
        }
        return removed
    }

    companion object {
        /**
         * Every instance opens the JsonKVStore under this same name.
         */
        private var PERSISENT_STORE_NAME: String = "persistentStore"
        /**
         * Shared by all instances, so Application values outlive any single BridgeStore.
         */
        private val PUBLIC_STORE: MutableMap<String, Any> = ConcurrentHashMap()
    }
}
