/*
 * Static helpers for the disposable subscriptions an ExpressionSubscriber holds: adding one,
 * closing and clearing them all, or delegating to the subscriber's own close method.
 */
package app.expression;

import com.yandex.div.core.Disposable;
import com.yandex.div.internal.core.ExpressionSubscriber;

public abstract class ExpressionSubscriptionHelper {

    public static void addSubscription(ExpressionSubscriber expressionSubscriber, Disposable disposable) {
        // Null and the Disposable.NULL sentinel are skipped, so the list holds only handles worth
        // closing.
        if (disposable != null && disposable != Disposable.NULL) {
            expressionSubscriber.getSubscriptions().add(disposable);
        }
    }

    public static void disposeSubscriptions(ExpressionSubscriber expressionSubscriber) {
        for (Disposable disposable : expressionSubscriber.getSubscriptions()) {
            disposable.close();
        }
        // Cleared after the loop rather than during it, so the list is not changed while it is
        // being iterated.
        expressionSubscriber.getSubscriptions().clear();
    }

    public static void closeAllSubscriptions(ExpressionSubscriber expressionSubscriber) {
        expressionSubscriber.closeAllSubscription();
    }
}
