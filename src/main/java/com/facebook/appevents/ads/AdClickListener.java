/*
 * Click listener that forwards every clicked view to AdUtils$1.onViewClicked.
 */
package com.facebook.appevents.ads;

import android.view.View;

public final class AdClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        AdUtils$1.onViewClicked(view);
    }
}
