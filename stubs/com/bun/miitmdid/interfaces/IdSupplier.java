package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's identifier supplier. */
public interface IdSupplier {
    /**
     * Only getOAID is declared here, while the MSA SDK's supplier also offers isSupported, getVAID
     * and getAAID.
     */
    String getOAID();
}
