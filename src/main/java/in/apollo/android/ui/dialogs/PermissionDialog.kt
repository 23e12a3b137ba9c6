/*
 * Shows a templated dialog that asks for the permissions of one scenario and then runs a grant or
 * deny callback. create serializes the scenario and template into the arguments bundle and adds
 * the denied permissions to an object template, while the callbacks and the dismiss flag live only
 * in fields. onCreate must run before handleActions, because it sets permissionManager. A tap
 * action whose URL names requestPermissions starts the request, and any other tap URL just closes
 * the dialog.
 */
package `in`.apollo.android.ui.dialogs

import android.net.Uri
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import timber.log.Timber
import `in`.apollo.android.zetlet.ElementUtils
import `in`.apollo.android.zetlet.ZetletAction
import `in`.zeta.android.commons.util.StringUtils
import `in`.zeta.apollo.permissions.scenario.PermissionManager
import `in`.zeta.apollo.permissions.scenario.model.PermissionScenario
import `in`.zeta.apollo.permissions.scenario.model.PermissionStatus
import `in`.zeta.apollo.permissions.scenario.di.PermissionComponentProvider

class PermissionDialog : BaseDialog() {
    /**
     * These callbacks are not in the arguments bundle; retainInstance keeps this instance, and
     * with it these fields, across configuration changes.
     */
    private var doOnGrant: Runnable? = null
    private var doOnDeny: Runnable? = null
    private var runDoOnDenyOnDismiss: Boolean = false
    private lateinit var permissionManager: PermissionManager

    /**
     * Parsed on first use from the JSON that create stored; the !! throws if the dialog has no
     * arguments.
     */
    private val permissionScenario: PermissionScenario by lazy {
        gson.fromJson<PermissionScenario>(arguments!!.getString("permission_scenario"),
                PermissionScenario::class.java)
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        retainInstance = true
        val context = context!!.applicationContext
        // Throws ClassCastException unless the application context implements
        // PermissionComponentProvider.
        permissionManager = (context as PermissionComponentProvider).permissionComponent.permissionManager()
    }

    override fun handleActions(list: List<ZetletAction>): Boolean {
        var actionHandled: Boolean = false

        val action = ElementUtils.findAction(list, "tap")
        if (action != null && !StringUtils.isBlank(action.url)) {
            val uri = Uri.parse(action.url)
            if (uri != null) {
                // The host part must equal requestPermissions, ignoring case, and the id query
                // parameter must not be dismiss; a dismiss id takes the plain-close branch below.
                if ("requestPermissions".equals(uri.authority, ignoreCase = true) && !"dismiss".equals(uri.getQueryParameter("id"), ignoreCase = true)) {
                    // The returned subscription is not kept; the dialog closes before either
                    // callback runs, and any status other than GRANTED counts as a denial.
                    permissionManager.requestPermission(permissionScenario.name).subscribe({ result ->
                        val status = result.second
                        dismiss()
                        when (status) {
                            PermissionStatus.GRANTED -> doOnGrant?.run()
                            else -> {
                                doOnDeny?.run()
                            }
                        }
                    }, { e ->
                        Timber.d(e)
                        dismiss()
                        doOnDeny?.run()
                    })

                } else {
                    dismiss()
                    // A plain close counts as a denial only when the caller asked for that in
                    // create.
                    if (runDoOnDenyOnDismiss) {
                        doOnDeny?.run()
                    }
                }
                // True as soon as the URL parses, before any permission result arrives; a missing
                // tap action or a blank URL leaves it false.
                actionHandled = true
            }
        }
        return actionHandled
    }

    companion object {
        private val gson = Gson()

        fun create(
                templateId: String,
                templateData: JsonElement?,
                permissionScenario: PermissionScenario,
                deniedPermissions: List<String>,
                doOnGrant: Runnable?,
                doOnDeny: Runnable?,
                runDoOnDenyOnDismiss: Boolean
        ): PermissionDialog {
            val dialog = PermissionDialog()
            // The caller's JsonObject is changed in place; arrays, primitives and null go through
            // without denied_permissions.
            if (templateData is JsonObject) {
                val permissions = JsonArray()
                deniedPermissions.forEach { permissions.add(it) }
                templateData.add("denied_permissions", permissions)
            }
            val arguments = Bundle()
            arguments.putString("permission_scenario", gson.toJson(permissionScenario))
            arguments.putString("TEMPLATE_ID", templateId)
            // A null template stores a null string under TEMPLATE_DATA.
            arguments.putString("TEMPLATE_DATA", templateData?.let { gson.toJson(it) })
            dialog.arguments = arguments
            dialog.doOnDeny = doOnDeny
            dialog.doOnGrant = doOnGrant
            dialog.runDoOnDenyOnDismiss = runDoOnDenyOnDismiss
            return dialog
        }
    }
}
