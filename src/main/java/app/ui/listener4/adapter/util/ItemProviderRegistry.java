/*
 * Maps view types to item providers in a SparseArray keyed by each provider's getItemViewType.
 */
package app.ui.listener4.adapter.util;

import android.util.SparseArray;

import app.ui.listener4.adapter.provider.ItemProvider;

public class ItemProviderRegistry {

    public SparseArray<ItemProvider> providers;

    public ItemProviderRegistry(){
        providers = new SparseArray();
    }

    public void register( ItemProvider paramItemProvider){
        // Rejected with a NullPointerException subtype before the view type is read.
        if(paramItemProvider == null){
            throw new NullProviderException("ItemProvider can not be null");
        }

        int viewType = paramItemProvider.getItemViewType();

        // The first registration wins, so a later provider with the same view type is dropped
        // without notice.
        if(providers.get(viewType) == null){
            providers.put(viewType, paramItemProvider);
        }
    }

    public SparseArray<ItemProvider> getProviders(){
        return providers;
    }
}
