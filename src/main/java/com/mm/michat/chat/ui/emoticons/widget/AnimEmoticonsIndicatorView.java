/*
 * Animates the page-indicator dots of an emoticon keyboard by scaling them between quarter size
 * and full size. setPage marks one dot as selected and grows it from 0.25 to 1.0 over 100 ms.
 * changePage shrinks the previous dot, and only when that shrink ends does it restore the dot's
 * unselected look and full size, mark the current dot and grow it. Three AnimatorSet fields hold
 * the latest select, show and hide sets, so a later call can cancel one that is still running
 * before replacing it. Both methods act only when checkPageSetEntity accepts the entity, and they
 * call updateIndicatorCount with the page count before reading dotViews.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;

public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {

    /**
     * Set started by setPage, kept so the next setPage can cancel it while it runs.
     */
    protected AnimatorSet selectAnimator;
    /**
     * Grow animation for the current dot in changePage; started from the hide listener, not
     * directly.
     */
    protected AnimatorSet showAnimator;
    /**
     * Shrink animation for the previous dot in changePage.
     */
    protected AnimatorSet hideAnimator;

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPage(int position, PageSetEntity pageSetEntity) {
        if (checkPageSetEntity(pageSetEntity)) {
            updateIndicatorCount(pageSetEntity.getPageCount());
            // Every dot is reset first, so after this loop only the dot at position shows the
            // selected drawable.
            for (ImageView iv : dotViews) {
                iv.setImageDrawable(unselectedDrawable);
            }
            //init current
            dotViews.get(position).setImageDrawable(selectedDrawable);

            //scaleup current
            final ImageView tagView = dotViews.get(position);
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(tagView, "scaleX", 0.25f, 1.0f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(tagView, "scaleY", 0.25f, 1.0f);

            // A still-running scale-up from an earlier call is cancelled before a new one on a
            // possibly different dot begins.
            if (selectAnimator != null && selectAnimator.isRunning()) {
                selectAnimator.cancel();
                selectAnimator = null;
            }
            selectAnimator = new AnimatorSet();
            selectAnimator.play(scaleX1).with(scaleY1);
            selectAnimator.setDuration(100);
            selectAnimator.start();
        }
    }

    @Override
    public void changePage(int lastIndex, int curIndex, PageSetEntity pageSetEntity) {
        if (checkPageSetEntity(pageSetEntity)) {
            updateIndicatorCount(pageSetEntity.getPageCount());
            // Negative or equal indices collapse to page 0: changePage(3, 3, set) shrinks dot 0
            // and then grows dot 0 again.
            if(lastIndex < 0 || curIndex < 0 || curIndex == lastIndex){
                curIndex = 0;
                lastIndex = 0;
            }
            boolean showCurImmediate = false;
            int lIndex = lastIndex;
            // cIndex starts at 0 and takes curIndex in the else branch below.
            int cIndex = 0;

            if(lastIndex < 0){
                lIndex = 0;
                showCurImmediate = true;
            }else{
                cIndex = curIndex;
            }
            // Both indices must lie within dotViews after updateIndicatorCount.
            final ImageView lastTagView = dotViews.get(lIndex);
            final ImageView curTagView = dotViews.get(cIndex);

            //hide last
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(lastTagView, "scaleX", 1.0f, 0.25f);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(lastTagView, "scaleY", 1.0f, 0.25f);
            if (hideAnimator != null && hideAnimator.isRunning()) {
                hideAnimator.cancel();
                hideAnimator = null;
            }
            hideAnimator = new AnimatorSet();
            hideAnimator.play(scaleX1).with(scaleY1);
            hideAnimator.setDuration(100);

            //show current
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(curTagView, "scaleX", 0.25f, 1.0f);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(curTagView, "scaleY", 0.25f, 1.0f);
            if (showAnimator != null && showAnimator.isRunning()) {
                showAnimator.cancel();
                showAnimator = null;
            }
            showAnimator = new AnimatorSet();
            showAnimator.play(scaleX2).with(scaleY2);
            showAnimator.setDuration(100);
            if(showCurImmediate){
                showAnimator.start();
            }else{
                //set listener
                scaleX1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // showAnimator is read from the field when the hide ends, so whichever
                        // show set is current at that moment is the one started.
                        lastTagView.setImageDrawable(unselectedDrawable);
                        // With a single value, ofFloat animates from the dot's current scale (0.25
                        // after the hide) back to 1.0.
                        ObjectAnimator rscaleX1 = ObjectAnimator.ofFloat(lastTagView, "scaleX", 1.0f);
                        ObjectAnimator rscaleY1 = ObjectAnimator.ofFloat(lastTagView, "scaleY", 1.0f);
                        AnimatorSet r = new AnimatorSet();
                        r.play(rscaleX1).with(rscaleY1);
                        r.start();
                        curTagView.setImageDrawable(selectedDrawable);
                        showAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                hideAnimator.start();
            }
        }

    }
}
