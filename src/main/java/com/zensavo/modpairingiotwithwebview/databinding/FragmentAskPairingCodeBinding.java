/*
 * Hand-written binding for the pairing code page: it finds the web view in the given root and,
 * once a view model is set, gives the web view that view model's WebViewClient so page loads reach
 * it.
 */
package com.zensavo.modpairingiotwithwebview.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.zensavo.modpairingiotwithwebview.R;
import com.zensavo.modpairingiotwithwebview.ui.askpairingcode.AskPairingCodeViewModel;

/**
 * Binding of fragment_ask_pairing_code: the web view follows its pages through the view model.
 */
public class FragmentAskPairingCodeBinding extends ViewDataBinding {

    public final WebView webView;
    private AskPairingCodeViewModel viewModel;

    public FragmentAskPairingCodeBinding(View root) {
        super(root);
        webView = root.findViewById(R.id.webView);
    }

    public AskPairingCodeViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(AskPairingCodeViewModel viewModel) {
        this.viewModel = viewModel;
        // Bindings run as soon as the view model is set, so the client is attached at once; a null
        // view model leaves the current client in place.
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        if (viewModel != null) {
            webView.setWebViewClient(viewModel.getWebViewClient());
        }
    }
}
