/*
 * Keeps a card's shadow background in step with the card's corner radius and padding flags, then
 * sets the host's shadow padding to match. updateRadius copies the radius, compat-padding flag and
 * corner-overlap flag into the ShadowDrawable, recomputing its bounds and redrawing it. When
 * compat padding is off the padding is zeroed; otherwise it is derived from the drawable's radius
 * and shadow size.
 */
package app.cardview;

import android.graphics.drawable.Drawable;

import androidx.cardview.widget.CardView;

import shadow.CardShadowHost;
import shadow.ShadowDrawable;
import shadow.ShadowPadding;

public final class CardViewHelper {

    public static CardViewHelper instance;

    public void updateRadius(CardShadowHost helper, float radius) {
        Drawable draw = (Drawable) helper.background;
        ShadowDrawable cardBg = (ShadowDrawable) draw;
        CardView cardView = (CardView) helper.cardView;

        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventRadiusPadding = cardView.getPreventCornerOverlap();

        // Comparing first means bounds are recomputed and the drawable redrawn only when at least
        // one of the three values changed.
        if (radius != cardBg.radius || cardBg.useCompatPadding != useCompatPadding || cardBg.preventCornerOverlap != preventRadiusPadding) {
            cardBg.radius = radius;
            cardBg.useCompatPadding = useCompatPadding;
            cardBg.preventCornerOverlap = preventRadiusPadding;
            cardBg.updateBounds(null);
            cardBg.invalidateSelf();
        }

        if (!cardView.getUseCompatPadding()) {
            helper.setShadowPadding(0, 0, 0, 0);
            return;
        }

        Drawable currentDraw = (Drawable) helper.background;
        ShadowDrawable currentBg = (ShadowDrawable) currentDraw;

        float currentRadius = currentBg.radius;
        float currentMaxShadow = currentBg.shadowSize;

        // Padding is rounded up, so a computed 3.2 becomes 4 and the shadow always fits inside it.
        int left = (int) Math.ceil(ShadowPadding.calculateHorizontalPadding(currentRadius, currentMaxShadow, cardView.getPreventCornerOverlap()));

        int top = (int) Math.ceil(ShadowPadding.calculateVerticalPadding(currentRadius, currentMaxShadow, cardView.getPreventCornerOverlap()));

        // Left and right share one value, top and bottom the other, so the padding is symmetric on
        // each axis.
        helper.setShadowPadding(left, top, left, top);
    }
}
