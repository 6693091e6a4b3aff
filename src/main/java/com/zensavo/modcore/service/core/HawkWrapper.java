/*
 * Initializes the Hawk key-value store without encryption, and the isBuilt check makes repeated
 * calls do nothing.
 */
package com.zensavo.modcore.service.core;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

public class HawkWrapper {

    private HawkWrapper(){

    }

    public static void init(Context context) {
        if(!Hawk.isBuilt()) {
            Hawk.init(context).setEncryption(new NoEncryption()).build();
        }
    }
}
