/*
 * Implements the purchase worker on the billing client: queryProducts requests details for every
 * configured Consumable and Non_Consumable id, and handleQueryProductsResult stores each returned
 * detail both as an IAPProductInfo and as the raw detail kept for buying. startPurchase looks up
 * that stored detail, builds the flow parameters and launches the purchase. Failures reach the
 * delegate on the UI thread through GenericTaskRunnable kind 1 and PurchaseFailureRunnable, which
 * call the static run helpers and then the private report methods. The isProductSyncing flag
 * shared by the two query methods stops a second request from starting while one is in flight.
 */
package com.belvalix.iap.worker;

import W0.h_2;
import W0.m_2;
import W0.r_2;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.zzbg;
import com.google.android.gms.internal.play_billing.zzbt;
import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPErrorCode;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;
import com.belvalix.iap.IAPProductInfo;
import com.belvalix.iap.IAPProductType;
import com.belvalix.iap.product.IAPProductsV8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// V8版本，合并V5和V6功能
public class IAPWorkerV8 extends IAPWorker {
  
  /**
   * With a null activity the constructor stops after the superclass call, leaving products as the
   * superclass set it; IAPWorkerCenter relies on this for its disabled worker.
   */
  public IAPWorkerV8(Activity activity, IAPIDelegate delegate, IAPData data, IAPConfig config) {
    super(activity, delegate, data, config);
    
    if (activity == null) {
      return;
    }
    
    this.products = new IAPProductsV8();
    IAPLogger.log("IAPWorkerV8", "IAPWorkerV8", "V8版本初始化 - 合并V5和V6功能");
  }

  @Override
  public String getVersion() {
    return "V8";
  }

  @Override
  public void queryProducts() {
    if (isProductSyncing) {
      IAPLogger.log("IAPWorkerV8", "queryProducts", "重复的商品请求，忽略");
      return;
    }
    IAPLogger.log("IAPWorkerV8", "queryProducts", "开始查询商品.");

    List<String> productIds = this.config.getProductIds(
      new IAPProductType[] { IAPProductType.Consumable, IAPProductType.Non_Consumable });
    
    IAPLogger.log("IAPWorkerV8", "queryProducts", "配置中的商品ID列表: " + productIds);

    ArrayList list = new ArrayList<>();
    for (String id : productIds) {
      IAPLogger.log("IAPWorkerV8", "queryProducts", "添加商品到查询列表: " + id);
      // 构建单个商品的查询条件（商品ID + inapp类型）
      C3.b_2 productBuilder = new C3.b_2(15, false);
      productBuilder.c = id;
      productBuilder.d = "inapp";
      list.add(productBuilder.c());
    }

    // 构建QueryProductDetailsParams
    C2.d_2 paramsBuilder = new C2.d_2(14, false);
    paramsBuilder.u(list);
    // If the builder's list field is still null after u(list), the query is rejected before
    // isProductSyncing is set, so a later call can retry.
    if ((zzbt) paramsBuilder.c == null) {
      throw new IllegalArgumentException("Product list must be set to a non empty list.");
    }
    G0.f_2 params = new G0.f_2(paramsBuilder);

    isProductSyncing = true;
    // 异步查询商品详情
    this.billingClient.e(params, this::handleQueryProductsResult);
  }

  // 处理查询商品结果
  private void handleQueryProductsResult(h_2 result, r_2 detailsList) {
    // Treats code 0 in result.a as success; any other code is only logged, after which
    // isProductSyncing is cleared so queryProducts can run again.
    if (result.a == 0) { // 0 即 OK
      if (detailsList == null) {
        IAPLogger.log("IAPWorkerV8", "queryProducts", "未查询到任何商品。");
        return;
      }
      List<m_2> details = (List<m_2>) detailsList.a;
      if (details.size() <= 0) {
        IAPLogger.log("IAPWorkerV8", "queryProducts", "未查询到任何商品。");
        return;
      }
      for (m_2 detail : details) {
        String price;
        // A detail whose a() is null is still stored, with the literal price "Error".
        if (detail.a() != null) {
          price = detail.a().a;
        } else {
          price = "Error";
        }
        IAPLogger.log("IAPWorkerV8", "queryProducts", 
          "查询到商品: " + detail.e + ": " + price);
        
        IAPProductInfo productInfo = 
          new IAPProductInfo(detail.c, detail.e, detail.f, price);
        this.products.addProductInfo(productInfo);
        // 保存ProductDetails实例用于购买
        getProductsV8().addProductDetails(detail);
      }
      // The delegate is notified once per successful batch, on the UI thread, after every detail
      // has been stored, so the callback can already read them.
      this.activity.runOnUiThread(this.delegate::onProductInfoSyncFinished);
      isProductSyncFinished = true;
    } else {
      IAPLogger.log("IAPWorkerV8", "queryProducts", "查询商品失败: " + result);
    }
    isProductSyncing = false;
  }

  @Override
  public void startPurchase(String productId) {
    IAPLogger.log("IAPWorkerV8", "startPurchase", "开始购买流程，产品ID: " + productId);
    
    if (!this.preCheckPurchasingProduct(productId)) {
      IAPLogger.log("IAPWorkerV8", "startPurchase", "预检查失败，退出购买");
      return;
    }

    isPurchasing = true;

    IAPLogger.log("IAPWorkerV8", "startPurchase", "开始购买");

    // 获取产品详情
    m_2 productDetails = getProductsV8().getProductDetails(productId);

    if (productDetails == null) {
      IAPLogger.log("IAPWorkerV8", "startPurchase", "未找到商品详情: " + productId);
      IAPLogger.log("IAPWorkerV8", "startPurchase", "可能的原因：1. 商品查询未完成 2. 商品查询失败 3. 商品ID不存在");
      
      // No stored detail exists when the query has not finished, has failed or did not return this
      // id; the failure is reported asynchronously and ends in reportProductNotFound.
      this.activity.runOnUiThread(new GenericTaskRunnable(1, this, productId));
      return;
    }

    // 构建ProductDetailsParams
    C3.b_2 productBuilder = new C3.b_2(14, false);
    productBuilder.c = productDetails;
    
    // 设置offer token if available
    if (productDetails.a() != null) {
      String offerToken = productDetails.a().b;
      if (offerToken != null) {
        productBuilder.d = offerToken;
      }
    }
    zzbg.zzc((m_2) productBuilder.c, "ProductDetails is required for constructing ProductDetailsParams.");
    
    // 构建BillingFlowParams
    List<W0.e_2> singleParams = Collections.singletonList(new W0.e_2(productBuilder));
    // The list holds exactly one non-null entry here, so the empty and null checks below cannot
    // fail for this call.
    ArrayList<W0.e_2> paramsList = new ArrayList<>(singleParams);
    boolean noParams = paramsList.isEmpty();
    if (noParams) {
      throw new IllegalArgumentException("Details of the products must be provided.");
    }
    int size = paramsList.size();
    for (int index = 0; index < size; index++) {
      if (paramsList.get(index) == null) {
        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
      }
    }

    W0.f_2 flowParams = new W0.f_2();
    // Flag a is true only when the first entry's packageName string is non-empty.
    flowParams.a = !noParams && !paramsList.get(0).a.b.optString("packageName").isEmpty();
    // 未提供旧商品购买信息和外部交易ID
    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
    boolean noExternalTransactionId = TextUtils.isEmpty(null);
    if (hasOldPurchase != 0 && !noExternalTransactionId) {
      throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
    }
    flowParams.b = new u2.d_2(28);
    flowParams.d = new ArrayList<>();
    flowParams.c = zzbt.zzj(paramsList);

    h_2 billingResult = this.billingClient.d(activity, flowParams);
    
    // Only a non-zero launch code is handled here; a zero code ends the method with no further
    // action.
    if (billingResult.a != 0) {
      // 购买失败
      IAPLogger.log("IAPWorkerV8", "startPurchase", "购买失败: " + billingResult);
      // The runnable calls runStartPurchaseFailure on the UI thread, so the delegate receives
      // FlowStartError with billingResult.c as its message.
      this.activity.runOnUiThread(new PurchaseFailureRunnable(this, productId, billingResult, 0));
    }
  }

  public static void runProductNotFound(IAPWorkerV8 worker, String productId) {
    worker.reportProductNotFound(productId);
  }

  public static void runStartPurchaseFailure(
      IAPWorkerV8 worker,
      String productId,
      h_2 billingResult) {
    worker.reportStartPurchaseFailure(productId, billingResult);
  }

  private void reportStartPurchaseFailure(String productId, h_2 billingResult) {
    this.delegate.onProductPurchaseFail(
      productId,
      IAPErrorCode.FlowStartError.getErrorCode(),
      billingResult.c);
  }

  /**
   * Shares the delegate callback with reportStartPurchaseFailure and differs only in the error
   * code and the fixed message text.
   */
  private void reportProductNotFound(String productId) {
    this.delegate.onProductPurchaseFail(
      productId,
      IAPErrorCode.ProductNotExist.getErrorCode(),
      "未找到商品详情");
  }

  private IAPProductsV8 getProductsV8() {
    return (IAPProductsV8) this.products;
  }

}
