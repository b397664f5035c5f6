// Stand-in for the OAID device-identifier service (a phone maker's device service, not rebuilt):
// the identifiers the service answers with.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
