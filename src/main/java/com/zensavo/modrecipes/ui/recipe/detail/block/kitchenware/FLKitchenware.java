/*
 * Shows a recipe's kitchenware as a horizontal list. Each constructor inflates the layout and
 * attaches a KitchenwareAdapter that reports clicks on unselected items back to this view through
 * onUnselectedKitchenwareClicked. That callback opens the kitchenware declaration screen with the
 * adapter's current items and the clicked id.
 */
package com.zensavo.modrecipes.ui.recipe.detail.block.kitchenware;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavo.modrecipes.ui.R;
import com.zensavo.modrecipes.ui.recipe.detail.adapter.KitchenwareAdapter;
import com.zensavo.modrecipes.ui.recipe.detail.adapter.KitchenwareAdapterItem;
import com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration.KitchenwareDeclarationUtils;

import java.util.List;

public class FLKitchenware extends FrameLayout implements KitchenwareAdapter.OnUnselectedKitchenwareClickListener {

    private KitchenwareAdapter mAdapter;

    public FLKitchenware(Context context) {
        super(context);
        initView();
    }

    public FLKitchenware(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public FLKitchenware(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View root = inflate(getContext(), R.layout.view_recipe_detail_kitchenware, null);
        RecyclerView recyclerView = root.findViewById(R.id.tv_kitchenware_list);
        recyclerView.setNestedScrollingEnabled(false);
        // HORIZONTAL with reverseLayout false places the items left to right in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // This view passes itself as the adapter's listener for clicks on unselected kitchenware.
        mAdapter = new KitchenwareAdapter(this);
        recyclerView.setAdapter(mAdapter);
        addView(root);
    }

    public void setKitchenwareList(List<KitchenwareAdapterItem> kitchenwareList) {
        mAdapter.setKitchenwareItems(kitchenwareList);
    }

    @Override
    public void onUnselectedKitchenwareClicked(String kitchenwareId) {
        // The cast requires the view's context to be an Activity; the adapter's whole current item
        // list is passed along with the clicked id.
        KitchenwareDeclarationUtils.goToKitchenwareDeclarationActivity((Activity) getContext(),
                mAdapter.getKitchenwareItems(), kitchenwareId);
    }

}
