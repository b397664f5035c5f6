// Stand-in for the OAID device-identifier service (a phone maker's device service, not rebuilt):
// the listener that receives the device's identifiers.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
