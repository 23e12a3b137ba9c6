/*
 * Reads an incoming SMS for the "getSms" bridge action, matched without regard to case, through a
 * headless SmsFragment. ask parses the payload into SmsArgs, passes its smsType to the fragment as
 * an argument, adds the fragment and returns a transform of getSmsFuture. When it starts, the
 * fragment requests the SMS permission. A denial or stream error reaches the plugin's error
 * listener, which removes the fragment and fails getSmsFuture. A received message reaches the
 * plugin's listener instead, and the transform then removes the fragment and yields the text. One
 * plugin owns one fragment, so only one request runs at a time.
 */
package in.apollo.android.zetabridge;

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

import in.apollo.android.di.AppComponentProvider;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import timber.log.Timber;

public class SmsPlugin extends Plugin {
  private static final String SERVICE_NAME = "SmsReader";

  private static final String SMS_TYPE_OTP = "otp";
  private static final String SMS_TYPE_ADHAAR = "aadhaar";
  private static final String KEY_NAME = "data";
  private static final String ARG_SMS_TYPE = "ARG_MESSAGE_TYPE";
  private static final String ACTION_GET_SMS = "getSms";

  private FragmentActivity activity;
  private SmsFragment fragment;
  /**
   * Replaced by every accepted ask; the listeners read this field when they fire, so they complete
   * the most recent request's future.
   */
  private SettableFuture<String> getSmsFuture;

  public SmsPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    fragment = new SmsFragment();
    // The listener is wired once here, and the fragment object and its listeners are reused for
    // every later request.
    fragment.setListener(sms -> getSmsFuture.set(sms));
    fragment.errorListener = error -> {
      activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
      getSmsFuture.setException(error);
    };
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    if (!action.equalsIgnoreCase(ACTION_GET_SMS)) {
      return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
    final SmsArgs smsArgs;
    try {
      // A null or JSON-null payload makes fromJson return null, which the check below rejects.
      smsArgs = gson.fromJson(payload, SmsArgs.class);
    } catch (JsonSyntaxException e) {
      Timber.w(e, "Unknown args");
      return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
    }

    if (smsArgs == null) {
      return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
    }

    // The fragment stays added until a result or error removes it, so a second call during that
    // time fails immediately.
    if (fragment.isAdded()) {
      return Futures.immediateFailedFuture(new IllegalStateException("Can process only one request at a time"));
    }

    Bundle fragmentArgs = new Bundle();
    fragmentArgs.putString(ARG_SMS_TYPE, smsArgs.getSmsType());
    fragment.setArguments(fragmentArgs);

    // The fragment is added with container id 0, since it has no view to place.
    FragmentUtils.addFragment(activity.getSupportFragmentManager(), 0, fragment);

    getSmsFuture = SettableFuture.create();

    ListenableFuture<JsonElement> resultFuture =
        Futures.transform(
            getSmsFuture,
            (Function<String, JsonElement>) sms -> {
              activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
              // A null or blank message becomes an empty string, so the JS side always gets a
              // string.
              return (StringUtils.isBlank(sms)) ? new JsonPrimitive("") : new JsonPrimitive(sms);
            });

    return resultFuture;
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/sms.js");
  }

  /**
   * Gson fills smsType by field name; for example the payload {"smsType":"otp"} gives "otp".
   */
  public static class SmsArgs {
    private String smsType;

    public String getSmsType() {
      return smsType;
    }
  }

  public static class SmsFragment extends BaseBindingFragment {

    /**
     * Stays "" when the fragment has no ARG_MESSAGE_TYPE argument.
     */
    private String smsType = "";
    @Inject PermissionManager permissionManager;

    private Callbacks.EventHandler<String> smsEventHandler =
        new Callbacks.EventHandler<String>() {

          @Override
          public void run(String msg) {
            deliverSms(msg);
          }

          @Override
          public Executor getExecutor() {
            // With the direct executor, run happens on whatever thread publishes the event.
            return MoreExecutors.directExecutor();
          }

          // A message that arrives while no listener is set is dropped.
          public void deliverSms(String msg) {
            if (listener != null) {
              listener.onSmsReceived(msg);
            }
          }
        };

    private void loadSmsType() {
      if (getArguments() != null && getArguments().containsKey(ARG_SMS_TYPE)) {
        smsType = getArguments().getString(ARG_SMS_TYPE);
      }
    }

    private void validateSmsType() {
      switch (smsType) {
        case SMS_TYPE_OTP:

          break;
        case SMS_TYPE_ADHAAR:

          break;
        default:
          break;
      }
    }

    @Override
    public void onAttach(Context context) {
      // Injection happens here because onStart, which runs after attach, needs permissionManager.
      super.onAttach(context);
      ((AppComponentProvider) ServiceLocator.get()).getAppComponent().inject(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onStart() {
      super.onStart();
      loadSmsType();
      // The permission is requested each time the fragment starts, not only on the first start.
      permissionManager
          .requestPermission("SMS")
          .subscribe(
              outcome -> {
                PermissionStatus status = outcome.getSecond();
                switch (status) {
                  case GRANTED:
                    validateSmsType();
                    break;
                  default:
                    // Every status other than GRANTED, including rationale and explanation, fails
                    // the request as a SecurityException.
                    failRequest(new SecurityException("SMS permission not granted"));
                    break;
                }
              },
              error -> {
                Timber.w(error);
                failRequest(error);
              });
    }

    @Override
    public void onStop() {
      super.onStop();
      switch (smsType) {
        case SMS_TYPE_OTP:

          break;
        case SMS_TYPE_ADHAAR:

        default:
          break;
      }
    }

    @Override
    protected String getAnalyticsName() {
      return SmsFragment.class.getSimpleName();
    }

    public interface SmsListener {
      void onSmsReceived(String sms);
    }

    private SmsListener listener;

    private interface SmsErrorListener {
      void onSmsError(Throwable error);
    }

    private SmsErrorListener errorListener;

    /**
     * Errors are dropped if no error listener has been set.
     */
    private void failRequest(Throwable error) {
      if (errorListener != null) {
        errorListener.onSmsError(error);
      }
    }

    public void setListener(SmsListener listener) {
      this.listener = listener;
    }
  }
}
