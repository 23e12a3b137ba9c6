/*
 * Lets the JavaScript side wait for one incoming SMS of a requested type, "aadhaar" or "otp". ask
 * adds a single reusable SmsListenerFragment to the activity. On start, the fragment asks for the
 * SMS permission and subscribes to the matching event, and whatever text its listener reports
 * completes getSmsFuture. Mapping that future removes the fragment again and turns the text into a
 * JSON string, so each request ends with one result and a new one can start. A denied permission
 * or a permission error reports an empty string instead of failing.
 */
package in.zeta.android.zetabridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.onboarding2.OnboardingStore;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class SmsPlugin extends PluginManager.Plugin {
  private static final String SERVICE_NAME = "SmsReader";
  private static final String ACTION_GET_SMS = "getSms";
  private static final String KEY_NAME = "data";
  private static final String ARG_SMS_TYPE = "ARG_MESSAGE_TYPE";
  private static final String SMS_TYPE_ADHAAR = "aadhaar";
  private static final String SMS_TYPE_OTP = "otp";

  /**
   * Replaced on every accepted request; the fragment's listener completes whichever future is
   * current when text arrives.
   */
  private SettableFuture<String> getSmsFuture;
  /**
   * The same activity given to the superclass, used here for the fragment manager and the asset.
   */
  private FragmentActivity activity;
  private SmsListenerFragment fragment;

  public SmsPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    fragment = new SmsListenerFragment();
    // One fragment instance serves every request, so its listener is wired once here.
    fragment.setListener(sms -> getSmsFuture.set(sms));
  }

  @Override public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    ListenableFuture<JsonElement> future;
    if (action.equalsIgnoreCase(ACTION_GET_SMS)) {
      GetSmsArgs args;
      try {
        args = gson.fromJson(payload, GetSmsArgs.class);
      } catch (JsonSyntaxException e) {
        Timber.w(e, "Unknown args");
        return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
      }
      if (args == null) {
        return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
      }

      // isAdded stays true until the transform below removes the fragment, which keeps requests
      // one at a time: a second getSms sent before a result fails at once.
      if (fragment.isAdded()) {
        future = Futures.immediateFailedFuture(new IllegalStateException("Can process only one request at a time"));
      } else {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString(ARG_SMS_TYPE, args.getSmsType());
        fragment.setArguments(fragmentArgs);
        FragmentUtils.addFragment(activity.getSupportFragmentManager(), 0, fragment);
        getSmsFuture = SettableFuture.create();
        // The cast picks the Guava Function overload of transform for this lambda.
        future = Futures.transform(getSmsFuture, (Function<String, JsonElement>) smsText -> {
          // commitAllowingStateLoss lets the removal go through even after the activity has saved
          // its state, and removing the fragment frees the single-request guard above.
          activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
          // Blank text, including the empty string sent when the permission is refused, becomes
          // "".
          return StringUtils.isBlank(smsText) ? new JsonPrimitive("") : new JsonPrimitive(smsText);
        });
      }
    } else {
      future = Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
    return future;
  }

  @Override public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/sms.js");
  }

  public static class SmsListenerFragment extends BaseBindingFragment {

    @Inject
    ZsaService zsaService;
    @Inject
    PermissionManager permissionManager;

    /**
     * Defaults to empty, so a fragment started without arguments registers no handler.
     */
    private String smsType = "";
    private SmsListener listener;
    /**
     * The direct executor runs the listener on whatever thread fires the SMS event.
     */
    private Callbacks.EventHandler<String> smsEventHandler = new Callbacks.EventHandler<String>() {
      @Override public void run(String arg) {
        if (listener != null) {
          listener.onSmsReceived(arg);
        }
      }

      @Override public Executor getExecutor() {
        return MoreExecutors.directExecutor();
      }
    };

    private void initArguments() {
      if (getArguments() != null && getArguments().containsKey(ARG_SMS_TYPE)) {
        smsType = getArguments().getString(ARG_SMS_TYPE);
      }
    }

    private void registerSmsEventListener() {
      // Types other than "aadhaar" and "otp" register no handler and so get no SMS text from this
      // path.
      switch (smsType) {
        case SMS_TYPE_ADHAAR:
          zsaService.aadhaarSmsReceived.addHandler(smsEventHandler);
          break;
        case SMS_TYPE_OTP:
          OnboardingStore.verificationCodeReceivedEvent.addHandler(smsEventHandler);
          break;
      }
    }

    @Override public void onAttach(Context context) {
      super.onAttach(context);
      // Injecting on attach sets zsaService and permissionManager before onStart uses them.
      ZetaApplication.getComponent(context).inject(this);
    }

    @SuppressLint("CheckResult") @Override public void onStart() {
      super.onStart();
      initArguments();
      // Arguments are read again on each start. A GRANTED status registers the handler; any other
      // status, or an error, reports an empty string so the pending request still completes.
      permissionManager.requestPermission("SMS").subscribe(result -> {
        PermissionStatus status = result.getSecond();
        switch (status) {
          case GRANTED:
            registerSmsEventListener();
            break;
          default:
            if (listener != null) {
              listener.onSmsReceived("");
            }
            break;
        }
      }, e -> {
        Timber.w(e);
        if (listener != null) {
          listener.onSmsReceived("");
        }
      });
    }

    @Override public void onStop() {
      super.onStop();
      // The OTP handler is removed only for the OTP type, while the aadhaar handler is removed on
      // every stop whatever the type.
      switch (smsType) {
        case SMS_TYPE_ADHAAR:
          break;
        case SMS_TYPE_OTP:
          OnboardingStore.verificationCodeReceivedEvent.removeHandler(smsEventHandler);
          break;
      }
      zsaService.aadhaarSmsReceived.removeHandler(smsEventHandler);
    }

    @Override protected String getAnalyticsName() {
      return SmsListenerFragment.class.getSimpleName();
    }

    public void setListener(SmsListener listener) {
      this.listener = listener;
    }

    public interface SmsListener {
      void onSmsReceived(String sms);
    }
  }

  /**
   * Gson fills smsType from the JSON field of the same name, e.g. {"smsType":"otp"}; a missing
   * field leaves it null.
   */
  public static class GetSmsArgs {
    private final String smsType;

    public GetSmsArgs(String smsType) {
      this.smsType = smsType;
    }

    public String getSmsType() {
      return smsType;
    }
  }
}
