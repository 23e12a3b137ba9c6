/*
 * Binds a list of shop hooks to a RecyclerView, one ShopHookTile per row. Tiles are created with
 * the adapter's own context rather than the parent's, and each bind hands the tile the hook at
 * that position. The list is kept by reference, so changes to it show only after the owner
 * notifies the adapter.
 */
package in.zeta.android.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import in.apollo.android.zapps.shophooks.ShopHook;
import in.zeta.android.ui.widgets.ShopHookTile;

import java.util.List;

class ShopHooksAdapter extends RecyclerView.Adapter<ShopHooksAdapter.ShopHookViewHolder> {
    private final List<ShopHook> shopHooksList;
    private final Context context;

    static class ShopHookViewHolder extends RecyclerView.ViewHolder {

        ShopHookTile tile;

        ShopHookViewHolder(ShopHookTile tile) {
            super(tile);
            this.tile = tile;
        }
    }

    ShopHooksAdapter(final Context context, final List<ShopHook> shopHooksList) {
        this.shopHooksList = shopHooksList;
        this.context = context;
    }

    @Override
    public ShopHookViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // viewType is ignored because every row uses the same tile.
        final ShopHookTile tile = new ShopHookTile(context);
        return new ShopHookViewHolder(tile);
    }

    @Override
    public void onBindViewHolder(final ShopHookViewHolder holder, final int position) {
        holder.tile.setShopHook(shopHooksList.get(position));
    }

    @Override
    public int getItemCount() {
        return shopHooksList.size();
    }
}
