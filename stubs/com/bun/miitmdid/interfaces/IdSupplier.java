/* Stand-in for the OAID alliance SDK's id holder (outside code, com.bun.miitmdid). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
