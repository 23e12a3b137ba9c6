/*
 * Bridge plugin, registered under SERVICE_NAME, that serves its JavaScript module from the app
 * assets and answers one query, getShophookConfig. The answer comes from ShopHooksService and is
 * turned into a ListenableFuture. shopHooksService is filled in by the init block through the
 * ServiceLocator component, so ask works only after construction finishes.
 */
package `in`.apollo.android.zetabridge

import android.support.v4.app.FragmentActivity
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import `in`.apollo.android.BridgeComponentProvider
import `in`.apollo.android.zapps.shophooks.ShopHooksService
import `in`.zeta.android.commons.di.ServiceLocator
import `in`.zeta.android.commons.util.RxFutures
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

internal class ShophookPlugin(activity: FragmentActivity) : PluginManager.Plugin(SERVICE_NAME, activity) {
    @Inject
    internal lateinit var shopHooksService: ShopHooksService

    @Throws(IOException::class)
    override fun getJsModuleStream(): InputStream {
        // A missing asset raises the IOException declared above.
        return activity.assets.open("plugins/shophook.js")
    }

    override fun ask(action: String?, arg: JsonElement?): ListenableFuture<JsonElement?> {
        when (action) {
            ACTION_GET_SHOPHOOK_CONFIG -> {
                // A null or JSON-null argument skips parsing and looks up the shophookId in scope
                // rather than one read from the argument.
                return if (arg == null || arg == JsonNull.INSTANCE) {
                    RxFutures.toListenableFuture(shopHooksService.getOriginalShophookPayloadById(shophookId))
                } else {
                    try {
                        // A non-object argument or a missing shophookId key throws here, and the
                        // catch turns that into a failed future instead of an exception from ask.
                        val shophookId = (arg as JsonObject)[PARAM_SHOPHOOK_ID].asString
                        RxFutures.toListenableFuture(shopHooksService.getOriginalShophookPayloadById(shophookId))
                    } catch (t: Throwable) {
                        Futures.immediateFailedFuture(t)
                    }
                }
            }
        }
        // Reached only for a null action or any action other than getShophookConfig.
        return Futures.immediateFailedFuture(Exception("Unknown action"))
    }

    /**
     * The service locator must implement BridgeComponentProvider. shopHooksService stays unset until
     * this injection runs.
     */
    init {
        val component = ServiceLocator.get() as BridgeComponentProvider
        component.bridgeComponent().injectShophookPlugin(this)

    }

    companion object {
        const val SERVICE_NAME = "Shophook"

        private const val ACTION_GET_SHOPHOOK_CONFIG = "getShophookConfig"
        private const val PARAM_SHOPHOOK_ID = "shophookId"
    }
}
