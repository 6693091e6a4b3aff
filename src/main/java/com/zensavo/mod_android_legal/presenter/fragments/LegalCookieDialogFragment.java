/*
 * Builds one switch per cookie loaded in LegalApi, each starting at the stored choice, and offers
 * three exits. Accept all stores every key as allowed; customize reveals the switches and a save
 * button; read more only calls the callback and keeps the dialog open. Accept and save store the
 * choice through LegalApi.saveCookies, then call the LegalDialogCallback, then close, and every
 * close reaches the dismiss callback through onDismiss. LegalApi must be initialized and
 * loadCookies called first, or getInstance throws or no switch appears.
 */
package com.zensavo.mod_android_legal.presenter.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.SwitchCompat;

import com.zensavo.mod_android_legal.R;
import com.zensavo.mod_android_legal.api.LegalApi;
import com.zensavo.mod_android_legal.interfaces.LegalDialogCallback;
import com.zensavo.mod_android_legal.interfaces.LegalDialogDismissCallback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Asks the user's consent to the cookies: accept them all, or set each one and save. The choice
 * is kept by {@link LegalApi} and passed to its {@link LegalDialogCallback}; the dialog cannot be
 * left without one.
 */
public class LegalCookieDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = LegalCookieDialogFragment.class.getSimpleName();

    /** A floating dialog (tablets). */
    public static final int DISPLAY_MODE_DIALOG = 0;
    /** A full-screen dialog (phones). */
    public static final int DISPLAY_MODE_FULL_SCREEN = 1;

    /**
     * Argument key for the display mode, read in onCreate.
     */
    private static final String KEY_DISPLAY_MODE = "KEY_DISPLAY_MODE";

    /**
     * Cookie key to its switch, in getCookies order, so save can read each switch by key.
     */
    private final Map<String, SwitchCompat> mSwitches = new LinkedHashMap<>();

    /**
     * The only place the display mode is set; a fragment made without these arguments makes
     * requireArguments throw in onCreate.
     */
    public static LegalCookieDialogFragment newInstanceDefaultBehavior(int displayMode) {
        LegalCookieDialogFragment fragment = new LegalCookieDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_DISPLAY_MODE, displayMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do nothing, so the dialog closes only through accept or
        // save.
        setCancelable(false);
        // Any value other than DISPLAY_MODE_FULL_SCREEN keeps the default floating style.
        if (requireArguments().getInt(KEY_DISPLAY_MODE) == DISPLAY_MODE_FULL_SCREEN) {
            setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.legal_cookie_dialog, container, false);
        final LegalApi legalApi = LegalApi.getInstance();
        final LinearLayout cookieList = view.findViewById(R.id.ll_legal_cookie_list);
        final View saveButton = view.findViewById(R.id.bt_legal_cookie_save);
        final View customizeButton = view.findViewById(R.id.bt_legal_cookie_customize);
        // An empty cookie map gives no switches, and accept or save then store an empty choice
        // that is still marked as saved.
        for (Map.Entry<String, String> cookie : legalApi.getCookies().entrySet()) {
            SwitchCompat cookieSwitch = new SwitchCompat(requireContext());
            cookieSwitch.setText(cookie.getValue());
            cookieSwitch.setChecked(legalApi.isCookiesAllowed(cookie.getKey()));
            cookieList.addView(cookieSwitch);
            mSwitches.put(cookie.getKey(), cookieSwitch);
        }

        view.findViewById(R.id.bt_legal_cookie_accept).setOnClickListener(v -> {
            // Accept ignores the switches: every key is stored as true.
            Map<String, Boolean> states = new LinkedHashMap<>();
            for (String key : mSwitches.keySet()) {
                states.put(key, true);
            }
            // Stored before the callback runs, so the host already reads the new choice from
            // LegalApi.
            legalApi.saveCookies(states);
            if (legalApi.getLegalDialogCallback() != null) {
                legalApi.getLegalDialogCallback().onUserAccept(requireActivity());
            }
            // dismissAllowingStateLoss still closes after the activity saved its state, where
            // dismiss would throw.
            dismissAllowingStateLoss();
        });
        customizeButton.setOnClickListener(v -> {
            // Reveals the switches and the save button, and hides customize so it cannot be tapped
            // twice.
            cookieList.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            customizeButton.setVisibility(View.GONE);
        });
        saveButton.setOnClickListener(v -> {
            Map<String, Boolean> states = new LinkedHashMap<>();
            // Takes each switch's checked state as the user left it.
            for (Map.Entry<String, SwitchCompat> cookieSwitch : mSwitches.entrySet()) {
                states.put(cookieSwitch.getKey(), cookieSwitch.getValue().isChecked());
            }
            legalApi.saveCookies(states);
            if (legalApi.getLegalDialogCallback() != null) {
                legalApi.getLegalDialogCallback().onUserChangeCookiesStates(requireActivity(), states);
            }
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_legal_cookie_read_more).setOnClickListener(v -> {
            // No dismiss here: the dialog stays up behind whatever the host opens.
            if (legalApi.getLegalDialogCallback() != null) {
                legalApi.getLegalDialogCallback().onUserNeedsToReadMore();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first; the dismiss callback then fires for every close, whichever button
        // caused it.
        super.onDismiss(dialog);
        LegalDialogDismissCallback dismissCallback = LegalApi.getInstance().getLegalDialogDismissCallback();
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
