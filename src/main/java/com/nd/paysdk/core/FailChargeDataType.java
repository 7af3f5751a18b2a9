/*
 * Gson TypeToken for ChargeData used by reportInitFailure; the subclass supplies the Type.
 */
package com.nd.paysdk.core;

import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.ChargeData;

final class FailChargeDataType extends TypeToken<ChargeData> {
    final PayManager outer;

    FailChargeDataType(PayManager outer) {
        this.outer = outer;
    }
}
