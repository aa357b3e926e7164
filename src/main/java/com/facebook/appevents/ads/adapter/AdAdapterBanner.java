/*
 * Builds and manages the bottom banner container for banner adapters. init creates a full-screen
 * outer layout that wraps an inner ad view layout, then attaches it to the activity on the UI
 * thread and hides it. showBanner and hideBanner later toggle that outer layout. When AdBannerCfg
 * supplies a background image, the inner layout grows to 1.25 times the banner height and gets a
 * decorative child sized from that height. preload and show are final and delegate to abstract
 * hooks, so subclasses supply the loading and display steps but not their order.
 */
package com.facebook.appevents.ads.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.appevents.ads.cfg.AdBannerCfg;

public abstract class AdAdapterBanner extends AdAdapter {

    /**
     * Outer container added to the activity at match-parent size; null until init.
     */
    protected LinearLayout adLayout = null;
    /**
     * The field is set by init; createAdViewLayout fills a local variable of the same name and
     * returns it.
     */
    protected LinearLayout adViewLayout = null;
    /**
     * Decorative child, created only when a background image is configured.
     */
    protected LinearLayout adViewBgLayout = null;

    /**
     * Sized from the banner height: a 100 px banner gives 106 px high and 845 px wide (100 ×
     * 8.4535 truncated).
     */
    public LinearLayout createAdBackViewLayout() {
        float banner_pixHeight = AdBannerCfg.getBannerPixHeight(this.activity);
        LinearLayout bg_layout = new LinearLayout(this.activity);
        bg_layout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        LinearLayout.LayoutParams bg_layoutPrm = new LinearLayout.LayoutParams(-2, -2);
        {
            bg_layoutPrm.height = ((int) (banner_pixHeight * 1.06D));
            bg_layoutPrm.width = ((int) (banner_pixHeight * 8.4535D));
        }
        bg_layout.setBackgroundResource(AdBannerCfg.getBackgroundImageResource2());
        bg_layout.setLayoutParams(bg_layoutPrm);
        return bg_layout;
    }

    public LinearLayout createAdLayout() {
        adLayout = new LinearLayout(this.activity);
        adLayout.setGravity(Gravity.BOTTOM);
        return adLayout;
    }

    public LinearLayout createAdViewLayout() {
        LinearLayout adViewLayout = new LinearLayout(this.activity);
        adViewLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        LinearLayout.LayoutParams adViewLayoutPrm = new LinearLayout.LayoutParams(-1, -2);
        // Margin taken from config; the background-image branch replaces it below.
        adViewLayoutPrm.setMargins(0, 0, 0,  AdBannerCfg.getBannerBottomMargin());
        {
            adViewLayoutPrm.height = ((int) AdBannerCfg.getBannerPixHeight(this.activity));
        }

        if (!isBannerWithBackgroundImage()) {
            adViewLayout.setBackgroundColor( Color.BLACK );
        // 显示背景图片
        } else {
            adViewLayout.setBackgroundResource(AdBannerCfg.getBackgroundImageResource());
            adViewBgLayout = createAdBackViewLayout();
            adViewLayout.addView(adViewBgLayout);
            // With a background image, a 100 px banner and a 20 px margin give a 125 px height and
            // a 24 px bottom margin (20 × 1.25 − 1).
            adViewLayoutPrm.height = ((int) (AdBannerCfg.getBannerPixHeight(this.activity) * 1.25D));
            adViewLayoutPrm.setMargins(0, 0, 0, (int) (  AdBannerCfg.getBannerBottomMargin() * 1.25D - 1.0D) );
        }
        // Being clickable, this layout consumes touches on the banner area instead of passing them
        // to views beneath.
        adViewLayout.setClickable(true);
        adViewLayout.setLayoutParams(adViewLayoutPrm);
        return adViewLayout;
    }

    public boolean isBannerWithBackgroundImage() {
        // Any value other than -1 counts as a configured background image.
        return AdBannerCfg.getBackgroundImageResource() != -1;
    }

    /**
     * 将广告预加载到Cache中.
     */
    @Override
    public final void preload() {
        // 直接交由子类具体实现
        preloadCacheAd();
    }

    @Override
    public final void preload(String adId) {
        // 交由子类具体实现
        preloadCacheAd(adId);
    }

    /**
     * Abstract, unlike preloadCacheAd(String), which defaults to doing nothing.
     */
    public abstract void preloadCacheAd();

    public void preloadCacheAd(String adId) {
    }

    /**
     * 广告展示.
     */
    @Override
    public final void show() {
        // swap always runs before showCurrentAd on every show call.
        swap();
        showCurrentAd();
    }

    public abstract void showCurrentAd();

    public abstract void swap();

    @Override
    public void showBanner() {
        // Android views may only be changed on the UI thread, so the change is posted there;
        // adLayout has to exist from init beforehand.
        activity.runOnUiThread(() -> {
            super.showBanner();
            adLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideBanner() {
        activity.runOnUiThread(() -> {
            super.hideBanner();
            adLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void init(Activity activity, String adapterKey, String id, int type) {
        // super.init must come first, because both layout builders create views from
        // this.activity.
        super.init(activity, adapterKey, id, type);
        adLayout = createAdLayout();
        adViewLayout = createAdViewLayout();
        // Views are created on the caller's thread but attached and hidden on the UI thread, so
        // the banner starts hidden until showBanner.
        activity.runOnUiThread(() -> {
            adLayout.addView(adViewLayout);
            activity.addContentView(adLayout, new ViewGroup.LayoutParams(-1, -1));
            adLayout.setVisibility(View.GONE);
        });
    }
}
