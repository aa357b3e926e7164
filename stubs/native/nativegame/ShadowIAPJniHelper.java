/* Native-game stand-in (see NativeGame): IAPJniHelper's native callbacks. */
package nativegame;

import com.belvalix.iap.IAPJniHelper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Replaces IAPJniHelper's JNI methods under Robolectric; purchase results reach no C++ code, only
 * NativeGame.calls.
 */
@Implements(IAPJniHelper.class)
public class ShadowIAPJniHelper {
    @Implementation
    protected static void nativeOnProductInfoSyncFinished() {
        NativeGame.record("IAPJniHelper", "nativeOnProductInfoSyncFinished");
    }

    @Implementation
    protected static void nativeOnProductPurchaseSuccess(String productId) {
        NativeGame.record("IAPJniHelper", "nativeOnProductPurchaseSuccess", productId);
    }

    @Implementation
    protected static void nativeOnProductPurchaseFail(String productId, int errorCode, String errorMessage) {
        NativeGame.record("IAPJniHelper", "nativeOnProductPurchaseFail", productId, errorCode, errorMessage);
    }

    @Implementation
    protected static void nativeSyncPurchasedProducts(String productIdsJson) {
        NativeGame.record("IAPJniHelper", "nativeSyncPurchasedProducts", productIdsJson);
    }

    @Implementation
    protected static void nativeOnRestorePurchasesFinished(String productIdsJson) {
        NativeGame.record("IAPJniHelper", "nativeOnRestorePurchasesFinished", productIdsJson);
    }
}
