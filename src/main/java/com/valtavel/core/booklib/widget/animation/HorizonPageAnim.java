/*
 * Turns pages horizontally with two stacked ReadViewGroups: mCurPage, which is scrolled, and
 * mNextPage, the background page behind it. onTouchEvent resets the gesture state on press, picks
 * the direction on the first move past the touch slop by asking the listener for a previous or
 * next page, and tracks whether the finger has reversed (isCancel). While the drag is not
 * reversed, the current page is scrolled to follow the finger. On release, subclasses run a smooth
 * scroll in startAnim. When that scroll ends, the listener set up in the constructor calls
 * changePage, prepagechangefinish or prepagechangecancel. These swap backgrounds and child views
 * between the two pages, reset their scrollers and set pagechangestatus back to changfinished.
 */
package com.valtavel.core.booklib.widget.animation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.valtavel.core.booklib.bean.ReadMessage;
import com.valtavel.core.booklib.utility.LogUtility;
import com.valtavel.core.booklib.widget.page.PageMode;
import com.valtavel.core.booklib.widget.page.ReadViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * 水平翻页动画抽象类
 *
 */
public abstract class HorizonPageAnim extends PageAnimation {
    private static final String TAG = "com.valtavel.core.booklib.widget.animation.HorizonPageAnim";
    /**
     * Set during ACTION_MOVE when a step goes against the chosen direction, and cleared again when
     * the next step goes with it; startAnim in subclasses and the scroll-finish listeners read it
     * to choose between completing and undoing the turn.
     */
    protected boolean isCancel = false;
    /**
     * Set when there is no page in the drag direction. It stops ACTION_UP from starting the
     * animation and is cleared on ACTION_DOWN and whenever the drag direction is checked again.
     */
    private boolean noNext=false;
    //背景页和当前页
    protected ReadViewGroup mCurPage;
    protected ReadViewGroup mNextPage;
    //背景页和当前页的截图
    protected Bitmap mCurBitmap;
    protected Bitmap mNextBitmap;
   private Handler handler=null;
    /**
     * Each page that is still null is created with a blank RGB_565 bitmap of the view size as its
     * background; CoverPageAnim later reads these bitmaps back out of the page backgrounds.
     */
    public HorizonPageAnim(int w, int h, int marginWidth, int marginHeight, ViewGroup view, OnPageChangeListener listener,Handler handler) {
        super(w, h, marginWidth, marginHeight, view, listener);
        this.handler=handler;
        if (mCurPage == null) {
            mCurPage = new ReadViewGroup(view.getContext());
            // mViewWidth and mViewHeight were already set by the superclass constructor as screen
            // size minus twice the margins.
            mCurBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
            mCurPage.setBackground(new BitmapDrawable(mCurBitmap));
        }
        if (mNextPage == null) {
            mNextPage = new ReadViewGroup(view.getContext());
            mNextBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.RGB_565);
            mNextPage.setBackground(new BitmapDrawable(mNextBitmap));
        }

        // Both pages get the same end-of-scroll handling, so a finished scroll is resolved
        // whichever page ran it: pre clears the background page and next swaps pages, the other
        // way round when the turn was cancelled and the page went back.
        mCurPage.setmComputeScrollListener(new ReadViewGroup.ComputeScrollListener() {
            @Override
            public void finish(ReadViewGroup.PageChangeTypeEnum pageChangeType) {
                switch (pageChangeType){
                    case pre:
                        if (isCancel) changePage(); else prepagechangefinish();
                        break;
                    case next:
                        if (isCancel) prepagechangecancel(); else changePage();
                        break;
                }
            }
        });
        mNextPage.setmComputeScrollListener(new ReadViewGroup.ComputeScrollListener() {
            @Override
            public void finish(ReadViewGroup.PageChangeTypeEnum pageChangeType) {
                switch (pageChangeType){
                    case pre:
                        if (isCancel) changePage(); else prepagechangefinish();
                        break;
                    case next:
                        if (isCancel) prepagechangecancel(); else changePage();
                        break;
                }
            }
        });
    }

    /**
     * Zero margins, so the view size equals the screen size passed in.
     */
    public HorizonPageAnim(int w, int h, ViewGroup view, OnPageChangeListener listener,Handler handler) {
        this(w, h, 0, 0, view, listener,handler);
    }


    /**
     * 初始化changerPageBitmap，执行changpage动作
     */
    public void changePagePre() {
        // The same Drawable instance is set on the background page while mCurPage keeps it, so
        // both pages show one image.
        if (mCurPage.getBackground()!=null){
            //背后一页和滑动至当前页的页面交换
            Drawable bg_drawable=mCurPage.getBackground();
            mNextPage.setBackground(bg_drawable);
        }
        //子布局跟换动作绝对不能加事件处理,如果是广告页或者自定义页，由于原数据结构问题
        // 体现为当前页不可以类似child3,背景页可以类似child3特殊处理
        if (mNextPage.isadpage || mCurPage.isadpage) {
            //获取当前页的背景页，设置为前一页的filelayout
            //移除next的所有view
            mNextPage.removeAllViews();
            // The current page's first child moves to the background page; when there is none, the
            // method returns before tags, visibility and scrollers are touched.
            ViewGroup childview = (ViewGroup) mCurPage.getChildAt(0);
            if (childview==null){
                return;
            }

            //原有子view移除
            mCurPage.removeAllViews();
            //子view变为next子view
            mNextPage.addView(childview);
        } else if (mNextPage.lastPageHasCustomView || mCurPage.lastPageHasCustomView){
            // For custom views, the current page's children are dropped rather than moved.
            mCurPage.removeAllViews();
        }
        // Tags mark the two roles during a previous-page turn; changePage sets both back to null.
        mCurPage.setTag("curpage");
        mNextPage.setTag("nextpage");
        //当前页隐藏
        mCurPage.setVisibility(View.INVISIBLE);
        //背景页显示
        mNextPage.setVisibility(View.VISIBLE);
        //重置scroller
        mCurPage.resetscroll();
        mNextPage.resetscroll();
        //触摸到当前页时，更新当前页
        mCurPage.bringToFront();

    }

    /**
     * 翻页时，移除背景页
     */
    public void prepagechangefinish(){
        //背景页隐藏
        mNextPage.setVisibility(View.INVISIBLE);
        //重置scroller
        mCurPage.resetscroll();
        // Ends a completed previous-page turn: the current page has already scrolled into place,
        // so only the background page is hidden and emptied.
        mNextPage.resetscroll();
        //触摸到当前页时，更新当前页
        mCurPage.bringToFront();
        //滑动至当前页的页面中的子布局移除
        mNextPage.removeAllViews();
    }

    /**
     * 上翻页取消时，更新status，恢复页面至原始
     */
    public void prepagechangecancel(){
        //当前页显示
        mCurPage.setVisibility(View.VISIBLE);
        //背景页隐藏
        mNextPage.setVisibility(View.INVISIBLE);
        //重置scroller
        mCurPage.resetscroll();
        // Unlike changePage, the backgrounds are not swapped here, so the current page goes back
        // to what it showed before the drag.
        mNextPage.resetscroll();
        //触摸到当前页时，更新当前页
        mCurPage.bringToFront();
        //滑动至当前页的页面中的子布局移除
        mNextPage.removeAllViews();
        //更新翻页类型
        pagechangestatus=PageChangeStatusEnum.changfinished;
        // Subscribers get a pagefinish message tagged pre, so they learn that the previous-page
        // turn was undone.
        EventBus.getDefault().post(new ReadMessage(ReadMessage.MessageType.pagefinish, ReadViewGroup.PageChangeTypeEnum.pre));
    }

    /**
     * 下翻页取消时更新翻页状态，恢复初状态
     */
    public void nextpagechangecancel(){
        // A cancelled next turn is resolved by the same swap as a completed one and then announced
        // as pagefinish with type next; the message is posted even when changePage returns early.
        changePage();
        EventBus.getDefault().post(new ReadMessage(ReadMessage.MessageType.pagefinish, ReadViewGroup.PageChangeTypeEnum.next));
    }

    /**
     * 执行changpage动作
     * 1.当前页背景与next页背景替换
     * 2.父控件清空
     * 3.更新scroller 的 tag 状态为null,清空滑动
     * 4.当前页可见，next页隐藏
     * 5.当前页触发
     * 6.更新翻页状态
     */
    public void changePage() {
        //背后一页和滑动至当前页的页面交换
        Drawable curpage_drawable=null;
        // Backgrounds are swapped only where present; if the background page has none, mNextPage
        // gets the current drawable while mCurPage keeps it, so both end up showing the same
        // image.
        Drawable nextpage_drawable=null;
        if (mCurPage.getBackground()!=null){
            curpage_drawable=mCurPage.getBackground();
        }
        if (mNextPage.getBackground()!=null){
            nextpage_drawable=mNextPage.getBackground();
        }
        if (curpage_drawable!=null){
            mNextPage.setBackground(curpage_drawable);
        }
        if (nextpage_drawable!=null){
            mCurPage.setBackground(nextpage_drawable);
        }
        //子布局跟换动作绝对不能加事件处理,如果是广告页或者自定义页
        if (mNextPage.isadpage) {
            //移除curpage的所有view
            mCurPage.removeAllViews();
            // On an ad page the child view moves from the background page to the current page;
            // when there is no child, the method returns before the scroller reset, visibility
            // change and status update, so pagechangestatus keeps its old value.
            ViewGroup childview = (ViewGroup) mNextPage.getChildAt(0);
            if (childview==null){
                return;
            }

            //原有子view移除
            mNextPage.removeAllViews();
            //子view变为cur子view
            mCurPage.addView(childview);
        }else if (mNextPage.lastPageHasCustomView){
            //移除curpage的所有view
            mCurPage.removeAllViews();
            // The cast below needs the child's layout params to be MarginLayoutParams.
            ViewGroup childview = (ViewGroup) mNextPage.getChildAt(0);
            if (childview==null){
                return;
            }
            //子布局跟换动作,绝对不能加事件处理
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)childview.getLayoutParams();
            // The moved child gets the background page's top margin, so its offset matches the
            // position it had there.
            params.topMargin=mNextPage.mMarginTop;

            //原有子view移除
            mNextPage.removeAllViews();
            //子view变为cur子view
            mCurPage.addView(childview,params);
        }else {
            // On a plain page nothing is moved; the current page is simply emptied and shows the
            // swapped background.
            mCurPage.removeAllViews();
        }
        // Clears the roles set by changePagePre.
        mCurPage.setTag(null);
        mNextPage.setTag(null);
        //重置scroller
        mCurPage.resetscroll();
        mNextPage.resetscroll();
        //当前页显示
        mCurPage.setVisibility(View.VISIBLE);
        //背景页隐藏
        mNextPage.setVisibility(View.INVISIBLE);
        //触摸到当前页时，更新当前页
        mCurPage.bringToFront();
        //滑动至当前页的页面中的子布局移除
        mNextPage.removeAllViews();
        //更新翻页状态
        pagechangestatus=PageChangeStatusEnum.changfinished;
    }


    /**
     * Both pages become visible so the background page shows through while the current page is
     * dragged aside.
     */
    public void resetPage(){
        //当前页显示
        mCurPage.setVisibility(View.VISIBLE);
        mNextPage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are cut to whole pixels; the float copies feed the start and touch points.
        int x = (int) event.getX();
        int y = (int) event.getY();
        float eventx=x;
        float eventy=y;

        boolean ret = false;
        // Done before the switch, so mTouchX holds this event's x for every action, including the
        // ACTION_UP that startAnim reads.
        setTouchPoint(eventx, eventy);
        switch (event.getAction()) {
            // Each new gesture clears all per-gesture flags, and abortAnim stops any scroll still
            // running and resolves it at once.
            case MotionEvent.ACTION_DOWN:
                mMoveX = 0;
                mMoveY = 0;
                isMove = false;
                noNext=false;
                isNext = false;
                isRunning = false;
                isCancel = false;
                setStartPoint(eventx, eventy);
                abortAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                // 判断是否移动了
                final int slop = ViewConfiguration.get(mCurPage.getContext())
                        .getScaledTouchSlop();

                // Once movement beyond the touch slop is seen, isMove stays true until the next
                // ACTION_DOWN.
                if (!isMove) {
                    isMove = Math.abs(mStartX - eventx) > slop||Math.abs(mStartY - eventy) > slop;
                    //缺陷，翻页动画未走完时，再次启动页面的滑动，点击事件不对
                    if (pagechangestatus==PageChangeStatusEnum.onchange&&getDirection()== Direction.NEXT){
                        // A next turn still marked onchange is finished at once with changePage
                        // before the new drag goes on.
                        changePage();
                    }
                }

                if (isMove) {
                    // Both values are still zero only before any move has been recorded in this
                    // gesture, so the direction is chosen here; for example, a start at 500 and a
                    // move to 520 gives PRE.
                    if (mMoveX == 0 && mMoveY == 0) {
                        noNext=false;
                        // 判断翻页方向
                        if (eventx - mStartX > 0) {
                            isNext = false;
                            // 如果上一页不存在
                            ret = mListener.hasPrev();
                            setDirection(Direction.PRE);
                            if (!ret) {
                                //无上一页时，标记noNext，不启动翻页
                                noNext=true;
                                LogUtility.e("滑动进行1",String.valueOf(isMove)+"_"+String.valueOf(ret)+"_"+String.valueOf(noNext)+"_"+String.valueOf(x)+"_"+String.valueOf(mStartX));
                                // Returns before mMoveX is set, so each later move checks the
                                // direction again.
                                return true;
                            }
                        } else {
                            isNext = true;

                            // 如果没有下一页
                            ret = mListener.hasNext();
                            setDirection(Direction.NEXT);
                            if (!ret) {
                                LogUtility.e("滑动进行2",String.valueOf(isMove)+"_"+String.valueOf(ret)+"_"+String.valueOf(noNext)+"_"+String.valueOf(x)+"_"+String.valueOf(mStartX));
                                noNext=true;
                                return true;
                            }
                        }
                    } else {
                        // After the direction is fixed, only the last step decides: in a next turn
                        // with mMoveX 400, a move to 410 sets isCancel and a move to 390 clears
                        // it; a previous turn works the other way round.
                        if (isNext) {
                            // 如果是下一页，则靠x判断
                            if (x - mMoveX > 0) {
                                isCancel = true;
                            } else {
                                isCancel = false;
                            }
                        } else {
                            // 如果是前一页，则靠x判断
                            if (x - mMoveX < 0) {
                                isCancel = true;
                            } else {
                                isCancel = false;
                            }
                        }

                    }
                    // Recording the move here also makes later moves skip the direction check
                    // above.
                    mMoveX = x;
                    mMoveY = y;

                    isRunning = true;
                    mView.invalidate();

                    // While the drag is reversed, the page is not moved and stays where the last
                    // forward step left it.
                    if (!isCancel) {
                        resetPage();
                        // The page mode is read from the settings on every move, so a change of
                        // mode applies to the next drag step.
                        mPageMode = mSettingManager.getPageMode();
                        if (mPageMode == PageMode.COVER){
                            if (isNext){
                                //左移
                                mCurPage.directscroll(ReadViewGroup.PageChangeTypeEnum.next,(mViewWidth-mMoveX)*-1);
                            }else {
                                //右移
                                mCurPage.bringToFront();
                                // Also -(width - x); for example, mMoveX 300 on a 1080 view gives
                                // -780. The current page is brought to front first so it is drawn
                                // over the background page.
                                mCurPage.directscroll(ReadViewGroup.PageChangeTypeEnum.pre,mMoveX-mViewWidth);
                            }
                        }else if(mPageMode == PageMode.NONE){
                            // With no animation, the page jumps a full width (-1080 or 1080 on a
                            // 1080 view) whatever the finger position.
                            if (isNext){
                                //左移
                                mCurPage.directscroll(ReadViewGroup.PageChangeTypeEnum.next,mViewWidth*-1);
                            }else {
                                //右移
                                mCurPage.bringToFront();
                                mCurPage.directscroll(ReadViewGroup.PageChangeTypeEnum.pre,mViewWidth);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a release with no move past the slop: its side of the screen picks the
                // direction. On a 1080-wide screen, x 539 goes back and x 540 goes forward.
                if (!isMove) {
                    //缺陷，翻页动画未走完时，再次启动页面的滑动，点击事件不对
                    if (pagechangestatus==PageChangeStatusEnum.onchange&&getDirection()== Direction.NEXT){
                        changePage();
                    }
                    if (x < mScreenWidth / 2) {
                        isNext = false;
                    } else {
                        isNext = true;
                    }
                    if (isNext) {
                        ret = mListener.hasNext();
                        setDirection(Direction.NEXT);
                    } else {
                        ret = mListener.hasPrev();
                        setDirection(Direction.PRE);
                    }
                    // With no page in that direction, a tap returns without animating and
                    // pagechangestatus is left unchanged.
                    if (!ret) {
                        return true;
                    }
                }

                // 取消
                if (isCancel) {
                    // The listener hears of the cancel before the scroll back starts.
                    mListener.pageCancel();
                }

                // 开启翻页效果
                if (!noNext){
                    //翻页滑动开始->next时设置为false
                    pagechangestatus=PageChangeStatusEnum.onchange;
                    startAnim();
                    mView.invalidate();
                }
                break;
        }
        // Every event is reported as handled.
        return true;
    }

    @Override
    public void draw() {
        // drawMove runs while a turn is active, otherwise drawStatic; both are left to subclasses.
        if (isRunning) {
            drawMove();
        } else {
            if (isCancel) {
                // Bitmap.copy makes a new mutable RGB_565 bitmap, so the field no longer refers to
                // the bitmap inside mNextPage's background.
                mNextBitmap = mCurBitmap.copy(Bitmap.Config.RGB_565, true);
            }
            drawStatic();
        }

    }

    @Override
    public void abortAnim() {
        if (getCurPage()!=null){
            // Acts only while the current page's scroller is still running: the scroll is stopped
            // where it is and resolved by direction, NEXT through nextpagechangecancel and any
            // other direction through prepagechangecancel.
            if (!getCurPage().mscroller.isFinished()){
                getCurPage().mscroller.abortAnimation();
                getCurPage().ismove=false;
                if (getDirection() == Direction.NEXT) {
                    nextpagechangecancel();
                }else {
                    prepagechangecancel();
                }
                isRunning = false;
                getCurPage().postInvalidate();
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Both snapshot bitmaps are recycled and the fields nulled; exceptions are printed and not
        // passed on.
        try {
            if (mCurBitmap != null && !mCurBitmap.isRecycled()) {
                mCurBitmap.recycle();
                mCurBitmap = null;
            }
            if (mNextBitmap != null && !mNextBitmap.isRecycled()) {
                mNextBitmap.recycle();
                mNextBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by draw when no turn is running.
     */
    public abstract void drawStatic();

    /**
     * Called by draw while a turn is running.
     */
    public abstract void drawMove();

    @Override
    public void scrollAnim() {

    }

    /**
     * Returns the same object as getNextPage.
     */
    @Override
    public ReadViewGroup getBgViewGroup() {
        return mNextPage;
    }

    @Override
    public ReadViewGroup getNextPage() {
        return mNextPage;
    }

    @Override
    public ReadViewGroup getCurPage() {
        return mCurPage;
    }
}
