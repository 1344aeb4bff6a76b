package live.app.upstdconline.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager inflated from XML whose swipe paging can be turned off. With swiping off it ignores
 * touch gestures, while setCurrentItem (a selected tab) still changes the page.
 */
class NonSwipeableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * On by default, so the pager pages by swipe until this is turned off.
     */
    private var pagingBySwipe = true

    fun setSwipePagingEnabled(enabled: Boolean) {
        pagingBySwipe = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With swiping off, super is not called, so the pager neither intercepts nor starts drags
        // and its children get the touches.
        return pagingBySwipe && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingBySwipe && super.onTouchEvent(ev)
    }
}
