/*
 * Defers building a value from a Boolean until get() is called. Type 0 passes it to
 * BidMachine.createFlagValue, and any other type passes it to createFlagState; each get() makes
 * the call again.
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class BooleanLazyValue implements LazyValue {

    public final int type;
    public final Boolean value;

    public BooleanLazyValue(Boolean bl, int i2) {
        this.type = i2;
        this.value = bl;
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        switch (this.type) {
            case 0:
                return BidMachine.createFlagValue(this.value);
            default:
                return BidMachine.createFlagState(this.value);
        }
    }
}
