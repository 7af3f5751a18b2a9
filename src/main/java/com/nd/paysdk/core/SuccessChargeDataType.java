/*
 * Gson TypeToken for ChargeData used by payWithChargeData; the subclass supplies the Type.
 */
package com.nd.paysdk.core;

import com.google.gson.reflect.TypeToken;
import com.nd.paysdk.model.ChargeData;

final class SuccessChargeDataType extends TypeToken<ChargeData> {
    final PayManager outer;

    SuccessChargeDataType(PayManager outer) {
        this.outer = outer;
    }
}
