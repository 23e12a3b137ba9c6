/*
 * Renders a template-driven container of child elements from JSON. The constructor inflates the
 * children from element definitions. After that, setData, setDataForState and updateData supply a
 * JSON object, and its per-element entries and optional "states" and "container" sections are
 * bound to each child's BaseElement. Template rendering, injected data, the key-value store,
 * onLoad actions and API callback actions all go through the outermost enclosing ZetletView, found
 * by getPeekTemplateRootView. Actions with API calls run through the TemplateHost, and their
 * responses are written back under each API's response key through updateData. State changes rerun
 * the same binding path on an executor, and a "subscribers" key registers refreshTemplateRunnable
 * until it is unsubscribed on destroy or detach.
 */
package in.apollo.android.zetlet;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.ElementDefinitions.ContainerSpec;
import in.apollo.android.zetlet.ElementDefinitions.ElementSpec;
import in.apollo.android.zetlet.elements.BaseElement;
import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import timber.log.Timber;

public class ZetletView extends RelativeLayout {
  /**
   * Gson needs these captured generic types to deserialize parameterized lists and maps, because a
   * plain class literal loses the element type.
   */
  private static final Type LIST_ACTION_TYPE = new TypeToken<List<ZetletAction>>(){}.getType();
  private static final Type LIST_API_TYPE = new TypeToken<List<Api>>(){}.getType();
  private static final Type LIST_STRING_TYPE = new TypeToken<List<String>>(){}.getType();
  private static final Type STATES_MAP_TYPE = new TypeToken<HashMap<String, JsonObject>>() {}.getType();

  /**
   * Filled by the component injection in the constructor; every injected field stays null until
   * that call returns.
   */
  @Inject
  ZetletService zetletService;
  @Inject
  Gson gson;
  @Inject
  AppData appDataProvider;
  @Inject
  ViewSubscribersHandler zetletViewSubscribersHandler;

  /**
   * Runs the API templates of actions in executeActions and returns one future per API.
   */
  private TemplateHost zetletConnector;

  /**
   * Only the root's value is read, because refreshData and updateData both fetch the template from
   * getPeekTemplateRootView.
   */
  private String dataTemplate;
  /**
   * Used when processData gets a blank state name, and used as the starting point of
   * resolveTransitionState.
   */
  private String currentState;
  private ContainerSpec containerSpec;
  /**
   * Mutable container of the data explicitly injected into this instance.
   */
  private JsonObject dataToInject = new JsonObject();

  /**
   * Last JSON passed to processData; applyStateChange rebinds from it under a new state.
   */
  private JsonObject data;
  /**
   * Null until a named state is found; after that it is replaced only when another named state is
   * found, so a missing state keeps the previous one.
   */
  private JsonObject stateData;
  /**
   * Per-view flag cleared at the end of the first applyData; while it is true, bound state data
   * has its "animateVertically" key removed.
   */
  private boolean isFirstTimeLoad = true;
  private StateChangeListener elementClickStateChangeListener;
  private ActionListener postElementClickListener;
  private ActionHandler clickActionHandler;
  private ActionListener postElementSwipeListener;
  private ActionHandler swipeActionHandler;
  private ActionListener postElementLongPressAction;
  private ActionHandler longPressActionHandler;
  private ScopedStorage contextualKvStore;
  private ExceptionHandler exceptionHandler;
  private ClickZetletHandler zetletElementClickHandler;

  /**
   * Rebuilt on every applyData; receives the failure and success targets of API calls.
   */
  private ApiCallbackHandler apiCallbackHandler = null;
  private ActionHandler apiCallbackActionHandler;
  /**
   * Only the root's flag matters. It is cleared once an onLoad action list has run, so later data
   * with onLoad actions is only applied.
   */
  private boolean isInitialLoad = true;
  private RenderListener renderListener;

  /**
   * Handed to the subscribers handler; each run moves refreshData from the caller's thread onto
   * the shared executor.
   */
  private final Runnable refreshTemplateRunnable = new Runnable() {
    @Override
    public void run() {
      Executor executor = ExecutorProvider.getExecutor();
      executor.execute(new Runnable() {
        @Override
        public void run() {
          refreshData();
        }
      });
    }
  };

  public ZetletView(Context context, ElementDefinitions elementDefinitions, Fragment owningFragment, boolean intrinsicDimensions)
          throws TemplateRenderException {
    super(context);
    ((ZetletComponentProvider)ServiceLocator.get()).zetletComponent().injectZetletView(this); // Inject all member objects.
    zetletConnector = ((ZetletComponentProvider)ServiceLocator.get()).zetletComponent().getZetletScreen();
    // Without definitions an empty ContainerSpec is used instead of the definitions' spec.
    containerSpec = elementDefinitions == null ? new ElementDefinitions.ContainerSpec() : elementDefinitions.getContainerSpec();
    // gson is available only after the component injection above, so this line must stay after it.
    contextualKvStore = new BridgeStore(gson, context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && containerSpec != null && containerSpec.getStyle() != null &&
        containerSpec.getStyle().getElevation() > 0) {
      // The elevation is rounded to whole dp, converted with DimenUtil.dpToPx and applied as the
      // view's elevation, with an outline built from the container spec to give the shadow its
      // shape.
      int cornerRadius = (int) DimenUtil.dpToPx(getResources(), Math.round(containerSpec.getStyle().getElevation()));
      setOutlineProvider(ElementUtils.createOutlineProvider(this, containerSpec));
      ViewCompat.setElevation(this, cornerRadius);
    }
    if (elementDefinitions != null) {
      // Inflation adds the child views that layoutChildren and applyData later find by their
      // element-spec tags.
      elementDefinitions.inflate(context, this ,owningFragment, intrinsicDimensions);
    }
  }

  public boolean isInitialLoad() { return isInitialLoad; }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With an aspect ratio, both dimensions are forced EXACTLY: height is width divided by the
    // ratio, and if that exceeds a non-zero available height, the height is capped and the width
    // recomputed. Example: ratio 2.0, width 1000, height 400 gives 500, which is over 400, so
    // width becomes 800 and height 400.
    if (containerSpec.getAspectRatio() != null && containerSpec.getAspectRatio() != 0) {
      int width = MeasureSpec.getSize(widthMeasureSpec);
      int height = MeasureSpec.getSize(heightMeasureSpec);
      int newHeight = (int) (width / containerSpec.getAspectRatio()); // Convert width to height using the aspectratio.
      if (newHeight > height && height != 0) {
        // if newHeight is larger than the intended height, limit the height to newHeight and correct the width.
        width = (int) (height * containerSpec.getAspectRatio());
        newHeight = height;
      }
      super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
    } else if (!isAnimating()) {
      // A null spec width or height keeps the parent's measure spec; a set value in dp is
      // converted to pixels and made exact.
      int width = containerSpec.getWidth() == null ? widthMeasureSpec :
          MeasureSpec.makeMeasureSpec(Math.round(DimenUtil.dpToPx(getContext().getResources(), containerSpec.getWidth())), MeasureSpec.EXACTLY);
      int height = containerSpec.getHeight() == null ? heightMeasureSpec :
          MeasureSpec.makeMeasureSpec(Math.round(DimenUtil.dpToPx(getContext().getResources(), containerSpec.getHeight())), MeasureSpec.EXACTLY);
      super.onMeasure(width, height);
    } else {
      // During an animation the incoming specs pass through unchanged, so fixed spec sizes do not
      // override the animated size.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // RelativeLayout places the children first, layoutChildren then moves those with explicit
    // positions, and the container style is applied last.
    super.onLayout(changed, l, t, r, b);
    layoutChildren(l, t, r, b);
    ElementUtils.applyStyle(containerSpec.getStyle(), this);
  }

  /**
   * Children that are GONE or lack a positioned element spec keep RelativeLayout's placement. A
   * child moves only when both "left" and "top" are present, and a value that is not an integer
   * string makes Integer.parseInt throw.
   */
  void layoutChildren(int l, int t, int r, int b) {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view.getVisibility() == GONE) {
        continue;
      }
      ElementSpec elementSpec = (ElementSpec) view.getTag(R.id.social_zetlet_element_spec);
      if (elementSpec == null || elementSpec.getPosition() == null) {
        Timber.e("Invalid element spec:" + elementSpec);
        continue;
      }
      Map<String, String> zIndex = elementSpec.getPosition();
      int left = view.getLeft();
      int top = view.getTop();
      if (zIndex.get("left") != null && zIndex.get("top") != null) {
        left = (int) DimenUtil.dpToPx(getResources(), Integer.parseInt(zIndex.get("left")));
        top = (int) DimenUtil.dpToPx(getResources(), Integer.parseInt(zIndex.get("top")));
      }
      // The size is kept from measurement; only the origin changes.
      view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }
  }

  public String getDataTemplate() {
    return dataTemplate;
  }

  public void setDataTemplate(String dataTemplate) {
    this.dataTemplate = dataTemplate;
  }

  /**
   * Returns the data injected into this instance.
   *
   * @return The injected data as a JSON.
   */
  public JsonObject getDataToInject() {
    // The live object is returned, so callers that add to it, such as mergeData in refreshData,
    // change this view's injected data.
    return dataToInject;
  }

  /**
   * Works on the root view. App data is merged into the root's injected data and rendered with the
   * root's template. On the callback the result is parsed and applied to the root's current state.
   */
  public void  refreshData(){
    final ZetletView  currentView = getPeekTemplateRootView();
    final String template = currentView.getDataTemplate();
    JsonObject tempData = currentView.getDataToInject();
    JsonObject appData = appDataProvider.getData();
    // App data keys overwrite injected keys of the same name and stay in the root's injected data
    // afterwards, because mergeData adds into that same object.
    tempData = mergeData(tempData,appData);
    ListenableFuture<String> renderedDataFuture = zetletService.renderTemplate(template,tempData);
    FutureUtils.addCallback(renderedDataFuture, new FutureCallback<String>() {
      @Override public void onSuccess(String result) {
        applyTemplateData(result);
      }

      public void applyTemplateData(String renderedData) {
        JsonObject elementData = null;
        try {
          elementData = gson.fromJson(renderedData, JsonObject.class);
          // Rebinding under the current state keeps the view in whatever state it was in before
          // the refresh.
          currentView.setDataForState(currentView.getCurrentState(), elementData);
        } catch (TemplateRenderException e) {
          Timber.d(e, "Couldn't compile the data template." );
        }
      }

      @Override public void onFailure(Throwable t) {
        Timber.d( t, "Couldn't compile the data template." );
      }
    });
  }

  /**
   * Shallow merge: each top-level key of source replaces the same key of target, nested objects
   * are not merged, and target itself is returned.
   */
  private JsonObject mergeData(JsonObject target, JsonObject source){

    for(Map.Entry<String,JsonElement> attr : source.entrySet()){
      target.add(attr.getKey(), attr.getValue());
    }

    return target;
  }

  public void  updateData(JsonObject data){
    // A render listener that returns true takes over the binding, and nothing is injected or
    // rendered here.
    if (renderListener != null && renderListener.onRender(data)) {
      return; // Return if renderer handled the data binding.
    }
    final ZetletView  currentView = getPeekTemplateRootView();
    final String template = currentView.getDataTemplate();
    // Data accumulates on the root: keys from each call stay until a later call with the same key
    // overwrites them.
    currentView.injectData(data);
    ListenableFuture<String> renderedDataFuture = zetletService.renderTemplate(template,currentView.getDataToInject());
    FutureUtils.addCallback(renderedDataFuture, new FutureCallback<String>() {
      @Override public void onSuccess(String result) {
        applyTemplateData(result);
      }

      public void applyTemplateData(String renderedData) {
        JsonObject elementData = null;
        try {
          elementData = gson.fromJson(renderedData, JsonObject.class);
          currentView.setDataForState(currentView.getCurrentState(), elementData);
        } catch (TemplateRenderException e) {
          Timber.d(e, "Couldn't compile the data template." );
        }
      }

      @Override public void onFailure(Throwable t) {
        Timber.d( t, "Couldn't compile the data template." );
      }
    });
  }

  /**
   * Unlike getParentTemplateRootView, which stops at the nearest ZetletView, this returns the
   * outermost one; a view with no ZetletView ancestor returns itself.
   */
  ZetletView getPeekTemplateRootView() {
    // Walks up the view hierarchy to the outermost ZetletView.
    ZetletView peekRoot;
    for (peekRoot = this; peekRoot.getParent() instanceof ZetletView;
         peekRoot = (ZetletView) peekRoot.getParent());

    // Keeps climbing past non-ZetletView ViewGroups, so a ZetletView inside a plain layout inside
    // another ZetletView still resolves to the outer one.
    for (ViewGroup rootZ = peekRoot; rootZ.getParent() instanceof ViewGroup; ) {
      rootZ = (ViewGroup)rootZ.getParent();
      if (rootZ instanceof ZetletView) {
        peekRoot = (ZetletView) rootZ;
      }
    }
    return peekRoot;
  }

  public void injectData(JsonObject dataToInject) {
    // Top-level keys only; an existing key is replaced by the new value.
    for (Map.Entry<String, JsonElement> e : dataToInject.entrySet()) {
      this.dataToInject.add(e.getKey(), e.getValue());
    }
  }

  public void setData(JsonObject data) throws TemplateRenderException {
    processData(data, null);
  }

  public void setDataForState(String stateName, JsonObject data) throws TemplateRenderException {
    processData(data, stateName);
  }

  public void setDataWithState(JsonObject data, String stateName) throws TemplateRenderException {
    processData(data, stateName);
  }

  /**
   * onLoad actions run at most once per root: the root's flag is cleared before they run, and the
   * data is applied before the actions execute.
   */
  private void processData(JsonObject data, String stateName) throws TemplateRenderException {
    this.data = data;
    ZetletView rootPeek = getPeekTemplateRootView();
    // Every step of the onLoad.actions path is checked, so a missing or wrongly typed entry falls
    // back to a plain apply without running actions.
    if(rootPeek.isInitialLoad() && this.data!=null && this.data.has("onLoad")
            && this.data.get("onLoad")!=null && this.data.get("onLoad").isJsonObject()
            && this.data.getAsJsonObject("onLoad").has("actions")
            && this.data.getAsJsonObject("onLoad").get("actions")!=null
            && this.data.getAsJsonObject("onLoad").get("actions").isJsonArray()) {
      rootPeek.markInitialLoadDone();
      List<ZetletAction> onLoadActions = gson.fromJson(this.data.getAsJsonObject("onLoad").get("actions").getAsJsonArray(), LIST_ACTION_TYPE);
      if(onLoadActions == null) {
        applyData(data, stateName);
      } else {
        applyData(data, stateName);
        executeActions(onLoadActions);
      }
    } else {
      applyData(data, stateName);
    }

  }

  private void markInitialLoadDone() {
    this.isInitialLoad = false;
  }

  /**
   * The steps run in order: subscribe for refreshes, resolve the state, merge container data into
   * the spec and rebuild the handlers, then bind each child element.
   */
  private void applyData(JsonObject data, String stateName) throws TemplateRenderException {
    this.data = data;
    createApiCallbackHandler();
    if (this.data != null && this.data.has("subscribers")) {
      // Subscribes on each apply whose data has "subscribers", always with the same runnable.
      zetletViewSubscribersHandler.subscribe(this.data, refreshTemplateRunnable);
    }
    StateConfig stateConfig = null;
    // Without a valid "states" object stateConfig stays null, and binding then uses the previous
    // stateData if one was set.
    if(this.data == null || this.data.get("states")==null || !this.data.get("states").isJsonObject()) {
    } else {
      // Two shapes are accepted. One is a nested object with its own "states" key, parsed as a
      // full StateConfig. The other is a flat map from state name to state JSON, with the default
      // taken from a top-level "defaultState".
      if(this.data.getAsJsonObject("states").has("states")) {
        stateConfig = gson.fromJson(this.data.get("states"), StateConfig.class);
      } else {
        String defaultState = null;
        if(this.data.has("defaultState")) {
          defaultState = this.data.get("defaultState").getAsString();
        }
        stateConfig = new StateConfig(defaultState, gson.fromJson(this.data.get("states"), STATES_MAP_TYPE));
      }
    }
    if (stateConfig != null) {
      // A blank requested state falls back to the current state, then to the default. Example:
      // current is null and default is "collapsed", so "collapsed" is looked up and becomes
      // current if present.
      if(StringUtils.isBlank(stateName)) {
        if(this.currentState!=null) {
          stateName = this.currentState;
        } else {
          stateName = stateConfig.getDefaultState();
        }
      }
      if (!StringUtils.isBlank(stateName) && stateConfig.getStates() != null && stateConfig.getStates().get(stateName) != null) {
        this.currentState = stateName;
        this.stateData = stateConfig.getStates().get(stateName);
      }
    } else {
      // NOOP and only use the data
    }
    applyContainerSpec();
    // Map from element key to BaseElement, stored as a tag on this view and expected to be filled
    // by inflation.
    HashMap<String, BaseElement> elementMap = (HashMap<String, BaseElement>) getTag(R.id.social_zetlet_elements_map);
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      ElementSpec elementSpec = (ElementSpec) view.getTag(R.id.social_zetlet_element_spec);
      if (elementSpec == null || this.data == null) {
        continue;
      }
      // For each child, its element ID's entry is bound when present, otherwise the whole data
      // object; a present entry that is not a JSON object makes getAsJsonObject throw.
      boolean dataMissing = this.data.get(elementSpec.elementID) == null;
      boolean noStateInfo = this.stateData == null || this.stateData.get(elementSpec.elementID) == null;
      JsonObject elementData = dataMissing ? null : this.data.get(elementSpec.elementID).getAsJsonObject();
      JsonObject stateElementData = noStateInfo ? null : this.stateData.get(elementSpec.elementID).getAsJsonObject();
      BaseElement element = elementMap.get(elementSpec.getElementKey());
      // The state's own entry for the element takes precedence. Without one, the first load binds
      // the element's plain entry or the whole data with animation stripped, and later loads bind
      // it unchanged.
      if (this.stateData == null) {
        bindElement(data, elementSpec, dataMissing, elementData, element);
      } else {
        if (noStateInfo) {
          if (this.isFirstTimeLoad) {
            element.bind(elementSpec, selectStateData(dataMissing ? data: elementData, stateConfig, this.isFirstTimeLoad));
          } else {
            bindElement(data, elementSpec, dataMissing, elementData, element);
          }
        } else {
          element.bind(elementSpec, selectStateData(stateElementData, stateConfig, this.isFirstTimeLoad));
        }
      }
    }
    // Cleared only after every child is bound, so every child of the first apply gets the same
    // animation stripping.
    this.isFirstTimeLoad = false;
  }

  public JsonObject getData() {
    return this.data;
  }

  private void bindElement(JsonObject data, ElementSpec elementSpec, boolean dataMissing, JsonObject elementData, BaseElement element)
          throws TemplateRenderException {
    JsonObject dataToBind = dataMissing ? data : elementData;
    element.bind(elementSpec, dataToBind);
  }

  private void applyContainerSpec() {
    // Container data comes from the state when it has a "container" object, otherwise from the
    // plain data.
    JsonObject containerData = getContainerData(stateData);
    if (containerData == null) {
      containerData = getContainerData(data);
    }
    if (containerData != null) {
      if(containerSpec != null) {
        // Merging into the existing spec keeps earlier fields, so container settings accumulate
        // across applies rather than resetting.
        containerSpec = gson.fromJson(JsonUtils.mergeObjects(gson.toJsonTree(containerSpec).getAsJsonObject(), containerData), ContainerSpec.class);
      } else {
        containerSpec = gson.fromJson(containerData, ContainerSpec.class);
      }
    }
    // The handlers are rebuilt here because the container data that drives them can change with
    // each state.
    setupClickHandler();
    setupLongPressHandler();
  }

  private void createApiCallbackHandler() {
    // Recreated on each apply, so callback handling starts fresh for the latest data.
    this.apiCallbackHandler = new ApiCallbackHandler(this.getContext(),
            null, true, "callback");
  }

  private JsonObject selectStateData(JsonObject stateData, StateConfig stateConfig, boolean firstTimeLoad) {
    // On first load, the "animateVertically" key is removed from the given object itself, so later
    // reads of that object lack it too.
    return firstTimeLoad ? stripAnimation(stateData) : stateData;
  }

  private JsonObject stripAnimation(JsonObject stateData) {
    if (stateData.has("animateVertically")) {
      stateData.remove("animateVertically");
    }
    return stateData;
  }

  public void setElementClickStateChangeListener(StateChangeListener elementClickStateChangeListener) {
    this.elementClickStateChangeListener = elementClickStateChangeListener;
    setupClickHandler();
  }

  public void setElementActionListener(ActionListener clickActionListener) {
    this.postElementClickListener = clickActionListener;
  }

  public void setElementActionHandler(ActionHandler clickActionHandler) {
    this.clickActionHandler = clickActionHandler;
  }

  public void setRenderListener(RenderListener renderListener) {
    this.renderListener = renderListener;
  }

  /**
   * Only notifies the listener; handleClickActions decides whether the actions get handled.
   */
  public void notifyElementClick(boolean isClick, List<ZetletAction> action) {
    if (postElementClickListener != null) {
      postElementClickListener.onActions(isClick, action);
    }
  }

  /**
   * Returns the nearest ZetletView ancestor, or null for the outermost one.
   */
  private ZetletView getParentTemplateRootView() {
    ZetletView ret = null;
    ViewParent parent = this.getParent();
    while (parent != null) {
      if (parent instanceof ZetletView) {
        ret = (ZetletView) parent;
        break;
      }
      parent = parent.getParent();
    }
    return ret;
  }

  /**
   * Through the recursion, the outermost ZetletView's handler is tried first, falling back one
   * level inward whenever a handler is absent or returns false; with no handler anywhere the
   * result is false.
   */
  boolean handleClickActions(List<ZetletAction> action) {
    ZetletView parentTemplateRoot = getParentTemplateRootView();
    if (parentTemplateRoot != null && parentTemplateRoot.handleClickActions(action)) {
      return true;
    } else {
      return clickActionHandler == null ? false : clickActionHandler.handle(action);
    }
  }

  // The click listener is set only if container data is defined for this template.
  public void setupClickHandler() {
    // When neither the state nor the data has a "container" object, any existing click listener
    // stays in place.
    JsonObject clickData = getContainerData(stateData);
    if(clickData==null) {
      clickData = getContainerData(data);
    }
    if(clickData ==null)  {
      return;
    }
    zetletElementClickHandler = new ClickZetletHandler(clickData, null, getContext(), true);
    setOnClickListener(zetletElementClickHandler);
  }

  private JsonObject getContainerData(JsonObject targetJson) {
    JsonObject containerData = null;
    if (targetJson != null && targetJson.has("container") && targetJson.get("container") != null &&
            targetJson.get("container").isJsonObject()) {
      containerData = targetJson.get("container").getAsJsonObject();
    }
    return containerData;
  }

  public void setElementLongPressActionListener(ActionListener longPressActionListener) {
    this.postElementLongPressAction = longPressActionListener;
  }

  public void setElementLongPressActionHandler(ActionHandler longPressActionHandler) {
    this.longPressActionHandler = longPressActionHandler;
  }

  public void notifyElementLongPress(boolean isLongPress, List<ZetletAction> action) {
    if (postElementLongPressAction != null) {
      postElementLongPressAction.onActions(isLongPress, action);
    }
  }

  boolean handleLongPressActions(List<ZetletAction> action) {
    ZetletView parentTemplateRoot = getParentTemplateRootView();
    if (parentTemplateRoot != null && parentTemplateRoot.handleLongPressActions(action)) {
      return true;
    } else {
      return longPressActionHandler == null ? false : longPressActionHandler.handle(action);
    }
  }


  public void setupLongPressHandler() {
    // Same lookup order as click handling, state container first and then data container; without
    // either, the previous long-press listener stays.
    JsonObject longPressData = getContainerData(stateData);

    if(longPressData == null) {
      longPressData = getContainerData(data);
    }

    if(longPressData == null) {
      return;
    }

    LongPressZetletHandler zetletLongPressHandler = new LongPressZetletHandler(longPressData,null, getContext(), true);
    setOnLongClickListener(zetletLongPressHandler);
  }

  public void setPostElementSwipeListener(ActionListener swipeActionListener) {
    this.postElementSwipeListener = swipeActionListener;
  }

  public void setPostElementSwipeHandler(ActionHandler swipeActionHandler) {
    this.swipeActionHandler = swipeActionHandler;
  }

  public void notifyElementSwipe(boolean isSwiped, List<ZetletAction> action) {
    if (postElementSwipeListener != null) {
      postElementSwipeListener.onActions(isSwiped, action);
    }
  }

  /**
   * Same outermost-first order as handleClickActions.
   */
  public boolean handleSwipeActions(List<ZetletAction> action) {
    ZetletView parentTemplateRoot = getParentTemplateRootView();
    if (parentTemplateRoot != null && parentTemplateRoot.handleSwipeActions(action)) {
      return true;
    } else {
      return swipeActionHandler == null ? false : swipeActionHandler.handle(action);
    }
  }

  public void setApiCallbackActionHandler(ActionHandler apiCallbackActionHandler){
    this.apiCallbackActionHandler = apiCallbackActionHandler;
  }

  /**
   * Unlike the gesture handlers, API actions go straight to the outermost root, and only that
   * root's handler is consulted.
   */
  public boolean handleApiActions(List<ZetletAction> action) {
    // TODO: handleClickActions, handleLongPressActions and handleSwipeActions are same, consider refactoring
    ZetletView peekRoot = getPeekTemplateRootView();
    if(peekRoot == this) {
      if(this.apiCallbackActionHandler == null) {
        return false;
      } else {
        return this.apiCallbackActionHandler.handle(action);
      }
    } else {
      return peekRoot.handleApiActions(action);
    }
  }

  public boolean isAnimating() {
    // The tag holds a Boolean; an absent tag counts as not animating.
    return getTag(R.id.zetlet_is_animating) != null && (Boolean) getTag(R.id.zetlet_is_animating);
  }

  public String getCurrentState() {
    return this.currentState;
  }

  /**
   * currentState changes at once on the caller's thread, while the rebind runs later on the
   * executor; a TemplateRenderException there is only logged and never reaches the caller.
   */
  public void changeState(final String newState, boolean cancelledClick, Runnable onComplete) throws TemplateRenderException {
    this.currentState = newState;
    ExecutorProvider.getExecutor().execute(() -> {
      try {
        applyStateChange(newState, cancelledClick, onComplete);
      } catch (TemplateRenderException e) {
        Timber.d(e, "Cannot change state to " + newState);
      }
    });
  }

  /**
   * Picks the first action whose type matches actionType, which defaults to "tap", with
   * elementName defaulting to the current state. An explicit transitionToState takes precedence;
   * otherwise moveThroughStates cycles. Example: "a, b, c" with current "c" gives index 2, then (2
   * + 1) % 3 = 0, so "a"; a name not in the list gives index -1, so the first entry.
   */
  public String resolveTransitionState(List<ZetletAction> actions, String elementName, String actionType) {
    String newState = null;
    if(actions != null && !actions.isEmpty()) {
      if(StringUtils.isBlank(elementName)) {
        elementName = currentState;
      }
      if(!StringUtils.isBlank(elementName)) {
        if(StringUtils.isBlank(actionType)) {
          actionType = "tap";
        }
        // An action with a matching type but a blank transitionToState and a null or blank
        // moveThroughStates is skipped, and the loop continues.
        for (ZetletAction action : actions) {
          if (!StringUtils.isBlank(action.getType()) && action.getType().equals(actionType)) {
            if (!StringUtils.isBlank(action.getTransitionToState())) {
              newState = action.getTransitionToState();
              break;
            } else if(action.getMoveThroughStates() != null) {
              String moveThroughStates = action.getMoveThroughStates();
              if(!StringUtils.isBlank(moveThroughStates)) {
                List<String> movedStatesList = new ArrayList<>();
                for (String state : moveThroughStates.split(",")) {
                  movedStatesList.add(state.trim());
                }
                int currentStateIndex = movedStatesList.indexOf(elementName);
                newState = movedStatesList.get((currentStateIndex + 1) % movedStatesList.size()).trim();
                break;
              }
            }
          }
        }
      }
    }
    return newState;
  }

  /**
   * Rebinds the stored data under the new state; a cancelled click still switches state but skips
   * the listener and the completion callback.
   */
  private void applyStateChange(String newState, boolean cancelledClick, Runnable onComplete) throws TemplateRenderException {
    processData(this.data, newState);
    if (!cancelledClick) {
      if (elementClickStateChangeListener != null) {
        elementClickStateChangeListener.onStateChanged();
      }
      if (onComplete != null) {
        onComplete.run();
      }
    }
  }

  public Integer getMeasuredHeightDuringAnim() {
    // Null when the animation tag has not been set.
    return (Integer)getTag(R.id.zetlet_anim_full_height);
  }

  /**
   * Only the last action carrying a non-empty API list runs; without one, the listener is notified
   * and false is returned. A true result means the API calls were started, not that they
   * succeeded.
   */
  public boolean executeActions(List<ZetletAction> actions) {
    ZetletAction onClickAction = null;
    for (ZetletAction action : actions) {
      if (action.getApi() != null && action.getApi().size() != 0) {
        onClickAction = action;
      }
    }
    if (onClickAction == null) {
      notifyElementClick(true, actions);
      return false;
    } else {
      // The dialog is created up front but shown only when the action asks for a loader.
      final ProgressDialog progressDialog = new ProgressDialog(this.getContext());
      progressDialog.setIndeterminate(true);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      /* Handle API actions */
      final List<Api> apiList = gson.fromJson(onClickAction.getApi(), LIST_API_TYPE);
      if (apiList != null && apiList.size() > 0) {
        List<ListenableFuture<ApiResponse>> apiFutures = new ArrayList<ListenableFuture<ApiResponse>>();
        final TreeSet<String> viewIdsToRefresh = new TreeSet<>();
        for (Api apiTemplate : apiList) {
          // Futures are added in API order, and handleApiResults relies on that order to pair each
          // response with its Api.
          ListenableFuture<ApiResponse> apiFuture = zetletConnector.observeTemplateModel(apiTemplate);
          apiFutures.add(apiFuture);
        }
        final boolean showLoader = onClickAction.hasLoader();
        if (apiFutures.isEmpty()) {
          return false;
        }
        if (showLoader) {
          progressDialog.setMessage(onClickAction.getLoaderLabel());
          progressDialog.show();
        }
        // successfulAsList turns each failed or cancelled call into a null entry instead of
        // failing the whole result, so per-API failures reach handleApiResults.
        ListenableFuture<List<ApiResponse>> apiAllResultsFuture = Futures.successfulAsList(apiFutures);
        FutureUtils.addCallback(apiAllResultsFuture, new FutureCallback<List<ApiResponse>>() {

          @Override
          public void onSuccess(List<ApiResponse> apiResponses) {
            handleApiResults(apiResponses);
          }

          // Reached only when the combined future itself fails. Every API is then recorded as
          // FAILURE, or as CANCELLED for a cancellation, with the exception's type and message.
          @Override
          public void onFailure(Throwable throwable) {
            ToastUtils.showToast(ZetletView.this.getContext() .getApplicationContext(), "Unable to refresh data");
            notifyElementClick(true, actions);
            Timber.d(throwable, "API calls failed");
            if (showLoader) {
              progressDialog.dismiss();
            }
            // For each api, inject failure message to data
            JsonObject jsonData = new JsonObject();

            for (Api api : apiList)
            {
              JsonObject responseJSONObject = new JsonObject();

              JsonObject errorObject = new JsonObject();

              responseJSONObject.addProperty("status", throwable instanceof CancellationException ? "CANCELLED" : "FAILURE");

              errorObject.addProperty("type", throwable.getClass().getSimpleName());
              errorObject.addProperty("message", throwable.getMessage());

              responseJSONObject.add("response", errorObject);
              // Entries are keyed by each API's response key, so if two APIs share a key only the
              // last entry is kept.
              jsonData.add(api.getResponseKey(), responseJSONObject);
            }
            updateData(jsonData);
            notifyApiFailures(apiList);
          }
          void handleApiResults(List<ApiResponse> apiResponses) {
            notifyElementClick(true, actions);
            // A null list is treated as every API failing.
            if (apiResponses == null) {
              if (showLoader) {
                progressDialog.dismiss();
              }

              // For each api, inject failure message into data
              JsonObject jsonData = new JsonObject();

              for (Api api : apiList) {
                JsonObject failureJSONObject = new JsonObject();
                failureJSONObject.addProperty("status", "FAILURE");
                failureJSONObject.addProperty("message","API result is null");
                jsonData.add(api.getResponseKey(), failureJSONObject);
              }
              updateData(jsonData);
              notifyApiFailures(apiList);

              if (showLoader) {
                progressDialog.dismiss();
              }
            } else {
              // Inject the response of each API into the data
              JsonObject jsonData = new JsonObject();

              // Each result is stored as status and response under its response key; a null entry
              // becomes a FAILURE with a fixed message.
              for (int i = 0; i < apiResponses.size(); i++) {
                final Api apiTemplate = apiList.get(i);
                if (apiResponses.get(i) != null) {
                  ApiResponse airesp = apiResponses.get(i);

                  JsonObject apiResponseJSONObject = new JsonObject();

                  apiResponseJSONObject.addProperty("status", airesp.getStatus());
                  apiResponseJSONObject.add("response", airesp.getData());

                  jsonData.add(apiTemplate.getResponseKey(), apiResponseJSONObject);
                } else {
                  // Add the api failure response into the data json.
                  JsonObject failureJSONObject = new JsonObject();
                  failureJSONObject.addProperty("status", "FAILURE");
                  failureJSONObject.addProperty("message","API result is null");
                  jsonData.add(apiTemplate.getResponseKey(), failureJSONObject);
                }
                // Collect the views to refresh for each Api
                if (apiTemplate.getViewsToRefresh() != null && apiTemplate.getViewsToRefresh().size() != 0) {
                  // View IDs are gathered into a sorted set, which drops duplicates.
                  List<String> viewIds = gson.fromJson(apiTemplate.getViewsToRefresh(), LIST_STRING_TYPE);
                  viewIdsToRefresh.addAll(viewIds);
                }
              }

              // The responses are injected before any success or failure targets are forwarded
              // below.
              updateData(jsonData);

              for (int i = 0; i < apiResponses.size(); i++) {
                final Api api = apiList.get(i);
                if (apiResponses.get(i) != null) {
                  // Only the exact status "SUCCESS" routes to success targets; any other status or
                  // a null response goes to failure targets.
                  if ("SUCCESS".equals(apiResponses.get(i).getStatus())) {
                    forwardApiCallback(ZetletView.this, api.getSuccessTargets());
                  } else {
                    forwardApiCallback(ZetletView.this, api.getFailureTargets());
                  }
                } else {
                  // FAILURE.
                  forwardApiCallback(ZetletView.this, api.getFailureTargets());
                }
              }

              if (showLoader) {
                progressDialog.dismiss();
              }
            }
          }

        }, 60L);
      } else {
        /* NOT Handled. */
        return false;
      }
    }
    return  true;
  }

  private void notifyApiCallbackHandler(List<ZetletAction> actions) {
    if (actions != null && actions.size() != 0) {
      // Callbacks arriving before the first applyData are dropped, because the handler is created
      // there.
      if (apiCallbackHandler != null) {
        this.apiCallbackHandler.handleActions(this, actions);
      }
    }
  }

  private void notifyApiFailures(List<Api> apiList) {
    if (apiList != null && apiList.size() != 0) {
      for (Api api : apiList) {
        notifyApiCallbackHandler(api.getFailureTargets());
      }
    }
  }

  public ScopedStorage getKvStore() {
    ZetletView rootPeek = getPeekTemplateRootView();
    // Nested views share the root's store: reads and writes are forwarded up, and only the root's
    // field is used.
    return this == rootPeek ? contextualKvStore : rootPeek.getKvStore();
  }

  public void setKvStore(ScopedStorage scopedStore) {
    ZetletView rootPeek = getPeekTemplateRootView();
    if(this == rootPeek) {
      contextualKvStore = scopedStore;
    } else {
      rootPeek.setKvStore(scopedStore);
    }
  }

  public ExceptionHandler getExceptionHandler() {
    return exceptionHandler;
  }

  public void setExceptionHandler(ExceptionHandler exceptionHandler) {
    this.exceptionHandler = exceptionHandler;
  }

  public void clearExceptionHandler() {
    this.exceptionHandler = null;
  }

  /**
   * Told of the actions after a gesture; the boolean is the notifier's flag, which executeActions
   * passes as true.
   */
  public interface ActionListener {
    void onActions(boolean isClick, List<ZetletAction> action);
  }

  /**
   * Returning true marks the actions as handled and stops the inward fallback in the
   * handle*Actions methods.
   */
  public interface ActionHandler {
    boolean handle(List<ZetletAction> action);
  }

  public interface StateChangeListener {
    void onStateChanged();
  }

  /**
   * Returning true makes updateData skip its own injection and rendering.
   */
  public interface RenderListener {
    boolean onRender(JsonObject data);
  }

  /**
   * Forwards the given targets to the instance's API callback handler; null or empty lists are
   * ignored there.
   */
  static void forwardApiCallback(ZetletView instance, List<ZetletAction> succTargets) {
    instance.notifyApiCallbackHandler(succTargets);
  }

  /**
   * Called by the owning screen when it goes away: stops app data refreshes and drops the error
   * and render callbacks, so the screen is not kept alive through them.
   */
  public void destroy() {
    zetletViewSubscribersHandler.unsubscribe(refreshTemplateRunnable);
    clearExceptionHandler();
    this.renderListener = null;
  }

  /**
   * Called by a list adapter when the view holding this zetlet leaves the window: stops app data
   * refreshes. The next applyData with "subscribers" subscribes again.
   */
  public void onViewDetached() {
    zetletViewSubscribersHandler.unsubscribe(refreshTemplateRunnable);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unsubscribes the refresh runnable whenever the view leaves the window, as onViewDetached
    // does.
    zetletViewSubscribersHandler.unsubscribe(refreshTemplateRunnable);
  }
}
