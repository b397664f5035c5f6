// Stand-in for the OAID device-identifier service (a phone maker's device service, not rebuilt):
// the device keeps one anonymous advertising id (OAID), made once and kept in the device's own
// store, and hands it to the listener of an app that asks for it, once the app's certificate was
// accepted; without one it answers an error code and no supported id.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_CERT_ERROR = 1008616;

    private static boolean certified;

    /** Hands the app's certificate to the service; false when there is none. */
    public static boolean InitCert(Context context, String certificate) {
        certified = certificate != null && !certificate.isEmpty();
        return certified;
    }

    /** Answers the listener with the device's identifiers; the OAID only when isGetOAID. */
    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        SharedPreferences store = context.getSharedPreferences("device_identifiers", Context.MODE_PRIVATE);
        String id = store.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("oaid", id).commit();
        }
        final boolean supported = certified;
        final String oaid = supported && isGetOAID ? id : null;
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return supported;
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        });
        return supported ? INIT_OK : INIT_ERROR_CERT_ERROR;
    }
}
