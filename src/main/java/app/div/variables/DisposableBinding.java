/*
 * Captures one subscription as a target, an argument and a listener, and releases it on close by
 * handing all three to a static helper chosen by the integer kind.
 */
package app.div.variables;

import callbacks.Callback;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.ExpressionResolverImpl;
import com.yandex.div.core.expression.variables.VariableControllerImpl;

import java.util.List;

import observers.ExpressionObserver;
import observers.VariableObserver;

public final class DisposableBinding implements Disposable, AutoCloseable {

    /**
     * Selects the release path in close and fixes which types the other three fields must hold,
     * since close casts them without checks and a mismatch throws ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Callback listener;

    public DisposableBinding(Object target, Object argument, Callback listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.listener = listener;
    }

    @Override
    public final void close() {
        // The kind selects which subscription is released.
        switch (kind) {
            case 0:
                ExpressionResolverImpl.a((ExpressionResolverImpl) target, (String) argument, (ExpressionObserver) listener);
                return;
            case 1:
                String name = (String) argument;
                VariableObserver observer = (VariableObserver) listener;
                VariableControllerImpl.b((VariableControllerImpl) target, name, observer);
                return;
            // Every kind other than 0 and 1 lands here, so the target must be a List and the
            // argument the VariableControllerImpl.
            default:
                VariableControllerImpl.a((List) target, (VariableControllerImpl) argument, (VariableObserver) listener);
                return;
        }
    }
}
