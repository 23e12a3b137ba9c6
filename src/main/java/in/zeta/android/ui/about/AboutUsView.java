/*
 * Fills a prebuilt about screen from an AppInfo: the constructor looks up every child view once,
 * and bind sets the version and debug text, wires each link row, loads the logos and adds one icon
 * per social media entry. A row whose URL or email data is blank is hidden instead of wired. Terms
 * and story links whose URI authority is zapp go to an optional AboutUsUrlHandler, and other links
 * open through an ACTION_VIEW intent. Pressing the about icon shows a label with the current time
 * shifted by the server offset, refreshed every second by a timer that lives until the label is
 * detached.
 */
package in.zeta.android.ui.about;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import in.zeta.android.base.R;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ui.d.AppInfo;
import in.zeta.apollo.widgets.ui.widgets.holders.OfferWidget;

import java.util.Map;

public class AboutUsView implements OfferWidget<AppInfo> {

    /**
     * Compared case-insensitively with a parsed URI's authority to decide whether a link goes to
     * the internal handler.
     */
    private static final String ZAPP_AUTHORITY = "zapp";
    private static final int TAP_AREA_INCREASE_VAL = 40;
    private TextView versionTv;
    private View tncBtn;
    private View grievancePolicyBtn;
    private TextView writeToUsTv;
    private TextView debugInfo;
    private View aboutUsBtn;
    private TextView syncedTimeTv;
    private TextView ourStoryTv;
    private TextView visitWebsiteTv;
    private LinearLayout socialContainer;
    private ImageView aboutUsLogo;
    private ImageView bankViewLogo;
    /**
     * Null until the about icon is first pressed, and set back to null when the synced-time label
     * leaves its window, so at most one timer runs per attachment.
     */
    private CountDownTimer countDownTimer;

    /**
     * Looks up every child view by id from the given root; bind assumes all of them exist in that
     * layout.
     */
    public AboutUsView(View aboutUsView) {
        versionTv = aboutUsView.findViewById(R.id.tv_version);

        tncBtn = aboutUsView.findViewById(R.id.btn_tnc);

        grievancePolicyBtn = aboutUsView.findViewById(R.id.btn_grievance_policy);

        writeToUsTv = aboutUsView.findViewById(R.id.tv_write_to_us);

        debugInfo = aboutUsView.findViewById(R.id.debug_info);

        aboutUsBtn = aboutUsView.findViewById(R.id.about_icon);
        syncedTimeTv = aboutUsView.findViewById(R.id.current_synced_time);
        ourStoryTv = aboutUsView.findViewById(R.id.our_story);
        visitWebsiteTv = aboutUsView.findViewById(R.id.visit_our_website);
        socialContainer = aboutUsView.findViewById(R.id.social_media_container);
        aboutUsLogo = aboutUsView.findViewById(R.id.about_us_logo);
        bankViewLogo = aboutUsView.findViewById(R.id.bank_logo_view);
    }

    @Override
    public void bind(final Context context, final AppInfo appInfo) {
        // about_version receives the app name first and the version name second.
        versionTv.setText(String.format(context.getString(R.string.about_version),
                appInfo.getAppName(), appInfo.getVersionName()));
        debugInfo.setText(appInfo.getDebugInfo());
        // ACTION_DOWN starts the clock and plays the shrink animation, and ACTION_UP plays the
        // grow-back animation.
        aboutUsBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isEventConsumed = false;
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startSyncedTimeCountdown(appInfo.getServerTimeSyncOffset());
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_down_btn));
                        // Returning true for ACTION_DOWN is what makes the view receive the later
                        // events of the same gesture, including the ACTION_UP below; other actions
                        // such as ACTION_MOVE return false.
                        isEventConsumed = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.scale_up_btn));
                        isEventConsumed = true;
                        break;
                }
                return isEventConsumed;
            }
        });

        // The email row needs both an address and a subject; if either is blank the row is hidden.
        if (!StringUtils.isBlank(appInfo.getFeedbackEmailAddress()) && !StringUtils.isBlank(appInfo.getFeedbackEmailSubject())) {
            writeToUsTv.setText(String.format(context.getString(R.string.about_email), appInfo.getFeedbackEmailAddress()));
            writeToUsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendEmail(context, appInfo.getFeedbackEmailAddress(), appInfo.getFeedbackEmailSubject());
                }
            });
        } else {
            writeToUsTv.setVisibility(View.GONE);
        }

        if(StringUtils.isBlank(appInfo.getTncUrl())) {
            tncBtn.setVisibility(View.GONE);
        } else {
            // The URL is read and parsed on each click, so the internal or external route follows
            // the AppInfo value at click time.
            tncBtn.setOnClickListener(view -> {
                String url = appInfo.getTncUrl();
                Uri uri = Uri.parse(url);
                // Links with the zapp authority are handled inside the app
                if (ZAPP_AUTHORITY.equalsIgnoreCase(uri.getAuthority())) {
                    openInternalUrl(context, appInfo.getTncUrl());
                } else {
                    openUrl(context, appInfo.getTncUrl());
                }


            });
        }
        if (StringUtils.isBlank(appInfo.getGrievancePolicyUrl())) {
            grievancePolicyBtn.setVisibility(View.GONE);
        } else {
            // Grievance policy and website links skip the authority test and always open
            // externally.
            grievancePolicyBtn.setOnClickListener(view -> openUrl(context, appInfo.getGrievancePolicyUrl()));
        }
        if (StringUtils.isBlank(appInfo.getOurStoryUrl())) {
            ourStoryTv.setVisibility(View.GONE);
        } else {
            ourStoryTv.setOnClickListener(view -> {
                String url = appInfo.getOurStoryUrl();
                Uri ourStoryUri = Uri.parse(url);
                // Same test as the terms link: a zapp authority in any letter case routes to the
                // internal handler.
                if(ZAPP_AUTHORITY.equalsIgnoreCase(ourStoryUri.getAuthority())) {
                    openInternalUrl(context, appInfo.getOurStoryUrl());
                } else {
                    openUrl(context, appInfo.getOurStoryUrl());
                }
            });
        }
        if(StringUtils.isBlank(appInfo.getWebsiteUrl())) {
            visitWebsiteTv.setVisibility(View.GONE);
        } else {
            visitWebsiteTv.setOnClickListener(view -> openUrl(context, appInfo.getWebsiteUrl()));
        }
        // A blank about-us logo leaves its image view as laid out, while a blank bank logo hides
        // its view.
        if (!StringUtils.isBlank(appInfo.getAboutUsLogo())) {
            loadLogo(context, appInfo.getAboutUsLogo(), aboutUsLogo);
        }
        if (!StringUtils.isBlank(appInfo.getBankViewLogo())) {
            loadLogo(context, appInfo.getBankViewLogo(), bankViewLogo);
        } else {
            bankViewLogo.setVisibility(View.GONE);
        }
        if (appInfo.getSocialMediaUrls() != null && !(appInfo.getSocialMediaUrls().isEmpty())) {
            // One square LayoutParams of imageview_size per side, with a left margin and vertical
            // centring, is built once and shared by every icon added in the loop.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) context.getResources().getDimension(R.dimen.imageview_size),
                    (int) context.getResources().getDimension(R.dimen.imageview_size)
            );
            params.leftMargin = (int) context.getResources().getDimension(R.dimen.margin);
            params.gravity = Gravity.CENTER_VERTICAL;
            TypedValue outValue = new TypedValue();
            // Resolving with resolveRefs true gives either a drawable resource id or, when
            // resourceId is 0, a raw value in data that is applied as a background colour.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
            // Each entry maps a social icon path to the page it opens
            for (Map.Entry entry : appInfo.getSocialMediaUrls().entrySet()) {
                ImageView socialImage = new ImageView(context);
                socialImage.setLayoutParams(params);
                if(outValue.resourceId != 0 ) {
                    socialImage.setBackgroundResource(outValue.resourceId);
                } else {
                    socialImage.setBackgroundColor(outValue.data);
                }
                socialImage.setClickable(true);
                // Key and value are taken through toString, and the key is passed to loadLogo as
                // the icon path.
                String socialImagePath = entry.getKey().toString();
                String socialImageUrl = entry.getValue().toString();
                loadLogo(context, socialImagePath, socialImage);
                socialImage.setOnClickListener(view -> openUrl(context, socialImageUrl));
                // Icons are appended after any children the container already has.
                socialContainer.addView(socialImage);
            }
        }
    }

    private void loadLogo(Context context, String path, ImageView imgView) {
        if (path.startsWith("file://")) {
            String stripedPath = path.replace("file://", "");
            imgView.setImageResource(context.getResources().getIdentifier(stripedPath, "drawable", context.getPackageName()));
        } else if (path.startsWith("http")) {
            Glide.with(context)
                    .load(path)
                    .fitCenter()
                    .into(imgView);
        } else {
            imgView.setImageResource(context.getResources().getIdentifier(path, "mipmap", context.getPackageName()));
        }
    }

    /**
     * Only the first call creates and starts the timer. When the label leaves the window the timer
     * is cancelled and the next call starts a new one. Later calls just make the label visible
     * again, which matters once onFinish has hidden it.
     */
    private void startSyncedTimeCountdown(final long offset) {
        syncedTimeTv.setVisibility(View.VISIBLE);
        if(countDownTimer == null) {
            // Runs for 24 hours, 86,400,000 ms, and ticks every 1000 ms.
            countDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
                // 24 hours * 60 minutes * 60 seconds * 1000 milliseconds. convert it to milliseconds.
                @Override
                public void onTick(long millisUntilFinished) {
                    // The server offset is added to the device clock, so an offset of 5000 shows a
                    // time 5 seconds ahead of the device; the offset is captured when the timer is
                    // created, so a different offset passed on later presses has no effect while
                    // this timer lives.
                    long updatedCurrentTime = System.currentTimeMillis() + offset;
                    // Formatted with a 12-hour clock and an AM/PM marker.
                    String formattedTime = DateUtils.format(updatedCurrentTime, "dd MMM yyyy, hh:mm:ss a");
                    syncedTimeTv.setText(formattedTime);
                }

                @Override
                public void onFinish() {
                    syncedTimeTv.setVisibility(View.INVISIBLE);
                }
            };
            countDownTimer.start();
            // The listener is added only when a new timer is created, so each timer has one
            // listener to cancel it.
            syncedTimeTv.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Removing itself first keeps a re-attach and a new timer from stacking
                    // listeners; clearing the field lets the next press create a fresh timer.
                    view.removeOnAttachStateChangeListener(this);
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            });
        }
    }

    public void sendEmail(Context context, String email, String subject) {
        // The subject is percent-encoded so spaces and ampersands stay inside the query value; the
        // address is inserted as given.
        Uri emailUri = Uri.parse("mailto:"+email+"?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(""));
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that scheme.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(emailUri);
        context.startActivity(Intent.createChooser(intent, "Send email"));
    }

    public void openUrl(Context context, String url) {
        // startActivity throws ActivityNotFoundException when no installed app can open the URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Does nothing when no handler has been set, so internal links are ignored until
     * setAboutUsInternalUrlHandler is called.
     */
    private void openInternalUrl(Context context, String url) {
        if (aboutUsInternalUrlHandler != null) {
            aboutUsInternalUrlHandler.handle(context, url);
        }
    }

    private AboutUsUrlHandler aboutUsInternalUrlHandler;

    public void setAboutUsInternalUrlHandler(AboutUsUrlHandler aboutUsInternalUrlHandler) {
        this.aboutUsInternalUrlHandler = aboutUsInternalUrlHandler;
    }

    /**
     * Receives the context and the raw URL string of terms or story links whose authority is zapp.
     */
    public interface AboutUsUrlHandler {
        void handle(Context context, String url);
    }
}
