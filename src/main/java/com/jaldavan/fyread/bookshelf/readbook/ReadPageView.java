/*
 * Draws the reading page and animates page turns between two off-screen RGB_565 bitmaps sized from
 * the stored screen size. currentBitmap holds the page on screen, and nextBitmap holds the
 * incoming page, which PageFactory draws in prepareNextPage. handleTouch turns drags and taps into
 * turns: it moves the PageFactory by a page, asks ReadBookActivity for the adjacent chapter at
 * either end and starts the Scroller. computeScroll follows the Scroller and, when a released turn
 * ends, copies nextBitmap into currentBitmap. onDraw places pages, marks, header and footer
 * according to turnAnim and the direction flags. setFactory must be called before any touch.
 */
package com.jaldavan.fyread.bookshelf.readbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.jaldavan.fyread.R;
import com.jaldavan.fyread.util.CommonUtil;
import com.jaldavan.fyread.util.DebugLog;

import java.io.IOException;

@SuppressLint("WrongCall")
public class ReadPageView extends View {
    /**
     * Allows one chapter jump per gesture: set on ACTION_DOWN and cleared at the first attempt to
     * cross a chapter end.
     */
    public boolean canTurn;
    public Canvas currentCanvas;
    /**
     * isNextDirection and isPrevDirection tell onDraw which side the incoming page comes from;
     * both false means no turn is in progress.
     */
    public boolean isNextDirection;
    public boolean isPrevDirection;
    public boolean isTurning;
    public Canvas nextCanvas;
    /**
     * Set on finger-up, including taps, and cleared by computeScroll once the animation has ended;
     * onDraw uses it to switch from finger offsets to Scroller offsets.
     */
    public boolean released;
    public Scroller scroller = null;
    public String turnAnim;
    private Bitmap currentBitmap;
    private float downX;
    /**
     * Given in dip, 60, or 50 on screens at most 240 px wide, and converted to pixels in the
     * constructor.
     */
    public int centerZoneHalfWidth = 60;
    private boolean isShowNextMark = false;
    private PageFactory pageFactory;
    private Bitmap nextBitmap;
    private Bitmap markBitmap;
    private ReadBookActivity readActivity;
    private SharedPreferences preferences;
    private boolean isShowMark = false;
    /**
     * Length of every turn animation in milliseconds.
     */
    public int animDuration = 1000;
    /**
     * Pixels a drag must exceed to start a turn, and the most a tap may move and still count as a
     * tap.
     */
    private int touchSlop = 10;
    /**
     * Finger x minus the x at ACTION_DOWN: positive when dragging right, negative when dragging
     * left.
     */
    private int dragOffset;
    /**
     * x at which the resting page is drawn. After each turn it equals the Scroller's x, which is
     * also the view's scroll position, so the page stays on screen.
     */
    private int baseX;
    private int screenWidth;
    private int pageHeight;
    /**
     * Vertical gap above the page, 5 dip; the page height is the stored screen height minus this
     * gap.
     */
    private float topOffset = 0;

    /**
     * The context must be a ReadBookActivity, since it is cast to one. Sizes come from the
     * preferences with 480 x 800 defaults, and turnAnim comes from "trun_anim" with "none" as
     * default; a 10 px gap, for example, gives bitmaps of 480 x 790.
     */
    public ReadPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readActivity = (ReadBookActivity) context;
        scroller = new Scroller(readActivity);
        preferences = context.getSharedPreferences("fyread_preferences", Context.MODE_PRIVATE);
        turnAnim = preferences.getString("trun_anim", "none");
        topOffset = CommonUtil.dipToPx(context, 5);
        screenWidth = preferences.getInt("screenWidth", 480);
        pageHeight = preferences.getInt("screenHeight", 800) - (int) topOffset;
        currentBitmap = Bitmap.createBitmap(screenWidth, pageHeight, Bitmap.Config.RGB_565);
        currentCanvas = new Canvas(currentBitmap);

        if (screenWidth <= 240) {
            centerZoneHalfWidth = 50;
        }

        centerZoneHalfWidth = (int) CommonUtil.dipToPx(context, centerZoneHalfWidth);

        Resources res = context.getResources();
        // One bitmap serves as the mark of this page and the mark of the next.
        markBitmap = BitmapFactory.decodeResource(res, R.drawable.readpage_bookmark);
    }

    private void drawMark(Canvas canvas, int offset) {
        if (isShowMark) {
            canvas.drawBitmap(markBitmap, offset, 0, null);
        }
    }

    private void drawNextMark(Canvas canvas, int offset) {
        if (isShowNextMark) {
            canvas.drawBitmap(markBitmap, offset, 0, null);
        }
    }

    /**
     * Stops a running turn where it is and promotes any prepared incoming page to the current one,
     * even when no animation was running; the copy lets nextBitmap be dropped.
     */
    public void settlePage() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
            this.scrollTo(scroller.getCurrX(), 0);

            baseX = scroller.getCurrX();
            dragOffset = 0;
        }

        if (nextBitmap != null) {
            currentBitmap = Bitmap.createBitmap(nextBitmap);
            currentCanvas = new Canvas(currentBitmap);
            nextBitmap = null;
        }
    }

    public boolean handleTouch(MotionEvent event) {
        boolean result = false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Stopping a running animation at its current position makes the new gesture start
            // from where the page is; canTurn below re-arms the chapter jump.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
                this.scrollTo(scroller.getCurrX(), 0);

                baseX = scroller.getCurrX();
                dragOffset = 0;
            }

            this.scrollTo(scroller.getCurrX(), 0);

            canTurn = true;
            downX = event.getX();
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Calculate the offset relative to the start touch position
            dragOffset = (int) (event.getX() - downX);

            // A drag of more than touchSlop to the right turns back. prevPage runs only while
            // nextBitmap is null, so the factory moves once per gesture; later moves reuse the
            // drawn page and only follow the finger.
            if (dragOffset > touchSlop) {// sliding to right

                try {
                    if (nextBitmap == null) {// prepare previous page

                        pageFactory.prevPage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (!pageFactory.isFirstPage()) {
                    prepareNextPage();
                    this.scrollTo(scroller.getCurrX() - dragOffset, 0);

                    isNextDirection = false;
                    isPrevDirection = true;
                    isTurning = true;
                } else {
                    // At the first page the previous chapter is requested once; if
                    // ReadBookActivity refuses, the event returns false instead of the usual true.
                    if (canTurn) {
                        canTurn = false;

                        if (!readActivity.goPrevChapter()) {
                            return result;
                        }

                        prepareNextPage();
                        this.scrollTo(scroller.getCurrX() - dragOffset, 0);

                        isNextDirection = false;
                        isPrevDirection = true;
                        isTurning = true;
                    }
                }
            }

            if (dragOffset < -touchSlop) {// sliding to left

                try {
                    if (nextBitmap == null) {// prepare next page

                        pageFactory.nextPage();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // A left drag keeps following the finger once an incoming page exists, even if the
                // factory now reports its last page.
                if (!pageFactory.isLastPage() || nextBitmap != null) {
                    prepareNextPage();
                    this.scrollTo(scroller.getCurrX() - dragOffset, 0);

                    isNextDirection = true;
                    isPrevDirection = false;
                    isTurning = true;
                } else {
                    if (canTurn) {
                        canTurn = false;

                        if (!readActivity.goNextChapter()) {
                            return result;
                        }

                        prepareNextPage();
                        this.scrollTo(scroller.getCurrX() - dragOffset, 0);

                        isNextDirection = true;
                        isPrevDirection = false;
                        isTurning = true;
                    }
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A second tap inside CommonUtil's double-click window is consumed without turning. A
            // drag that has begun a turn always finishes it.
            if (CommonUtil.isDoubleClick() && !isTurning) {
                return true;
            }

            released = true;

            if (isTurning) {// sliding left or right

                if (isNextDirection) {// to next page
                    // Finishes the turn from where the finger left it. With screenWidth 480 and
                    // dragOffset -100, the scroll starts 100 px on and covers 380 more, one full
                    // screen in total; a backward drag of 100 likewise covers the remaining -380.
                    scroller.startScroll(
                            scroller.getCurrX() - dragOffset,
                            0, screenWidth + dragOffset, 0,
                            animDuration);
                }

                if (isPrevDirection) {// to previous page
                    scroller.startScroll(
                            scroller.getCurrX() - dragOffset,
                            0, -(screenWidth - dragOffset), 0,
                            animDuration);
                }

                postInvalidate();
            } else {// tap: right half turns forward, left half back

                // A tap is a finger-up that moved at most touchSlop. The right half turns forward,
                // the left half back, and a tap exactly on the centre line does nothing. released
                // was set above, so computeScroll still promotes the page after a tap turn.
                if ((downX > (screenWidth >> 1)) && Math.abs(downX - event.getX()) <= touchSlop) {
                    turnToNextPage();
                } else if ((downX < (screenWidth >> 1)) && Math.abs(downX - event.getX()) <= touchSlop) {
                    turnToPrevPage();
                }

                postInvalidate();
            }
        }

        return true;
    }

    /**
     * Moves the factory forward unless a page is already prepared. At the last page it requests
     * the next chapter once per gesture and animates only if that succeeds; otherwise it draws the
     * next page and scrolls one screen width.
     */
    public void turnToNextPage() {
        try {
            if (nextBitmap == null) {
                pageFactory.nextPage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pageFactory.isLastPage()) {
            if (canTurn) {
                canTurn = false;

                if (readActivity.goNextChapter()) {
                    prepareNextPage();

                    isNextDirection = true;
                    isPrevDirection = false;
                    scroller.startScroll(scroller.getCurrX(),
                            0, screenWidth, 0,
                            animDuration);
                }
            }
        } else {
            prepareNextPage();

            isNextDirection = true;
            isPrevDirection = false;
            scroller.startScroll(scroller.getCurrX(), 0,
                    screenWidth, 0, animDuration);
        }
    }

    /**
     * Mirror of turnToNextPage toward the previous page and chapter, scrolling by minus one screen
     * width.
     */
    public void turnToPrevPage() {
        try {
            if (nextBitmap == null) {
                pageFactory.prevPage();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (pageFactory.isFirstPage()) {
            if (canTurn) {
                canTurn = false;
                if (readActivity.goPrevChapter()) {
                    prepareNextPage();

                    isNextDirection = false;
                    isPrevDirection = true;
                    scroller.startScroll(scroller.getCurrX(), 0,
                            -screenWidth, 0, animDuration);
                }
            }
        } else {
            prepareNextPage();

            isNextDirection = false;
            isPrevDirection = true;
            scroller.startScroll(scroller.getCurrX(), 0,
                    -screenWidth, 0, animDuration);
        }
    }

    @Override
    public void computeScroll() {
        synchronized (scroller) {
            if (scroller.computeScrollOffset()) {

                this.scrollTo(scroller.getCurrX(), 0);

                postInvalidate();
            } else {
                if (released) {
                    dragOffset = 0;
                    baseX = scroller.getCurrX();
                    isTurning = false;
                    released = false;

                    if (isNextDirection) {
                        isNextDirection = false;
                    }

                    if (isPrevDirection) {
                        isPrevDirection = false;
                    }

                    if (nextBitmap != null) {
                        currentBitmap = Bitmap.createBitmap(nextBitmap);
                        currentCanvas = new Canvas(currentBitmap);
                        nextBitmap = null;
                    }
                }
            }
        }
    }

    /**
     * Draws the incoming page only once per turn; a non-null nextBitmap means it is ready, and it
     * is cleared when promoted.
     */
    public synchronized void prepareNextPage() {
        if (nextBitmap == null) {
            nextBitmap = Bitmap.createBitmap(screenWidth, pageHeight, Bitmap.Config.RGB_565);
            nextCanvas = new Canvas(nextBitmap);
            pageFactory.drawPage(nextCanvas);
        }
    }

    @SuppressLint("WrongCall")
    public void recycleBitmaps() {
        if (nextBitmap != null) {
            if (!nextBitmap.isRecycled()) {
                nextBitmap.recycle();
            }
        }

        if (currentBitmap != null) {
            if (!currentBitmap.isRecycled()) {
                currentBitmap.recycle();
            }
        }

        System.gc();
    }

    public String getTurnAnim() {
        return turnAnim;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a PageFactory is set. The header and footer are drawn at the
        // offset of the page that ends up on screen.
        if (pageFactory != null) {
            DebugLog.error("ReadPageView", "isShowNextMark = " + isShowNextMark + "isShowMark = " + isShowMark);
            // "sploce" moves both pages together: the incoming page sits one screen width to the
            // side it comes from and scrolls into view along with the current one.
            if (turnAnim.equals("sploce")) {
                if (!isNextDirection && !isPrevDirection) {
                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, baseX,
                            topOffset, null);
                    drawMark(canvas, baseX);

                    pageFactory.drawHeader(canvas, baseX);
                    pageFactory.drawFooter(canvas, baseX);

                } else if (isNextDirection) {// next page animation

                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, baseX,
                            topOffset, null);
                    drawMark(canvas, baseX);

                    // draw next bitmap
                    canvas.drawBitmap(nextBitmap, baseX + screenWidth,
                            topOffset, null);
                    drawNextMark(canvas, baseX + screenWidth);

                    pageFactory.drawHeader(canvas, baseX + screenWidth);
                    pageFactory.drawFooter(canvas, baseX + screenWidth);

                } else if (isPrevDirection) {// previous page animation

                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, baseX,
                            topOffset, null);
                    drawMark(canvas, baseX);

                    // draw next bitmap
                    canvas.drawBitmap(nextBitmap, baseX - screenWidth,
                            topOffset, null);
                    drawNextMark(canvas, baseX - screenWidth);

                    pageFactory.drawHeader(canvas, baseX - screenWidth);
                    pageFactory.drawFooter(canvas, baseX - screenWidth);

                }
            } else if (turnAnim.equals("slice")) {
                if (!isNextDirection && !isPrevDirection) {
                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, baseX,
                            topOffset, null);
                    drawMark(canvas, baseX);

                    pageFactory.drawHeader(canvas, baseX);
                    pageFactory.drawFooter(canvas, baseX);

                } else if (isNextDirection && !released) {// next page

                    // draw next bitmap
                    canvas.drawBitmap(nextBitmap, scroller
                                    .getCurrX() - dragOffset,
                            topOffset, null);
                    drawNextMark(canvas, scroller.getCurrX() - dragOffset);

                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, baseX,
                            topOffset, null);
                    drawMark(canvas, baseX);

                    pageFactory.drawHeader(canvas, baseX - dragOffset);
                    pageFactory.drawFooter(canvas, baseX - dragOffset);

                } else if (isNextDirection && released) {// next page

                    // draw next bitmap
                    canvas.drawBitmap(nextBitmap,
                            scroller.getCurrX(),
                            topOffset, null);
                    drawNextMark(canvas, scroller.getCurrX());

                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, baseX,
                            topOffset, null);
                    drawMark(canvas, baseX);

                    pageFactory.drawHeader(canvas, scroller.getCurrX());
                    pageFactory.drawFooter(canvas, scroller.getCurrX());
                } else if (isPrevDirection && !released) {// previous page

                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, scroller
                                    .getCurrX() - dragOffset,
                            topOffset, null);
                    drawMark(canvas, scroller.getCurrX() - dragOffset);

                    // draw next bitmap
                    canvas.drawBitmap(nextBitmap, baseX
                                    - screenWidth,
                            topOffset, null);
                    drawNextMark(canvas, baseX - screenWidth);

                    pageFactory.drawHeader(canvas, baseX - screenWidth);
                    pageFactory.drawFooter(canvas, baseX - screenWidth);
                } else if (isPrevDirection && released) {// previous page

                    // draw current bitmap
                    canvas.drawBitmap(currentBitmap, scroller
                                    .getCurrX(),
                            topOffset, null);
                    drawMark(canvas, scroller.getCurrX());

                    // draw next bitmap
                    canvas.drawBitmap(nextBitmap, baseX
                                    - screenWidth,
                            topOffset, null);
                    drawNextMark(canvas, baseX - screenWidth);

                    pageFactory.drawHeader(canvas, baseX - screenWidth);
                    pageFactory.drawFooter(canvas, baseX - screenWidth);

                }
            } else if (!isNextDirection && !isPrevDirection) {

                // draw current bitmap
                canvas.drawBitmap(currentBitmap, baseX,
                        topOffset, null);
                drawMark(canvas, baseX);

                pageFactory.drawHeader(canvas, baseX);
                pageFactory.drawFooter(canvas, baseX);

            } else if (!released) {
                // draw next bitmap
                canvas.drawBitmap(nextBitmap, baseX - dragOffset,
                        topOffset, null);
                drawNextMark(canvas, baseX - dragOffset);

                pageFactory.drawHeader(canvas, baseX - dragOffset);
                pageFactory.drawFooter(canvas, baseX - dragOffset);

            } else if (released) {
                // draw next bitmap
                canvas.drawBitmap(nextBitmap, scroller.getCurrX(),
                        topOffset, null);
                drawNextMark(canvas, scroller.getCurrX());

                pageFactory.drawHeader(canvas, scroller.getCurrX());
                pageFactory.drawFooter(canvas, scroller.getCurrX());
            }
        }
    }

    public void setFactory(PageFactory pfactory) {
        pageFactory = pfactory;
    }

    /**
     * Controls the bookmark mark on the current page; setShowNextMark does the same for the
     * incoming page, and both draw the one mark bitmap.
     */
    public void setShowMark(boolean isShowMark) {
        this.isShowMark = isShowMark;
    }

    public void setShowNextMark(boolean isNextShowMark) {
        this.isShowNextMark = isNextShowMark;
    }

    /**
     * A new value takes effect at the next onDraw.
     */
    public void setTurnAnim(String turn_anim) {
        this.turnAnim = turn_anim;
    }

}
