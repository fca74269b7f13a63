/* Stand-in for the OAID alliance SDK's listener (outside code, com.bun.miitmdid). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
