/*
 * Shows the inbox as a paged, template-rendered list by wiring an InboxViewModel's PagedList into
 * an InboxAdapter and a loading spinner. onCreateView injects dependencies, binds views,
 * configures the toolbar from InboxConfig and sets up the RecyclerView before it observes data, so
 * injection and view binding must come before every later step. Each resume and each pause runs a
 * task on the background pool that calls resetInbox, then clears the app badge. A deep link stores
 * a communication ID in the fragment arguments, and the next onResume scrolls to that item and
 * clears the argument.
 */
package in.zeta.android.social;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.DrawerCallbacks;
import in.apollo.android.ui.activity.GenericDrawerLayoutActivity;
import in.apollo.android.ui.fragment.BaseBindingFragment;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.databinding.FragmentInboxV1Binding;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.communication.inbox.utils.BadgeUtils;
import in.zeta.apollo.communication.common.drawer.DrawerHost;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.config.InboxConfig;
import in.zeta.apollo.communication.inbox.persistance.InboxItem;
import in.zeta.apollo.communication.inbox.ui.viewmodel.InboxViewModel;
import in.zeta.apollo.widgets.ui.widgets.DeepLinkHandler;
import in.zeta.apollo.widgets.ui.widgets.RecyclerViewWithEmptyViewSupport;
import in.zeta.apollo.widgets.ui.widgets.SpaceItemDecoration;

import javax.inject.Inject;
import javax.inject.Named;

public class InboxFragment extends BaseBindingFragment<FragmentInboxV1Binding> implements DeepLinkHandler {

    private static final int TOOLBAR_HEIGHT_IN_DP = 55;
    public static final String DEEPLINKING_AUTHORITY = "inbox";
    /**
     * Argument key for a communication ID to scroll to; handleDeepLink reads a query parameter of
     * the same name.
     */
    public static final String ARG_COMM_ID = "communicationID";
    public static final String KEY_INBOX_CONFIG = "inboxConfig";

    /**
     * These fields are package-private so that InboxFragment_MembersInjector can assign them
     * directly.
     */
    @Inject
    InboxManager inboxService;
    @Inject
    TemplateService templateService;
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    ZetletService zetletService;
    @Inject
    TemplateErrorReporter templateErrorLogger;
    @Inject
    Gson gson;
    @Inject
    @Named(KEY_INBOX_CONFIG)
    InboxConfig inboxConfig;
    @Inject
    DrawerCallbacks baseUIConnector;

    /**
     * Package-private so that InboxFragment_ViewBinding can assign them and later clear them.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.inbox_recycler_view)
    RecyclerViewWithEmptyViewSupport recyclerView;
    @BindView(R.id.inbox_empty_layout)
    View emptyLayout;
    @BindView(R.id.loader)
    ImageView loader;
    @BindView(R.id.hamburger_icon)
    ImageView hamburgerIcon;

    private InboxAdapter inboxAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = bindView(inflater, R.layout.fragment_inbox_v1, container, false);
        // Injection must run before configureToolbar and the adapter setup, because both read
        // inboxConfig and the injected services.
        ZetaApplication.getComponent(getContext()).inject(this);

        // Binds toolbar, recyclerView, loader and hamburgerIcon, which configureToolbar and the
        // setup below use right away.
        ButterKnife.bind(this, view);

        configureToolbar();

        // 24 dp is converted to pixels and used as the square size the spinner GIF is scaled to.
        int px = (int) DimenUtil.dpToPx(getContext(), 24);

        Glide.with(this)
                .load(Integer.valueOf(R.drawable.loading_spinner))
                .asGif()
                .override(px, px)
                .dontAnimate()
                .into(loader);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        int space = inboxConfig.getItemSpacing();
        recyclerView.addItemDecoration(new SpaceItemDecoration(space));
        recyclerView.setEmptyView(emptyLayout);

        inboxAdapter = new InboxAdapter(getActivity(), templateService, zetletService, templateErrorLogger, inboxConfig);
        recyclerView.setAdapter(inboxAdapter);
        // When exactly one item is inserted at position 0, the list jumps back to the top. Larger
        // insertions, or insertions at other positions such as page loads, leave the scroll
        // position alone.
        inboxAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0 && itemCount == 1) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        });

        InboxViewModel inboxViewModel = ViewModelProviders.of(this).get(InboxViewModel.class);
        // The adapter diffs each new PagedList against the current one. Every delivery hides the
        // spinner, and onLoadingStarted shows it again.
        inboxViewModel.observeInboxItems(this, new Observer<PagedList<InboxItem>>() {
            @Override
            public void onChanged(PagedList<InboxItem> inboxItems) {
                inboxAdapter.submitList(inboxItems);
                loader.setVisibility(View.GONE);
            }
        });
        inboxViewModel.setLoadingListener(new InboxViewModel.LoadingListener() {
            @Override
            public void onLoadingStarted() {
                loader.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    /**
     * Requires the host activity to be an AppCompatActivity. If both hamburger and back navigation
     * are enabled, the back block runs second and wins: the hamburger is hidden and the up arrow
     * is shown. With neither enabled, the action bar only loses its title, and with no action bar
     * nothing is configured.
     */
    private void configureToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            if (inboxConfig.isHamburgerEnabled()) {
                hamburgerIcon.setVisibility(View.VISIBLE);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
            if (inboxConfig.isBackNavigationEnabled()) {
                hamburgerIcon.setVisibility(View.GONE);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
                setHasOptionsMenu(true);
            }
        }
    }

    /**
     * When the host is a GenericDrawerLayoutActivity, the home (up) button opens the "right"
     * drawer item through baseUIConnector; that button is only shown when back navigation is
     * enabled. Any other item, or any other host, falls back to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isConsumed;
        if(item.getItemId() == android.R.id.home && getActivity() instanceof GenericDrawerLayoutActivity) {
            baseUIConnector.openDrawerItem((GenericDrawerLayoutActivity) getActivity(), "right");
            isConsumed = true;
        } else {
            isConsumed = super.onOptionsItemSelected(item);
        }
        return isConsumed;
    }

    @OnClick(R.id.hamburger_icon)
    protected void onHamburgerIconTapped() {
        openNavigationDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resetInbox runs on the background pool rather than on the main thread.
        threadPoolService.execute(InboxResumeTask.create(inboxService));
        BadgeUtils.clearBadge(getActivity().getApplicationContext());
        // A pending communication ID, from handleDeepLink or from the launch arguments, scrolls
        // the list to that item once. The argument is then cleared so later resumes don't scroll
        // again. If the item isn't loaded, findPositionById yields 0.
        if (getArguments() != null && !StringUtils.isBlank(getArguments().getString(ARG_COMM_ID))) {
            layoutManager.scrollToPositionWithOffset(inboxAdapter.findPositionById(getArguments().getString(ARG_COMM_ID)), 0);
            getArguments().putString(ARG_COMM_ID, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the same resetInbox call as onResume, also off the main thread.
        threadPoolService.execute(InboxPauseTask.create(inboxService));
        BadgeUtils.clearBadge(getActivity().getApplicationContext());
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected String getAnalyticsName() {
        return InboxFragment.class.getSimpleName();
    }

    /**
     * Ignores null URIs and other authorities, and requires the fragment to have arguments. A link
     * without the query parameter stores an empty string, which onResume treats as blank and
     * skips.
     */
    @Override
    public void handleDeepLink(Uri uri) {
        if (uri == null || !uri.getAuthority().equals(DEEPLINKING_AUTHORITY)) return;
        String communicationId = uri.getQueryParameter(ARG_COMM_ID);
        getArguments().putString(ARG_COMM_ID, Strings.nullToEmpty(communicationId));
    }

    /**
     * Does nothing when the host activity isn't a DrawerHost.
     */
    protected void openNavigationDrawer() {
        if (getActivity() instanceof DrawerHost) {
            ((DrawerHost) getActivity()).openDrawer();
        }
    }
}
