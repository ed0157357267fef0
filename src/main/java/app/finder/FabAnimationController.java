/*
 * Hides a floating button with an exit animation while an attached list scrolls, and shows it with
 * an enter animation once scrolling goes idle. The hidden flag tracks the intended state so each
 * animation starts only on a change. The animation callbacks switch visibility: visible when the
 * show animation starts, invisible when the hide animation ends.
 */
package app.finder;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

import com.zenrotro.casttask.R;

public class FabAnimationController implements AbsListView.OnScrollListener, Animation.AnimationListener
{
    private View fab;
    private Animation showAnimation, hideAnimation;
    /**
     * Set as soon as an animation starts, not when it ends, so repeated scroll events do not
     * restart it.
     */
    private boolean hidden;
    /**
     * Top offset of the first visible child at the last scroll event. For example, a change from 0
     * to -12 counts as movement and hides the button.
     */
    private int lastScrollTop;

    public FabAnimationController(View fab, Context context)
    {
        this.fab = fab;

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.fab_enter);
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.fab_exit);
        hideAnimation.setAnimationListener(this);

        hidden = false;
        lastScrollTop = 0;
    }

    public void hide() {
        if (!hidden) {
            fab.startAnimation(hideAnimation);
            hidden = true;
        }
    }

    public void show() {
        if (hidden) {
            fab.startAnimation(showAnimation);
            hidden = false;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == hideAnimation) fab.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == showAnimation) fab.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        View topChild = view.getChildAt(0);
        // An empty list has no child to measure, so nothing is compared.
        if (topChild == null) return;

        int scrollTop = topChild.getTop();
        if (lastScrollTop != scrollTop) {
            lastScrollTop = scrollTop;
            if (!hidden) {
                fab.startAnimation(hideAnimation);
                hidden = true;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state brings the button back, so touch scrolling and flinging both keep it
        // hidden.
        if (scrollState == SCROLL_STATE_IDLE && hidden) {
            fab.startAnimation(showAnimation);
            hidden = false;
        }
    }
}
