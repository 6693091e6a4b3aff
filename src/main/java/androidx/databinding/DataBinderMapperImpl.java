/*
 * Maps a layout resource id to the binding object for that layout's root view. It covers layouts
 * from the IoT pairing, web-view pairing and Wi-Fi pairing modules. getDataBinder compares the id
 * with each known layout in turn and builds the binding of the first one that matches around the
 * given root.
 */
package androidx.databinding;

import android.view.View;

/**
 * The bindings of the app's data-bound layouts, by layout id (what the data binding compiler
 * would generate).
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each branch passes root straight to that layout's binding constructor. The ids come from
     * three different modules' R classes, so a data-bound layout added to any of those modules
     * needs its own branch here before it can be bound.
     */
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
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_select_wifi_list) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentSelectWifiListBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_select_wifi) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentSelectWifiBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_hotspot_connection) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentHotspotConnectionBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_connection_error_tips) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentConnectionErrorTipsBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_choose_name) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentChooseNameBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_check_location_refusal) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentCheckLocationRefusalBinding(root);
        }
        if (layoutId == com.zensavo.modpairingiotoverwifi.R.layout.fragment_appliance_connection) {
            return new com.zensavo.modpairingiotoverwifi.databinding.FragmentApplianceConnectionBinding(root);
        }
        // An id that matches none of the layouts above gives null rather than an exception.
        // Callers must therefore treat null as "no binding for this layout".
        return null;
    }
}
