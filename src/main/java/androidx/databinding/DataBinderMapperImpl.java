package androidx.databinding;

import android.view.View;

/**
 * The bindings of the app's data-bound layouts, by layout id (what the data binding compiler
 * would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == com.zensavo.modpairingiotcore.R.layout.fragment_pairing_iot) {
            return new com.zensavo.modpairingiotcore.databinding.FragmentPairingIotBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotcore.R.layout.fragment_pairing_iot_scrollable) {
            return new com.zensavo.modpairingiotcore.databinding.FragmentPairingIotScrollableBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotwithwebview.R.layout.fragment_ask_pairing_code) {
            return new com.zensavo.modpairingiotwithwebview.databinding.FragmentAskPairingCodeBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotwithwebview.R.layout.fragment_pair_account_with_appliance) {
            return new com.zensavo.modpairingiotwithwebview.databinding.FragmentPairAccountWithApplianceBinding(root);
        }
        return null;
    }
}
