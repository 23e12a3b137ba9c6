/*
 * Renders a list element either as a RecyclerView or as a scroll view holding a LinearLayout of
 * zetlet views, picked once in the constructor by whether the spec names a list type. In recycler
 * mode, bindData either feeds a paged adapter from a database-backed view model it observes, or
 * builds a non-paged adapter over the parsed items. In scroll-view mode, bindData rebuilds the
 * children from cached templates, with optional separators. The constructor must run before
 * bindData, because bindData checks which container exists (recyclerView or scrollView), and
 * getView returns that same container.
 */
package in.apollo.android.zetlet.elements;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.ZetletItemDecoration;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAdapter;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.apollo.android.zetlet.model.persistence.ZetletViewModel;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ListElement extends BaseElement {
  public static final String TYPE = "LIST";
  private static final Type TABLE_LIST_TYPE
      = new com.google.common.reflect.TypeToken<List<String>>() {}.getType();
  private static final float TOTAL_LAYOUT_MARGIN = 16f;
  private static final int DEFAULT_NUMBER_OF_COLUMNS = 3;
  private static final int DEFAULT_NUMBER_OF_ROWS = 3;
  @Inject
  TemplateService templateService;
  @Inject
  ZetletService zetletService;
  /**
   * Parsed list items from the latest bind; bindData replaces it on each call rather than
   * appending.
   */
  private com.google.gson.JsonArray items = new com.google.gson.JsonArray();
  /**
   * Per-item layout params for the horizontal scroll view; it stays null in vertical scroll-view
   * mode and in recycler mode.
   */
  private LinearLayout.LayoutParams horizontalScrollViewItemLP;
  private RecyclerView recyclerView;
  private ZetletAdapter nonPagedAdapter;
  private in.apollo.android.zetlet.model.persistence.ZetletAdapter pagedAdapter;
  private FrameLayout scrollView;
  private LinearLayout.LayoutParams recyclerViewLayoutParams;
  private RecyclerView.ItemDecoration itemDecorator;
  private int maxColumnCount;
  private int maxRowCount;
  /**
   * Set on every bind so that the first list the observed model emits scrolls the recycler back to
   * position 0, then cleared.
   */
  private boolean firstLoad;
  /**
   * The view model whose LiveData is currently observed, kept so its observers can be removed when
   * a later bind installs a new model.
   */
  private ZetletViewModel observedModel;
  private final LinearLayout listview;
  private final int oneDp;
  private LinearLayout.LayoutParams lineSeparatorLayoutParams;
  private int listSeparatorColor;

  public ListElement(final Context context,
                     final ElementDefinitions.ElementSpec spec) {
    listview = new LinearLayout(context);

    layoutParams = new RelativeLayout.LayoutParams(
        parseDimension(context, spec.getWidth()),
        parseDimension(context, spec.getHeight())
    );
    ((ZetletComponentProvider) ServiceLocator.get())
        .zetletComponent().injectListElement(this);

    oneDp = (int) DimenUtil.dpToPx(context.getResources(), 1);
    // A list-specific separator colour wins; zero means unset, so the general separator colour is
    // used instead.
    if (spec.getStyle().getListSeparatorColor() != 0) {
      listSeparatorColor = spec.getStyle().getListSeparatorColor();
    } else {
      listSeparatorColor = spec.getStyle().getSeparatorColor();
    }

    // A non-blank listType or adapter property selects recycler mode; otherwise a scroll view with
    // a LinearLayout is built.
    if (!StringUtils.isBlank(getListType(spec))) {
      recyclerView = new RecyclerView(context);
      recyclerView.setNestedScrollingEnabled(false);
      // A missing property falls back to 3, while a non-numeric value makes Integer.parseInt throw
      // NumberFormatException from the constructor.
      maxColumnCount = spec.getProperties()
          .get("maxColumnCount") == null
          ? DEFAULT_NUMBER_OF_COLUMNS
          : Integer.parseInt(spec.getProperties().get("maxColumnCount"));
      maxRowCount = spec.getProperties()
          .get("maxRowCount") == null
          ? DEFAULT_NUMBER_OF_ROWS
          : Integer.parseInt(spec.getProperties().get("maxRowCount"));
      final boolean isHorizontalList = spec.getProperties()
          .get("orientation") != null && spec.getProperties()
          .get("orientation")
          .equalsIgnoreCase("horizontal");

      // The four separator spacings are read in dp from the properties, converted to pixels,
      // rounded and handed to the item decoration.
      final int leftSpaceItem = Math.round(DimenUtil.dpToPx(context, ElementDefinitions.ElementStyle
          .parseDp(spec.getProperties().get("listSeparatorLeft"))));

      final int rightSpaceItem = Math.round(DimenUtil.dpToPx(context, ElementDefinitions.ElementStyle
          .parseDp(spec.getProperties().get("listSeparatorRight"))));

      final int topSpaceItem = Math.round(DimenUtil.dpToPx(context, ElementDefinitions.ElementStyle
          .parseDp(spec.getProperties().get("listSeparatorTop"))));

      final int bottomSpaceItem = Math.round(DimenUtil.dpToPx(context, ElementDefinitions.ElementStyle
          .parseDp(spec.getProperties().get("listSeparatorBottom"))));

      final LinearLayoutManager linearLayoutManager;
      // For a grid, the span count follows the scroll axis: a horizontal grid spans maxRowCount
      // rows and a vertical grid spans maxColumnCount columns, both 3 by default.
      if (getListType(spec).equalsIgnoreCase("grid")) {
        linearLayoutManager = new GridLayoutManager(recyclerView.getContext(),
            isHorizontalList ? maxRowCount : maxColumnCount,
            isHorizontalList ? GridLayoutManager.HORIZONTAL : GridLayoutManager.VERTICAL,
            false);
        recyclerViewLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
      } else {
        linearLayoutManager = new LinearLayoutManager(recyclerView.getContext(),
            isHorizontalList
                ? LinearLayoutManager.HORIZONTAL
                : LinearLayoutManager.VERTICAL,
            false);
        // A vertical linear list fills the parent width, while a horizontal one wraps its content.
        recyclerViewLayoutParams = new LinearLayout.LayoutParams(
            isHorizontalList
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
      }

      if (isHorizontalList) {
        recyclerView.setClipToPadding(false);
      }

      // The recycler takes the element's own width and height params; recyclerViewLayoutParams is
      // passed on to the paged adapter instead.
      recyclerView.setLayoutParams(layoutParams);
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setItemAnimator(null);
      recyclerView.setNestedScrollingEnabled(false);
      // Blocking descendant focus keeps the item views from taking focus.
      recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
      itemDecorator = new ZetletItemDecoration(leftSpaceItem, rightSpaceItem, topSpaceItem, bottomSpaceItem);
    } else {
      // Scroll-view mode: a horizontal orientation uses a HorizontalScrollView with vertical
      // one-dp separators, and any other value uses a vertical ScrollView with horizontal
      // separators.
      if (spec.getProperties().get("orientation") != null
          && spec.getProperties().get("orientation").equalsIgnoreCase("horizontal")) {
        scrollView = new HorizontalScrollView(context);
        listview.setOrientation(LinearLayout.HORIZONTAL);
        lineSeparatorLayoutParams = new LinearLayout.LayoutParams(
            oneDp,
            LinearLayout.LayoutParams.MATCH_PARENT
        );
        int itemWidth = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Example: on a 360dp-wide screen the available width is 344dp; with
        // maxNumOfElementsOnScreen 2.5 each item is (int)(344 / 2.5) = 137dp, then converted to
        // pixels.
        final float availableWidth = getScreenWidthDp() - TOTAL_LAYOUT_MARGIN;
        final Float maxElementsOnScreen = getMaxElementsOnScreen(spec);

        if (maxElementsOnScreen != null) {
          itemWidth = (int) DimenUtil.dpToPx(listview.getContext()
              .getResources(), (int) (availableWidth / maxElementsOnScreen));
        }
        horizontalScrollViewItemLP = new LinearLayout.LayoutParams(
            itemWidth,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
      } else {
        scrollView = new ScrollView(context);
        listview.setOrientation(LinearLayout.VERTICAL);
        lineSeparatorLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            oneDp
        );
      }
      listview.setLayoutParams(layoutParams);
      scrollView.setHorizontalScrollBarEnabled(false);
      scrollView.addView(listview);
      // Stops the parent from saving and restoring this scroll view's instance state.
      scrollView.setSaveFromParentEnabled(false);
    }

    // Corner radius and style go on whichever container was built, the same one getView returns.
    super.applyCornerRadius(context, recyclerView != null ? recyclerView : scrollView, spec);
    ElementUtils.applyStyle(spec.getStyle(), getView());
  }

  @Nullable
  private Float getMaxElementsOnScreen(ElementDefinitions.ElementSpec spec) {
    final String maxNumberOfItems = spec.getProperties().get("maxNumOfElementsOnScreen");
    if (!StringUtils.isBlank(maxNumberOfItems)) {
      try {
        final float numOfElements = Float.parseFloat(maxNumberOfItems);
        // Zero is rejected because the item width is computed by dividing by this value.
        if (numOfElements == 0f) {
          Timber.w("Invalid Layout property numOfElementsOnScreen " + maxNumberOfItems);
        } else {
          return numOfElements;
        }
      } catch (NumberFormatException exception) {
        Timber.w(exception, "Could not parse layout property numOfElementsOnScreen "
            + maxNumberOfItems);
      }
    }
    return null;
  }

  private float getScreenWidthDp() {
    // Requires the list's context to be an Activity; any other context fails the cast with
    // ClassCastException.
    Display display = ((Activity) listview.getContext()).getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics ();
    display.getMetrics(outMetrics);

    float density  = listview.getContext().getResources().getDisplayMetrics().density;
    // Converts the pixel width to dp; for example, 1080px at density 3.0 gives 360dp.
    float widthDp = outMetrics.widthPixels / density;
    return widthDp;
  }


  @Nullable
  private String getListType(ElementDefinitions.ElementSpec spec) {
    // listType takes precedence over adapter when both are present.
    if (spec.getProperties().containsKey("listType")) {
      return spec.getProperties().get("listType");
    } else if (spec.getProperties().containsKey("adapter")) {
      return spec.getProperties().get("adapter");
    }
    return null;
  }

  @Override
  public void bindData(final ElementDefinitions.ElementSpec spec,
                       final JsonObject data) throws TemplateRenderException {
    // A null data object leaves the element unchanged.
    if (data != null) {
      // Visibility comes from layout.visibility when present, otherwise from the top-level
      // visibility field.
      final String invalid = resolveVisibility(data);

      if (!StringUtils.isBlank(invalid)) {
        ToastUtils.setVisibility(getView(), invalid);
      }

      items = new com.google.gson.JsonArray();
      boolean hasListItems = false;
      firstLoad = true;

      // listItems may be a JSON string holding an array, an array, or a single object that is
      // wrapped into a one-element array.
      if (data.has("listItems")) {
        hasListItems = true;
        com.google.gson.JsonArray temp = new com.google.gson.JsonArray();
        if (data.get("listItems").isJsonPrimitive()) {
          final String json = data.get("listItems").getAsString();
          temp = gson.fromJson(json, com.google.gson.JsonArray.class);
        }

        if (data.get("listItems").isJsonArray()) {
          temp = data.get("listItems").getAsJsonArray();
        }

        if (data.get("listItems").isJsonObject()) {
          temp = new com.google.gson.JsonArray();
          temp.add(data.get("listItems").getAsJsonObject());
        }
        // Guards against the string form parsing to null before the items are copied into the
        // fresh array.
        if (temp != null) {
          items.addAll(temp);
        }
      }

      LinearLayout.LayoutParams itemLP = horizontalScrollViewItemLP;
      // A single item takes the whole screen width minus the layout margin
      if ((items == null ? 0 : items.size()) == 1) {
        int itemWidth = (int) DimenUtil.dpToPx(listview.getContext()
            .getResources(), (int) (getScreenWidthDp() - TOTAL_LAYOUT_MARGIN));
        itemLP = new LinearLayout.LayoutParams(
            itemWidth,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
      }

      if (recyclerView != null) {
        // An sql object must carry database, query and a tables array; the tables array is read as
        // a list of strings.
        if (data.has("sql") && data.get("sql").isJsonObject()) {
          final JsonObject sql = data.getAsJsonObject("sql");
          final ZetletViewModel model = new ZetletViewModel(
              (Application) recyclerView.getContext().getApplicationContext(),
              sql.get("database").getAsString(),
              gson.fromJson(sql.getAsJsonArray("tables"), TABLE_LIST_TYPE),
              sql.get("query").getAsString()
          );
          // A bind that also carries listItems always gets a fresh paged adapter; otherwise an
          // existing paged adapter is reused.
          if (hasListItems) {
            pagedAdapter = new in.apollo.android.zetlet.model.persistence.ZetletAdapter(
                recyclerView.getContext(),
                recyclerViewLayoutParams,
                fragment,
                attachToFragment
            );
          } else if (pagedAdapter == null) {
            pagedAdapter = new in.apollo.android.zetlet.model.persistence.ZetletAdapter(
                recyclerView.getContext(),
                recyclerViewLayoutParams,
                fragment,
                attachToFragment
            );
          }
          recyclerView.swapAdapter(pagedAdapter, true);
          final Activity activity = ToastUtils.getActivity(recyclerView);
          // Without an activity there is no lifecycle owner, so the method returns before
          // observing, and the item decoration is not re-applied on this path.
          if (activity == null) {
            Timber.w(new NullPointerException("Activity for recycler view is null"));
            return;
          }
          // Detaches the previous model's observers so that only the newest query feeds the paged
          // adapter.
          if (observedModel != null && observedModel.zetletEntities != null) {
            observedModel.zetletEntities.removeObservers(
                (android.arch.lifecycle.LifecycleOwner) activity);
          }
          observedModel = model;
          if (model.zetletEntities != null) {
            // The activity must implement LifecycleOwner for this cast; each emitted list is
            // submitted to the paged adapter.
            model.zetletEntities.observe(
                (android.arch.lifecycle.LifecycleOwner) ToastUtils.getActivity(recyclerView),
                zetletEntities -> {
                  pagedAdapter.submitList(zetletEntities);
                  if (firstLoad) {
                    recyclerView.scrollToPosition(0);
                    firstLoad = false;
                  }
                }
            );
          }
        } else {
          nonPagedAdapter = new ZetletAdapter(recyclerView, items,
              templateService, zetletService, fragment, attachToFragment);
          recyclerView.swapAdapter(nonPagedAdapter, true);
        }
        // Removing before adding keeps repeated binds from stacking the same decoration more than
        // once.
        recyclerView.removeItemDecoration(itemDecorator);
        recyclerView.addItemDecoration(itemDecorator);
      } else {
        // Scroll-view path: all children are rebuilt from scratch on each bind.
        listview.removeAllViews();
        for (final JsonElement item : items) {
          final JsonObject zetletSpec = item.getAsJsonObject();

          // Items without a templateID, or whose template is not in the cache, are skipped without
          // a view.
          if (zetletSpec.has("templateID")) {
            final String templateID = zetletSpec.get("templateID").getAsString();
            JsonObject dataNode = null;
            if (zetletSpec.has("templateData")
                && zetletSpec.get("templateData").isJsonObject()) {
              dataNode = zetletSpec.get("templateData").getAsJsonObject();
            }

            final TemplateInfo templateInfo = templateService.getCachedTemplate(templateID);

            if (templateInfo != null) {
              final ZetletView zetletView;
              zetletView = zetletService.createZetlet(listview.getContext(), templateInfo.getTemplate(),
                  fragment, attachToFragment);
              if (zetletView != null) {
                // Fixed item widths apply only in horizontal mode; a single item spans the full
                // width computed above.
                if (scrollView instanceof HorizontalScrollView) {
                  zetletView.setLayoutParams(itemLP);
                }
                zetletService.updateData(zetletView, dataNode);
                listview.addView(zetletView);
                // When a separator colour is set, a separator follows every item, including the
                // last.
                if (listSeparatorColor != 0) {
                  final View lineSeparator = new View(listview.getContext());
                  lineSeparator.setLayoutParams(lineSeparatorLayoutParams);
                  lineSeparator.setBackgroundColor(listSeparatorColor);
                  listview.addView(lineSeparator);
                }
              }
            }
          }
        }

        // Style overrides in the data are merged into the spec and re-applied only on the
        // scroll-view path; malformed style JSON is logged and ignored.
        if (data.has("style")) {
          try {
            spec.getStyle().merge(gson.fromJson(data.get("style"), ElementDefinitions.ElementStyle.class));
            ElementUtils.applyStyle(spec.getStyle(), getView());
          } catch (JsonSyntaxException supex) {
            Timber.i(supex, "JSON syntax not valid for the style of the list element");
          }
        }

      }
    }
  }

  @Nullable
  private String resolveVisibility(@NonNull final JsonObject data) {
    String invalid = null;
    if (data.has("layout") && data.get("layout").isJsonObject()) {
      invalid = ElementUtils.getString(data.getAsJsonObject("layout"), "visibility");
    }

    if (StringUtils.isBlank(invalid)) {
      invalid = ElementUtils.getString(data, "visibility");
    }
    return invalid;
  }


  @Override
  public View getView() {
    return recyclerView != null ? recyclerView : scrollView;
  }
}
