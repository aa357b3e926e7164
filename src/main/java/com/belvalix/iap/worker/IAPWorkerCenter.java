/*
 * Owns the purchase worker's lifecycle: the constructor only stores the activity and delegate and
 * creates IAPData and a default IAPConfig, so nothing connects until initIAPConfig is called.
 * initIAPConfig replaces the config from JSON and either installs an inert IAPWorkerV8 built from
 * nulls or calls initWorker, which builds a real IAPWorkerV8 and connects it to Google Play. The
 * connection callback onWorkerConnected then issues the startup queries and marks the worker
 * ready. getWorker returns null until initIAPConfig has run.
 */
package com.belvalix.iap.worker;

import android.app.Activity;

import com.belvalix.iap.IAPConfig;
import com.belvalix.iap.IAPData;
import com.belvalix.iap.IAPIDelegate;
import com.belvalix.iap.IAPLogger;

public class IAPWorkerCenter {

  private IAPWorker worker;
  private final IAPData data;

  private final Activity activity;
  private final IAPIDelegate delegate;
  private IAPConfig config;

  public IAPWorkerCenter(Activity activity, IAPIDelegate delegate) {
    this.data = new IAPData(activity);
    this.activity = activity;
    this.delegate = delegate;
    this.config = new IAPConfig();
  }

  public IAPWorker getWorker() {
    IAPLogger.log("IAPWorkerCenter", "getWorker", "返回Worker: " + (worker != null ? "非空" : "空"));
    return this.worker;
  }

  /**
   * Runs as the connect callback, so worker is already set; setReady(true) follows queryProducts
   * at once, and queryProducts only starts an asynchronous request, so the worker reports ready
   * before product details arrive.
   */
  private void onWorkerConnected() {
    IAPLogger.log("IAPWorkerCenter", "initWorker", "Google Play连接回调");
    IAPLogger.log("IAPWorkerCenter", "initWorker", "支持版本: " + worker.getSupportVersion() + ", 当前版本: " + worker.getVersion());

    IAPLogger.log("IAPWorkerCenter", "initWorker", "V8版本兼容所有版本，开始初始化流程");
    
    // 查询购买
    this.worker.queryPurchase();

    // 消耗品按非消耗品处理时查询历史购买
    if (this.config.isConsumeAsNonConsume()) {
      this.worker.queryHistoryPurchase();
    }

    // 查询商品列表
    this.worker.queryProducts();
    
    // 设置为就绪状态
    this.worker.setReady(true);
    IAPLogger.log("IAPWorkerCenter", "initWorker", "Worker初始化完成，设置为就绪状态");
  }

  private void initWorker(Activity activity, IAPIDelegate delegate) {
    IAPLogger.log("IAPWorkerCenter", "initWorker", "开始初始化Worker");
    IAPLogger.log("IAPWorkerCenter", "initWorker", "Activity: " + (activity != null ? "非空" : "空"));
    IAPLogger.log("IAPWorkerCenter", "initWorker", "Delegate: " + (delegate != null ? "非空" : "空"));

    this.data.getLastIAPVersion();
    IAPLogger.log("IAPWorkerCenter", "initWorker", "初始化Worker，版本：V8");
    this.worker = new IAPWorkerV8(activity, delegate, this.data, this.config);
    IAPLogger.log("IAPWorkerCenter", "initWorker", "Worker创建完成: " + (this.worker != null ? "非空" : "空"));

    // 开始连接谷歌接口
    this.worker.connectToGooglePlay(this::onWorkerConnected);
  }

  public void initIAPConfig(String configJSON) {
    IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "开始初始化IAP配置");
    IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "配置JSON: " + configJSON);
    
    this.config = new IAPConfig(configJSON);
    IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "配置解析完成，enable: " + !this.config.isNotEnable());

    // The disabled worker gets a null activity, so the IAPWorkerV8 constructor returns before
    // creating its product store, and no connection is attempted.
    if (this.config.isNotEnable()) {
      IAPLogger.log("IAPWorkerCenter", "IAPWorkerCenter", "不启用购买流程，不做任何初始化.");
      // 创建一个"空"worker
      this.worker = new IAPWorkerV8(null, null, null, null);
      return;
    }

    // 初始化worker
    IAPLogger.log("IAPWorkerCenter", "initIAPConfig", "开始初始化Worker");
    initWorker(this.activity, this.delegate);
  }
  
  /**
   * Reads whichever config is current, which is the default IAPConfig until initIAPConfig replaces
   * it.
   */
  public boolean isNotEnable() {
    return this.config.isNotEnable();
  }
}
