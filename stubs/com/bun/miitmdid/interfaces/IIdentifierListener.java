// Stand-in for MSA OAID SDK: receives the ids once the SDK has read them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
