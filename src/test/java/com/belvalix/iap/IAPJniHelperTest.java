/*
 * Drives IAPJniHelper through config loading, product sync, purchases, owned-purchase delivery,
 * restore and log switching. Each test starts a game activity and initialises IAPUtils with it. It
 * clears the c_2 lists and the native call record, fills them as the case needs, then idles the
 * main looper so posted callbacks land before the assertions. Results are read from the calls
 * recorded in NativeGame.calls and from c_2.consumed and c_2.acknowledged.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import W0.c_2;
import W0.m_2;

import nativegame.NativeGame;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPJniHelperTest {
    /**
     * Enabled config with one Consumable and one Non_Consumable product. Restore and the
     * consume-or-acknowledge split depend on these types.
     */
    private static final String CONFIG = "{\"enable\":true,\"products\":{\"gold_100\":{\"type\":\"Consumable\"},"
            + "\"no_ads\":{\"type\":\"Non_Consumable\"}}}";
    private ActivityController<AppActivity> game;
    private Activity activity;

    /**
     * Clearing the lists makes each test begin with nothing in the catalogue and nothing owned,
     * consumed or acknowledged.
     */
    @Before
    public void start() throws Exception {
        game = Robolectric.buildActivity(AppActivity.class).setup();
        activity = game.get();
        IAPUtils.getInstance().init(activity);
        c_2.catalogue.clear();
        c_2.owned.clear();
        c_2.consumed.clear();
        c_2.acknowledged.clear();
        NativeGame.calls.clear();
    }

    /**
     * Builds an m_2 from product JSON with type inapp. The description is the name plus " for the
     * game", and the price and offer token are "offer-" plus the id.
     */
    private static m_2 product(String id, String name, String price) throws Exception {
        return new m_2("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"name\":\"" + name
                + "\",\"description\":\"" + name + " for the game\",\"oneTimePurchaseOfferDetails\":"
                + "{\"formattedPrice\":\"" + price + "\",\"offerToken\":\"offer-" + id + "\"}}");
    }

    /**
     * Purchase JSON for one product with an unacknowledged state. The order id also gives the
     * token, as "token-" plus the order id, and the signature is "".
     */
    private static Purchase owned(String order, String productId, int state) throws Exception {
        return new Purchase("{\"orderId\":\"" + order + "\",\"purchaseToken\":\"token-" + order
                + "\",\"productIds\":[\"" + productId + "\"],\"purchaseState\":" + state
                + ",\"acknowledged\":false}", "");
    }

    private void sellBoth() throws Exception {
        c_2.catalogue.add(product("gold_100", "Gold", "$0.99"));
        c_2.catalogue.add(product("no_ads", "No Ads", "$2.99"));
    }

    /**
     * Idles the main looper so the sync and any delivery started by the load have reported before
     * the caller asserts.
     */
    private void load(String config) {
        IAPJniHelper.loadIAPConfig(config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clears the record first, so index 0 is this purchase's outcome.
     */
    private void purchase(String productId) {
        NativeGame.calls.clear();
        IAPJniHelper.purchase(productId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void productInfoIsSyncedFromTheStore() throws Exception {
        // Before any config is loaded, a product's info is the empty object.
        assertEquals("{}", IAPJniHelper.getProductInfoJsonString("gold_100"));
        sellBoth();
        load(CONFIG);

        assertEquals("[IAPJniHelper.nativeOnProductInfoSyncFinished()]", NativeGame.calls.toString());
        JSONObject info = new JSONObject(IAPJniHelper.getProductInfoJsonString("gold_100"));
        assertEquals("gold_100", info.getString("productId"));
        assertEquals("Gold", info.getString("name"));
        // The info maps description to desc and formattedPrice to displayPrice. For gold_100 these
        // are "Gold for the game" and "$0.99".
        assertEquals("Gold for the game", info.getString("desc"));
        assertEquals("$0.99", info.getString("displayPrice"));
        assertEquals("{}", IAPJniHelper.getProductInfoJsonString("unknown"));
    }

    @Test
    public void purchaseFailuresReachNative() throws Exception {
        load(CONFIG);
        purchase("gold_100");
        // With nothing in the catalogue the purchase fails as NotReady. Only the text up to the
        // last comma is compared, so the message wording does not matter.
        assertEquals("IAPJniHelper.nativeOnProductPurchaseFail(gold_100, " + IAPErrorCode.NotReady.getErrorCode(),
                NativeGame.calls.get(0).substring(0, NativeGame.calls.get(0).lastIndexOf(',')));

        sellBoth();
        load(CONFIG);
        purchase("gold_100");
        // Once both products are listed, the purchase flow ends as UserCancel, reported with an
        // empty product id and the code's own message.
        assertEquals("[IAPJniHelper.nativeOnProductPurchaseFail(, " + IAPErrorCode.UserCancel.getErrorCode()
                + ", " + IAPErrorCode.UserCancel.getErrorMsg() + ")]", NativeGame.calls.toString());

        // gems_5 is not in the config, so it fails as ProductNotExist before any store flow.
        purchase("gems_5");
        assertTrue(NativeGame.calls.get(0).startsWith("IAPJniHelper.nativeOnProductPurchaseFail(gems_5, "
                + IAPErrorCode.ProductNotExist.getErrorCode() + ", "));
    }

    @Test
    public void ownedPurchasesAreDeliveredThenConsumedOrAcknowledged() throws Exception {
        sellBoth();
        // order-1 and order-2 have state 0 and are delivered. order-3, with state 4, is reported
        // as a Pending failure.
        c_2.owned.add(owned("order-1", "gold_100", 0));
        c_2.owned.add(owned("order-2", "no_ads", 0));
        c_2.owned.add(owned("order-3", "gold_100", 4));
        load(CONFIG);

        assertTrue(NativeGame.calls.contains("IAPJniHelper.nativeOnProductPurchaseSuccess(gold_100)"));
        assertTrue(NativeGame.calls.contains("IAPJniHelper.nativeOnProductPurchaseSuccess(no_ads)"));
        assertTrue(NativeGame.calls.contains("IAPJniHelper.nativeOnProductPurchaseFail(gold_100, "
                + IAPErrorCode.Pending.getErrorCode() + ", 付款未完成。)"));
        // Only the consumable order's token is consumed and only the non-consumable's is
        // acknowledged. Afterwards IAPData marks neither order as unconsumed.
        assertEquals("[token-order-1]", c_2.consumed.toString());
        assertEquals("[token-order-2]", c_2.acknowledged.toString());
        IAPData data = new IAPData(activity);
        assertFalse(data.isUnconsumedPurchase("order-1"));
        assertFalse(data.isUnconsumedPurchase("order-2"));
    }

    @Test
    public void purchasesMadeOutsideTheGameArriveOnResume() throws Exception {
        sellBoth();
        load(CONFIG);
        // Added after loading, so only the pause and resume can pick this purchase up.
        c_2.owned.add(owned("order-6", "gold_100", 0));
        NativeGame.calls.clear();
        game.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[IAPJniHelper.nativeOnProductPurchaseSuccess(gold_100)]", NativeGame.calls.toString());
    }

    @Test
    public void restoreReportsOwnedNonConsumables() throws Exception {
        sellBoth();
        load(CONFIG);
        NativeGame.calls.clear();
        IAPJniHelper.restorePurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[IAPJniHelper.nativeOnRestorePurchasesFinished([])]", NativeGame.calls.toString());

        c_2.owned.add(owned("order-4", "no_ads", 0));
        c_2.owned.add(owned("order-5", "gold_100", 0));
        NativeGame.calls.clear();
        IAPJniHelper.restorePurchases();
        shadowOf(Looper.getMainLooper()).idle();
        // With both products owned, only no_ads is restored, because gold_100 is Consumable. With
        // none owned the list is [].
        assertEquals("[IAPJniHelper.nativeOnRestorePurchasesFinished([\"no_ads\"])]", NativeGame.calls.toString());
    }

    @Test
    public void aDisabledConfigMakesAnInertWorker() throws Exception {
        sellBoth();
        // With enable false, purchase and restore send nothing to native and product info stays
        // "{}", though both products are listed.
        load("{\"enable\":false,\"products\":{\"gold_100\":{}}}");
        purchase("gold_100");
        IAPJniHelper.restorePurchases();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NativeGame.calls.isEmpty());
        assertEquals("{}", IAPJniHelper.getProductInfoJsonString("gold_100"));
    }

    @Test
    public void setLogModeSwitchesTheLogger() {
        // The mode is set before loading, and the log is cleared, so only this load's "IAP"-tagged
        // output is counted.
        IAPJniHelper.setLogMode(true);
        ShadowLog.clear();
        load(CONFIG);
        assertFalse(ShadowLog.getLogsForTag("IAP").isEmpty());

        IAPJniHelper.setLogMode(false);
        ShadowLog.clear();
        load(CONFIG);
        assertTrue(ShadowLog.getLogsForTag("IAP").isEmpty());
    }
}
