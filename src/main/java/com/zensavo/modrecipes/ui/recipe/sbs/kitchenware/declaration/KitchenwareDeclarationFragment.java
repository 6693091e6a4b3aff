/*
 * Shows one kitchenware item with a title, an image and three buttons, and acts as the passive
 * view for the presenter. Clicks go straight to the presenter, which answers through the contract
 * methods here. The presenter is started in onResume and stopped in onStop, so setPresenter must
 * be called before the fragment first resumes. Each time a kitchenware is displayed, a page-load
 * analytics event is sent.
 */
package com.zensavo.modrecipes.ui.recipe.sbs.kitchenware.declaration;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zensavo.modeventcollector.GSEventCollector;
import com.zensavo.modeventcollector.events.GSPageLoadEvent;
import com.zensavo.modimageloader.ImageLoaderUtils;
import com.zensavo.modimageloader.api.GSImageLoaderManager;
import com.zensavo.modimageloader.bean.Fit;
import com.zensavo.modrecipes.api.beans.get.RecipesKitchenware;
import com.zensavo.modrecipes.ui.R;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class KitchenwareDeclarationFragment extends Fragment implements KitchenwareDeclarationContract.View, View.OnClickListener {

    public static final String TAG = KitchenwareDeclarationFragment.class.getSimpleName();

    private KitchenwareDeclarationContract.Presenter mPresenter;

    private Button mBuyOnlineButton;
    private Button mAddKitchenwareButton;
    private Button mLaterAddKitchenwareButton;
    private TextView mKitchenwareTitle;
    private ImageView mKitchenwareImage;
    /**
     * Resolved through Koin only on the first getValue call, which happens when a page load is
     * sent.
     */
    private Lazy<GSEventCollector> mEventCollector = KoinJavaComponent.inject(GSEventCollector.class);

    @NonNull
    public static KitchenwareDeclarationFragment newInstance() {
        return new KitchenwareDeclarationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kitchenware_declaration, container, false);

        mKitchenwareTitle = view.findViewById(R.id.tv_kitchenware_declaration_title);
        mKitchenwareImage = view.findViewById(R.id.iv_kitchenware_declaration);
        mBuyOnlineButton = view.findViewById(R.id.btn_kitchenware_declaration_buy_online);
        mAddKitchenwareButton = view.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware);
        mLaterAddKitchenwareButton = view.findViewById(R.id.btn_kitchenware_declaration_add_kitchenware_later);

        // Add listeners
        mBuyOnlineButton.setOnClickListener(this);
        mAddKitchenwareButton.setOnClickListener(this);
        mLaterAddKitchenwareButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.stop();
    }

    @Override
    public void setPresenter(KitchenwareDeclarationContract.Presenter presenter) {
        mPresenter = presenter;
        // The activity hands a new presenter for each next kitchenware while this fragment stays
        // resumed, so that presenter starts here.
        if (isResumed()) {
            mPresenter.start();
        }
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before each view call, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void onClick(View view) {

        // Buttons are matched by identity against the references stored in onCreateView; clicks
        // from any other view are ignored.
        if (view == mBuyOnlineButton) {
            mPresenter.buyOnlineClicked();
        } else if (view == mAddKitchenwareButton) {
            mPresenter.addKitchenwareClicked();
        } else if (view == mLaterAddKitchenwareButton) {
            mPresenter.addKitchenwareLaterClicked();
        }
    }

    @Override
    public void finish() {

        // getActivity returns null once the fragment is detached, and then there is nothing to
        // close.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void displayKitchenware(RecipesKitchenware recipesKitchenware) {

        String title = recipesKitchenware.getName();
        mKitchenwareTitle.setText(getString(R.string.recipes_kitchenwaredeclaration_introduction, title));

        String imageUrl = null;
        // Only the first media entry's thumbnail is used; with a null or empty media list the
        // image view is left as it is.
        if (recipesKitchenware.getResourceMedias() != null && !recipesKitchenware.getResourceMedias().isEmpty()) {
            imageUrl = recipesKitchenware.getResourceMedias().get(0).getMedia().getThumbnail();
        }

        if (imageUrl != null) {
            float imageResolution = getResources().getDimension(R.dimen.recipes_kitchenware_declaration_image_resolution);
            // Every "thumb" in the URL becomes a "{size}" placeholder, so ".../thumb/a.jpg" is
            // passed as ".../{size}/a.jpg", together with the resolution dimension run through
            // dpToPx.
            GSImageLoaderManager.getInstance().loadImageWithFit(getContext(), mKitchenwareImage, imageUrl.replace("thumb", "{size}"),
                    Fit.FILL, ImageLoaderUtils.dpToPx(imageResolution), null);
        }

        sendAnalyticsPageLoad(recipesKitchenware);
    }

    @Override
    public void setBuyOnlineButtonState(int state) {
        mBuyOnlineButton.setVisibility(state);
    }

    @Override
    public void launchBrowser(String url) {

        // ACTION_VIEW with the parsed URI lets any installed app that handles that URI open it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

    @Override
    public void addKitchenwareFailure(Throwable error) {
        Toast.makeText(getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void sendAnalyticsPageLoad(RecipesKitchenware kitchenware) {
        // The category and page name are fixed; the kitchenware's key and name identify which item
        // was shown.
        final GSPageLoadEvent pageLoadEvent = new GSPageLoadEvent("RECIPE",
                "Recipe_Add_Accessories", kitchenware.getKey(), kitchenware.getName());
        mEventCollector.getValue().collectPageLoad(pageLoadEvent);
    }
}
