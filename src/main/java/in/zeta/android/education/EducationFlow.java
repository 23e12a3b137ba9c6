/*
 * Base for a step-by-step showcase tour over an EducationItem's steps, driven on the main thread.
 * start rewinds to startStepIndex and posts the first step after the item's start delay, and
 * subclasses render each step in showCurrentStep. advanceStep moves to the next step or finishes
 * after the last one, and finish reports showability and completion to the listener and marks the
 * flow inactive.
 */
package in.zeta.android.education;

import android.os.Handler;
import android.os.Looper;

import in.zeta.android.education.model.EducationItem;
import in.zeta.android.ui.ContextualViewProvider;

public abstract class EducationFlow implements uk.co.deanwild.materialshowcaseview.IShowcaseListener {

    /**
     * Bound to the main looper, so delayed steps run on the UI thread whichever thread calls
     * start.
     */
    protected Handler executeStepHandler = new Handler(Looper.getMainLooper());

    protected String itemId;
    protected EducationItem educationItem;
    protected ContextualViewProvider contextualViewProvider;
    protected int currentStepIndex;
    protected int startStepIndex;
    protected EducationStatusListener listener;

    public EducationFlow(String itemId, EducationItem educationItem, ContextualViewProvider contextualViewProvider, int startStepIndex) {
        this.educationItem = educationItem;
        this.itemId = itemId;;
        this.contextualViewProvider = contextualViewProvider;
        this.startStepIndex = startStepIndex;
    }

    /**
     * Starts the tour. Will wait for Education start delay then execute steps consecutively.
     */
    public void start() {
        if (listener != null) {
            listener.onEducationDismissed(itemId);
        }
        currentStepIndex = startStepIndex;

        executeStepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCurrentStep();
            }
        }, educationItem.getStartDelay());
    }

    public void advanceStep() {
        currentStepIndex++;
        // With 3 steps starting at 0, advancing gives indexes 1 and 2, then 3 equals the size and
        // the flow finishes as completed.
        if (currentStepIndex == educationItem.getSteps().size()) {
            finish(true);
        } else {
            showCurrentStep();
        }
    }

    public abstract void showCurrentStep();

    public void finish(boolean completed) {
        if (listener != null) {
            listener.onEducationUpdated(itemId, isShowable(), completed);
        }
        // -1 is the inactive marker that isActive checks; finish sets it after notifying the
        // listener.
        currentStepIndex = -1;
    }

    abstract protected boolean isShowable();

    void setListener(EducationStatusListener listener) {
        this.listener = listener;
    }

    boolean isActive() {
        return currentStepIndex > -1;
    }
}
