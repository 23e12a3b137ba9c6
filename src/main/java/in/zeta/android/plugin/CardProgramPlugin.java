/*
 * Answers the JS side's request for card program info through the plugin bridge. The constructor
 * fills cloudCardService from the application's CardProgramComponent, so the field is set before
 * ask can run. ask accepts only the getCardProgramInfo action, parses the JSON arguments into
 * CardProgramArgs and looks up the program by id. It returns the program converted to a JSON tree.
 * Every kind of bad input comes back as an already failed future rather than a thrown exception.
 */
package in.zeta.android.plugin;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.CardProgramComponent;
import in.zeta.android.cloudcard.CloudCardProgram;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import timber.log.Timber;

public class CardProgramPlugin extends PluginManager.Plugin {
    private final static String ACTION_GET_CARD_PROGRAM = "getCardProgramInfo";
    public final static String SERVICE_NAME = "CardProgram";

    @Inject
    CloudCardService cloudCardService;

    /**
     * The application context must implement CardProgramComponent; if it does not, the cast
     * throws.
     */
    public CardProgramPlugin(FragmentActivity activity) {
        super(SERVICE_NAME, activity);
        ((CardProgramComponent) activity.getApplicationContext())
                .cardProgramSubcomponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement json) {
        // The action is matched ignoring case, so "GETCARDPROGRAMINFO" is accepted too.
        if (!ACTION_GET_CARD_PROGRAM.equalsIgnoreCase(action)) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown action"));
        }

        CardProgramArgs args;
        try {
            // Uses the gson instance inherited from PluginManager.Plugin.
            args = gson.fromJson(json, CardProgramArgs.class);
        } catch (JsonSyntaxException e) {
            Timber.w(e, "Unknown args");
            return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
        }

        // fromJson returns null for a null or JSON-null argument, and a missing or blank
        // cardProgramId is rejected the same way.
        if (args == null || StringUtils.isBlank(args.getCardProgramId())) {
            return Futures.immediateFailedFuture(new IllegalArgumentException("Unknown args"));
        }

        final CloudCardProgram cardProgram = cloudCardService.getCloudCardProgram(args.getCardProgramId());
        if (cardProgram == null) {
            return Futures.immediateFailedFuture(new NullPointerException("Could not find card program"));
        }

        // The whole CloudCardProgram is converted to a JSON tree by Gson's default field mapping.
        JsonElement result = gson.toJsonTree(cardProgram);
        return Futures.immediateFuture(result);
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/card_program_info.js");
    }

    /**
     * Argument shape expected from JS, for example {"cardProgramId":"p1"}.
     */
    public static class CardProgramArgs {
        private String cardProgramId;

        public String getCardProgramId() {
            return cardProgramId;
        }
    }
}
