package com.bun.miitmdid.interfaces;

/** Stand-in for the MSA OAID SDK's callback that receives the identifiers. */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
