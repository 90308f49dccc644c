package com.calvatix.hairstyles.stepbystep;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks and fades each page by its distance from the centre, and pulls the neighbours in by the
 * room that shrinking frees, less the pager margin, so they show beside the current page.
 */
public class CarouselEffectTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;

    public CarouselEffectTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // ViewPager counts position from its own left edge, so the current page, placed after the
        // left padding, would not be at 0.
        ViewPager pager = (ViewPager) page.getParent();
        position -= (float) pager.getPaddingLeft() / (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight());
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
        page.setTranslationX(-position * (page.getWidth() * (1f - scale) / 2f - pager.getPageMargin()));
    }
}
