/*
 * Binds a list of EducationCard tours into RecyclerView rows, one inflated help-centre layout per
 * card. onBindViewHolder passes each card to its ViewHolder, which fills the image and texts from
 * the card's resource ids and wires the button. A button tap does three things in order: it
 * records an analytics event, opens the card's link in an ACTION_VIEW activity, and then marks the
 * tour completed through the EducationManager.
 */
package in.zeta.android.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import in.zeta.android.education.EducationCard;
import in.zeta.android.education.EducationManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

/**
 * Renders the help centre's tour cards. Each card's button opens the tour's link, and the tour is
 * then marked as seen.
 */
public class HelpTourAdapter extends RecyclerView.Adapter<HelpTourAdapter.ViewHolder> {

    private final List<EducationCard> educationCards;
    private final Context context;
    private final EducationManager educationService;
    private final AnalyticsManager analyticsManager;

    public HelpTourAdapter(List<EducationCard> educationCards, Context context,
                           GatekeeperManager gatekeeperService, EducationManager educationService,
                           CorpConfigService corpConfigService, AnalyticsManager analyticsManager) {
        this.educationCards = educationCards;
        this.context = context;
        this.educationService = educationService;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row gets the parent's layout
        // params and RecyclerView can add the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_help_center_tour_item,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position must be below getItemCount(), which is nonzero only when the list is
        // non-null.
        holder.bindCard(educationCards.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list, as the provider returns for an unknown context, shows no items.
        return educationCards == null ? 0 : educationCards.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_illustration)
        ImageView illustration;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.btn_action)
        Button action;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The click listener is set again on each bind, so a recycled holder opens the card it now
         * shows rather than the one it showed before.
         */
        void bindCard(EducationCard card) {
            illustration.setImageResource(card.getDrawableResId());
            title.setText(card.getTitleResId());
            description.setText(card.getSubTitleResId());
            action.setText(card.getBtnTextResId());
            action.setOnClickListener(v -> openTour(card));
        }

        private void openTour(EducationCard card) {
            if (card.getAnalyticsName() != null) {
                // The event name wraps the card's analytics name, so "Offers" gives
                // HelpScreen_Offers_Clicked; cards without an analytics name send no event.
                analyticsManager.trackEvent("HelpScreen_" + card.getAnalyticsName() + "_Clicked", null);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, card.getBtnLink());
            // Needed because the stored context may not be an Activity, and starting an activity
            // from a non-Activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // This runs only after startActivity returns. If startActivity throws, for example
            // when no app handles the link, the tour is not marked, and a card with no tour name
            // is never marked.
            if (card.getTourName() != null) {
                educationService.markCompleted(card.getTourName());
            }
        }
    }
}
