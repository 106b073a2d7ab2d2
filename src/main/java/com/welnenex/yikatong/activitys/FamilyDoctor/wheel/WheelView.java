/*
 * Shows a vertically scrolling picker of adapter strings, with the chosen item at the centre line
 * and every other row narrowed, shortened, skewed and shaded by its distance from that line. Touch
 * events go to a GestureDetector. Drags call scrollBy, which turns whole item heights of
 * scrollOffset into changes of currentItem and notifies change listeners. Flings start a
 * FlingThread that posts shrinking steps back to the UI thread and then snaps the wheel. Each draw
 * rebuilds the visible rows from currentItem and scrollOffset, measures them and paints the text,
 * label and dividers. onMeasure must run before drawing because it sets the centre and the
 * shaders, and setAdapter computes the character offsets that measureItem scales.
 */
package com.welnenex.yikatong.activitys.FamilyDoctor.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welnenex.yikatong.R;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.adapter.WheelAdapter;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.item.WheelItem;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.listener.OnWheelChangedListener;
import com.welnenex.yikatong.activitys.FamilyDoctor.wheel.listener.OnWheelScrollListener;

import java.util.LinkedList;

/**
 * 一个垂直滚动的滚轮视图
 */
public class WheelView extends View {

    /**
     * textAlign is compared against these two values; any other value takes the right-aligned
     * branches in calculateOffsets and drawItems.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 2;
    /**
     * onFling ignores vertical speeds within ±600 px/s; past that, each further 800 px/s adds
     * flingFactor item heights. Example: velocityY -2200 with flingFactor 1 gives (2200-600)/800+1
     * = 3 item heights.
     */
    private static final int FLING_VELOCITY_THRESHOLD = 600;
    private static final int FLING_VELOCITY_DIVISOR = 800;
    /**
     * Each fling tick removes sqrt(|velocity|+225)/15*itemHeight*0.25. Example: itemHeight 61.2
     * and velocity 183.6 give sqrt(408.6)=20.21, then /15*61.2*0.25 ≈ 20.6 px.
     */
    private static final float FLING_DAMPING = 0.25f;// 阻尼
    private static final float DECELERATION_DIVISOR = 15F;
    /**
     * The baseline is set size*0.6/2 below an item's y, so the glyph bodies look centred on y.
     */
    private static final float TEXT_CENTER_RATIO = 0.6F; // 文字视觉中心比例

    private int viewWidth;
    private int viewHeight;

    private WheelAdapter adapter = null;// 数据适配器
    /**
     * Index of the item at the centre line; it is -1 while the adapter is missing or empty.
     */
    private int currentItem = 0;

    private float charSpacingRatio = 1.1f;// 字符间距系数
    /**
     * Sets itemHeight as textSize times this ratio, and also sets the gap between filled rows as
     * each row's shrunken size times this ratio.
     */
    private float itemSpacingRatio = 1.7f;// 行间距系数

    /**
     * A value of 0 turns the two divider lines off.
     */
    private int dividerColor = 0;// 分隔线颜色
    private Paint dividerPaint;// 分隔线画笔

    private float skewStart = 0f; // 起始斜偏度
    private float skewEnd = 0f;// 结束斜偏度

    /**
     * Per-character x offsets of the adapter's widest text, relative to the alignment anchor. The
     * value is null when there is no adapter or no widest text.
     */
    private float[] charOffsets;// 字符偏移
    private int textAlign = ALIGN_CENTER;// 文本对齐方式
    private float itemHeight = 36;// 行高
    private float textWidth;// 文本宽度
    private float textSize = 36;// 文本大小
    private Paint textPaint;// 文本画笔

    /**
     * Both shaders are built in onMeasure in view coordinates, so the fading is tied to the screen
     * position and not to any one item.
     */
    private Shader normalShader;
    private Shader selectedShader;

    private int selectedTextColor = 0xFFF8413C;//选中项文本颜色
    private int midColor = 0xA0000000;// 中间颜色
    private int edgeColor = 0x32000000;// 两边颜色
    /**
     * Both shrink factors are multiplied by a row's normalised distance from the centre line in
     * measureItem.
     */
    private float widthShrink = 0f;// 向内缩小宽度以实现弧线效果
    private float heightShrink = 0f;// 向内缩小高度
    private float curveOffset = 0f;// 弧线偏移量
    private float flingFactor = 1f;// 惯性滑动的速度因子
    private boolean curved = true;// 是否弯曲，开启后中线下方文本反向倾斜
    /**
     * When true, indexes wrap modulo the item count. When false, they stop at the first and last
     * item.
     */
    boolean cyclic = true;//视图是否垂直循环滚动


    //为视图标签
    private String label = null;
    private int labelColor = 0;
    /**
     * Only values strictly between 0 and 1 place the label at that fraction of the width;
     * otherwise the label follows the right edge of the widest text.
     */
    private float labelXRatio = -1;
    private float labelTextSize = 36f;

    private float centerY;
    private float centerX;
    private float centerXRatio = 0.5f;

    /**
     * Pixel offset of the current item from the centre line; after each scrollBy it lies within
     * half an item height either way.
     */
    private float scrollOffset;//滚轮的偏移
    /**
     * Holds only the most recently started fling thread, which is the one stopScrolling asks to
     * stop.
     */
    private FlingThread flinger;//惯性滑动线程

    /**
     * Rows to paint, cleared and refilled on every draw.
     */
    private final LinkedList<WheelItem> drawItems = new LinkedList<WheelItem>();//需要绘制的对象
    private final LinkedList<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();//注册监听器
    private final LinkedList<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();//注册滚动监听器
    private final GestureDetector gestureDetector;//手势检测器


    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Reads the styled attributes, corrects values outside their ranges, derives itemHeight, then
     * builds the paints and the gesture detector.
     */
    public WheelView(Context context, AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        selectedTextColor = typedArray.getColor(R.styleable.WheelView_wheel00SelectedTextColor, selectedTextColor);
        midColor = typedArray.getColor(R.styleable.WheelView_wheel01MidColor, midColor);
        edgeColor = typedArray.getColor(R.styleable.WheelView_wheel02EdgeColor, edgeColor);
        skewEnd = typedArray.getFloat(R.styleable.WheelView_wheel08SkewEnd, skewEnd);
        skewStart = typedArray.getFloat(R.styleable.WheelView_wheel07SkewStart, skewStart);
        itemSpacingRatio = typedArray.getFloat(R.styleable.WheelView_wheel05ItemSpacing, itemSpacingRatio);
        charSpacingRatio = typedArray.getFloat(R.styleable.WheelView_wheel06CharSpacing, charSpacingRatio);
        dividerColor = typedArray.getColor(R.styleable.WheelView_wheel03DividerColor, dividerColor);
        textSize = typedArray.getDimension(R.styleable.WheelView_wheel04TextSize, textSize);
        heightShrink = typedArray.getFloat(R.styleable.WheelView_wheel16HeightShrink, heightShrink);
        widthShrink = typedArray.getFloat(R.styleable.WheelView_wheel17WidthShrink, widthShrink);
        // The attribute is a multiple of textSize, so textSize must be read before this line.
        // Example: 0.5 with textSize 36 gives an 18 px curve offset.
        curveOffset = typedArray.getFloat(R.styleable.WheelView_wheel14CurveOffset, curveOffset) * textSize;
        flingFactor = typedArray.getFloat(R.styleable.WheelView_wheel13FlingFactor, flingFactor);
        labelColor = typedArray.getColor(R.styleable.WheelView_wheel12LabelColor, labelColor);
        label = typedArray.getString(R.styleable.WheelView_wheel09Label);
        labelTextSize = typedArray.getDimension(R.styleable.WheelView_wheel10LabelTextSize, labelTextSize);
        labelXRatio = typedArray.getFloat(R.styleable.WheelView_wheel11LabelX, labelXRatio);
        centerXRatio = typedArray.getFloat(R.styleable.WheelView_wheel15CenterX, centerXRatio);
        textAlign = typedArray.getInteger(R.styleable.WheelView_wheel20TextAlign, textAlign);
        curved = typedArray.getBoolean(R.styleable.WheelView_wheel19Curved, curved);
        cyclic = typedArray.getBoolean(R.styleable.WheelView_wheel18Cyclic, cyclic);
        typedArray.recycle();
        // 校正超出范围的属性值
        if (skewEnd > .99 || skewEnd < -.99) {
            skewEnd = 0;
        }
        if (skewStart > 0.99 || skewStart < -.99) {
            skewStart = 0;
        }

        if (flingFactor < .1 || flingFactor > 100) {
            flingFactor = 1;
        }
        // A label colour of 0, which is also the default when the attribute is absent, falls back
        // to the selected text colour.
        if (labelColor == 0) {
            labelColor = selectedTextColor;
        }
        // Example: the defaults 36 * 1.7 give rows 61.2 px apart.
        itemHeight = textSize * itemSpacingRatio;

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(1f);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.STROKE);

        // gestureListener is a field initialiser, and those run after super() and before the rest
        // of this body, so it is already set here.
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);

    }

    /**
     * 测量大小
     */
    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken from the specs whatever their mode. Example: a height of 300 puts
        // centerY at 150.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerY = viewHeight / 2.0F;
        centerX = viewWidth * centerXRatio;
        // The stops at 0, .5 and 1 put edgeColor at the top and bottom and midColor at the middle,
        // so rows fade toward both edges.
        normalShader = new LinearGradient(0, 0, 0, viewHeight, new int[]{edgeColor, midColor, edgeColor}, new float[]{0, .5f, 1}, Shader.TileMode.REPEAT);
        selectedShader = new LinearGradient(0, 0, 0, viewHeight, selectedTextColor, selectedTextColor, Shader.TileMode.CLAMP);
    }


    /**
     * 设置数据适配器
     */

    public void setAdapter(WheelAdapter adapter) {

        // Offsets depend on the new adapter's widest text. The clamp then resets scrollOffset,
        // fixes the index and notifies change listeners even when the index is unchanged.
        this.adapter = adapter;
        calculateOffsets();
        clampCurrentItem();
        invalidate();
    }

    /**
     * 计算字符偏移
     */

    private void calculateOffsets() {
        // Measures the adapter's widest text at the base size and lays out each character's offset
        // for the chosen alignment. Example for widths [10,10,10] with ratio 1.1: textWidth =
        // 11+11+10 = 32, left offsets are 0, 11, 22, centre offsets are -17.6, -6.6, 4.4, and
        // right offsets are 32, 21, 10.
        if (adapter != null) {
            String max = adapter.getMaxTextItem();
            if (max != null && max.length() > 0) {
                // drawItems leaves the shared paint at the last row's size, scale and skew, so
                // these are reset before measuring.
                textPaint.setTextScaleX(1.0f);
                textPaint.setTextSkewX(0.0f);
                textPaint.setTextSize(textSize);
                int length = max.length();
                float[] widths = new float[length];
                textPaint.getTextWidths(max, widths);
                float max_width = 0;
                // Every character but the last adds its width times the spacing ratio; the last
                // adds its bare width.
                for (int i = 0; i < length; i++) {
                    if (i != length - 1) {
                        max_width += widths[i] * charSpacingRatio;
                    } else {
                        max_width += widths[i];
                    }
                }
                textWidth = max_width;
                charOffsets = new float[length];
                if (textAlign == ALIGN_LEFT) {
                    charOffsets[0] = 0;
                    float offsets = 0;
                    for (int i = 0; i < widths.length; i++) {
                        charOffsets[i] = charSpacingRatio * offsets;
                        offsets += widths[i];
                    }
                } else if (textAlign == ALIGN_CENTER) {
                    float offsets = 0;
                    for (int i = 0; i < widths.length; i++) {
                        charOffsets[i] = (offsets - textWidth / 2) * charSpacingRatio;
                        offsets += widths[i];
                    }

                } else {
                    // For right alignment, each offset is the distance from the right anchor back
                    // to that character's left edge, which drawItems subtracts.
                    charOffsets[length - 1] = widths[length - 1];
                    float offsets = 0;
                    for (int i = length - 2; i >= 0; i--) {
                        offsets += widths[i + 1] * charSpacingRatio;
                        charOffsets[i] = offsets + widths[i];
                    }
                }
            } else {
                charOffsets = null;
                textWidth = 0;
            }
        } else {
            charOffsets = null;
            textWidth = 0;
        }
    }

    /**
     * 获取数据适配器
     */

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * 注册滚动变化的监听器
     */

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * 移除滚动监听器
     */

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    /**
     * 通知滚动变化监听器
     */

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Listeners run synchronously in the order they were added; a listener added twice is
        // called twice.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * 注册滚动监听器
     */

    public void addScrollListener(OnWheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    /**
     * 移除监听器
     */

    public void removeScrollListener(OnWheelScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /**
     * 通知滚动监听器，滚动开始了
     */

    protected void notifyScrollStart() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /**
     * 通知滚动监听器，滚动结束了
     */

    protected void notifyScrollEnd() {
        for (OnWheelScrollListener listener : scrollListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /**
     * 获取当前项
     */

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项
     */

    public void setCurrentItem(int index) {
        // Does nothing when there are no items. Out-of-range indexes wrap when cyclic (count 10:
        // -3 becomes 7 and 23 becomes 3) and are ignored otherwise.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        if (index < 0 || index >= adapter.getItemsCount()) {
            if (cyclic) {
                while (index < 0) {
                    index += adapter.getItemsCount();
                }
                index %= adapter.getItemsCount();
            } else {
                return;
            }
        }
        if (index != currentItem) {
            int oldValue = currentItem;
            currentItem = index;
            notifyChangingListeners(oldValue, currentItem);
        }
        // Runs even when the index is unchanged, so any fling ends and the offset snaps to zero.
        stopScrolling();
    }

    /**
     * 触摸事件
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // The detector sees the event first, so an ACTION_UP that completes a fling reports true
        // here.
        boolean isScrollingPerformed = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling, snaps to the nearest item and starts a scroll.
            stopScrolling();
            notifyScrollEnd();
            notifyScrollStart();
        }
        // Down and move events need nothing more. Any other event that the detector did not
        // handle, such as a slow release or a cancel, snaps the wheel. A release that started a
        // fling skips this step and leaves the snap to FlingThread.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || isScrollingPerformed) {

        } else {
            finishScroll();
            notifyScrollEnd();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 将当前项限制在有效范围内，并清除滚动偏移
     * Ensures that current value is in the correct state and scrolling is not performed at the moment
     */

    private void clampCurrentItem() {
        // Example: with 5 items, currentItem 7 becomes 4 and -2 becomes 0. Listeners are notified
        // even when nothing changed.
        int oldValue = currentItem;
        scrollOffset = 0;
        if (adapter == null || adapter.getItemsCount() == 0) {
            currentItem = -1;
        } else if (currentItem < 0) {
            currentItem = 0;
        } else if (currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        notifyChangingListeners(oldValue, currentItem);
    }

    /**
     * 惯性滑动线程
     */

    class FlingThread extends Thread {
        float velocity = 0F;// 速度
        float direction = 0F;// 方向
        boolean cancelRequested = false;// 请求取消
        boolean stopRequested = false;// 请求停止
        boolean running = true;

        /**
         * The direction is the sign of the velocity. onFling only creates a thread when the
         * velocity's magnitude is above 10, so it is never 0 here.
         */
        public FlingThread(float velocity) {
            super();
            this.velocity = velocity;
            if (this.velocity < 0) {
                this.direction = -1;
            } else if (this.velocity > 0) {
                this.direction = 1;
            }
        }

        public void cancel() {
            cancelRequested = true;
        }

        public void requestStop() {
            stopRequested = true;
        }

        @Override
        public void run() {
            super.run();
            while (running) {
                // The added 15*15 keeps every step at least sqrt(225)/15*itemHeight*0.25, which is
                // a quarter item height, so the motion ends in finite time.
                float magnitude = (float) Math.sqrt(Math.abs(velocity) + 15 * 15);
                final float step;
                if (direction == -1) {
                    step = -magnitude / DECELERATION_DIVISOR * itemHeight * FLING_DAMPING;
                } else {
                    step = magnitude / DECELERATION_DIVISOR * itemHeight * FLING_DAMPING;
                }
                // Velocity and step share a sign, so velocity falls toward zero. The steps
                // therefore add up to about the starting velocity in pixels, overshooting by at
                // most one step. Example: 183.6 covers about three 61.2 px rows.
                velocity -= step;// 减去摩擦力
                // Each step is checked on the UI thread, so steps already queued when requestStop
                // arrives are dropped.
                WheelView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopRequested) {
                            return;
                        }
                        if (running) {
                            scrollBy(step);
                            invalidate();
                        }
                    }
                });
                // A cyclic wheel stops only when the velocity changes sign. A non-cyclic wheel
                // also stops once the current item reaches the end it is moving toward.
                if (cyclic) {
                    if (direction == 1 && velocity < 0) {
                        this.running = false;
                    } else if (direction == -1 && velocity > 0) {
                        this.running = false;
                    }
                } else {
                    if (direction == 1) {
                        if (velocity < 0) {
                            running = false;
                        } else if (adapter != null && currentItem == adapter.getItemsCount() - 1) {
                            running = false;
                        }
                    } else if (direction == -1) {
                        if (velocity > 0) {
                            this.running = false;
                        } else if (currentItem == 0) {
                            this.running = false;
                        }
                    }
                }
                // Either request exits at once, without the 20 ms sleep.
                if (cancelRequested || stopRequested) {
                    break;
                }
                // About 50 steps a second.
                SystemClock.sleep(20);
            }
            // The snap and the scroll-end notice are posted after the last step, so they run after
            // any steps still queued.
            if (!stopRequested) {
                WheelView.this.post(new Runnable() {

                    @Override
                    public void run() {
                        finishScroll();
                        notifyScrollEnd();
                    }
                });
            }
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrollBy(distanceY);
            invalidate();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            float velocity;
            // A downward fling (positive velocityY) gives a negative distance toward earlier
            // items, and an upward fling gives a positive one. Each result is at least one
            // itemHeight in size.
            if (velocityY > FLING_VELOCITY_THRESHOLD) {
                velocity = -((velocityY - FLING_VELOCITY_THRESHOLD) * flingFactor / FLING_VELOCITY_DIVISOR + 1) * itemHeight;
            } else if (velocityY < -FLING_VELOCITY_THRESHOLD) {
                velocity = itemHeight * ((-FLING_VELOCITY_THRESHOLD - velocityY) * flingFactor / FLING_VELOCITY_DIVISOR + 1);
            } else {
                velocity = 0;
            }
            // Any earlier fling thread was already asked to stop by the ACTION_DOWN that began
            // this gesture.
            if (velocity > 10 || velocity < -10) {
                flinger = new FlingThread(velocity);
                flinger.start();
                return true;
            }
            return false;

        }
    };

    /**
     * 滚动给定的偏移量
     *
     * @param delta the scrolling value
     */

    private void scrollBy(float delta) {
        // With no items, the wheel is reset to index -1 and no listener is notified.
        if (adapter == null || adapter.getItemsCount() == 0) {

            scrollOffset = 0;
            currentItem = -1;
            return;
        }
        scrollOffset += delta;
        int count = 0;
        // Whole item heights are moved from the offset into count. Example with itemHeight 61.2:
        // an offset of 20 plus a delta of 100 gives 120, then 58.8, then -2.4, with count 2.
        if (scrollOffset > itemHeight / 2) {
            while (scrollOffset > itemHeight / 2) {
                count++;
                scrollOffset -= itemHeight;
            }
        } else if (scrollOffset < -itemHeight / 2) {
            while (scrollOffset < -itemHeight / 2) {
                count--;
                scrollOffset += itemHeight;
            }
        }
        int oldValue = currentItem;
        // Cyclic indexes wrap. Example: 10 items, currentItem 9 plus 2 gives 11, which becomes 1.
        if (cyclic) {
            currentItem += count;
            if (currentItem < 0) {
                while (currentItem < 0) {
                    currentItem += adapter.getItemsCount();
                }
            } else if (currentItem >= adapter.getItemsCount()) {
                while (currentItem >= adapter.getItemsCount()) {
                    currentItem -= adapter.getItemsCount();
                }
            }
        } else {
            currentItem += count;
            if (currentItem < 0) {
                currentItem = 0;
            } else if (currentItem >= adapter.getItemsCount()) {
                currentItem = adapter.getItemsCount() - 1;
            }
            // At the first or last item, the offset pointing past the end is zeroed, so the wheel
            // cannot be dragged beyond its ends.
            if (currentItem == 0 && scrollOffset < 0) {
                scrollOffset = 0;
            } else if (currentItem == adapter.getItemsCount() - 1 && scrollOffset > 0) {
                scrollOffset = 0;
            }
        }
        if (oldValue != currentItem) {
            notifyChangingListeners(oldValue, currentItem);
        }
    }

    /**
     * 绘制滚轮
     */

    @Override
    public void draw(Canvas canvas) {
        // Rows are rebuilt on every draw, so a change to currentItem or scrollOffset only needs
        // invalidate.
        super.draw(canvas);
        canvas.save();
        buildItems();
        drawItems(canvas);
        canvas.restore();
    }

    /**
     * 构建绘制项目
     */
    private void buildItems() {
        drawItems.clear();
        textPaint.setTextScaleX(1F);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // top is the current item's y. A non-positive offset puts it at or below the centre, so
        // the other row spanning the centre is the one above; otherwise it is the one below.
        float top = viewHeight / 2 - scrollOffset;
        WheelItem upper;
        WheelItem lower;
        if (top >= viewHeight / 2) {
            lower = new WheelItem();
            lower.position = currentItem;
            lower.y = top;
            upper = new WheelItem();
            int position = currentItem - 1;
            if (cyclic) {
                while (position < 0) {
                    position += adapter.getItemsCount();
                }
                upper.position = position;
            } else {
                // When the wheel is not cyclic, this can be -1; measureItem then leaves the text
                // null and drawItems skips that row.
                upper.position = position;
            }
            upper.y = lower.y - itemHeight;
        } else {
            upper = new WheelItem();
            upper.position = currentItem;
            upper.y = top;
            lower = new WheelItem();
            int position = currentItem + 1;
            if (cyclic) {
                while (position >= adapter.getItemsCount()) {
                    position -= adapter.getItemsCount();
                }
                lower.position = position;
            } else {
                lower.position = position;
            }
            lower.y = upper.y + itemHeight;
        }
        // These two rows are measured first because the fill methods space rows by the measured
        // size.
        measureItem(lower);
        measureItem(upper);

        drawItems.add(upper);
        drawItems.add(lower);
        fillItemsAbove(upper);
        fillItemsBelow(lower);
    }

    /**
     * Fill items above item.
     */

    private void fillItemsAbove(WheelItem item) {
        // The gap is the row's shrunken size times the spacing ratio, so rows pack closer toward
        // the edges. Example: a size of 30 with ratio 1.7 gives 51 px. Filling stops once y
        // reaches 0; when the wheel is not cyclic, positions below 0 still add empty rows.
        float y = item.y - item.size * itemSpacingRatio;
        int position = item.position - 1;
        if (cyclic) {
            while (position < 0) {
                position = position + adapter.getItemsCount();
            }
        }
        while (y > 0) {
            WheelItem twi = new WheelItem();
            twi.position = position;
            twi.y = y;
            measureItem(twi);
            drawItems.add(twi);
            y = twi.y - twi.size * itemSpacingRatio;
            position -= 1;
            if (cyclic) {
                while (position < 0) {
                    position = position + adapter.getItemsCount();
                }
            }
        }
    }

    /**
     * Fill items below item.
     */

    private void fillItemsBelow(WheelItem item) {
        // Mirrors fillItemsAbove downward until y reaches viewHeight; when the wheel is not
        // cyclic, positions past the end give empty rows.
        float y = item.y + item.size * itemSpacingRatio;
        int position = item.position + 1;
        if (cyclic) {
            while (position >= adapter.getItemsCount()) {
                position = position - adapter.getItemsCount();
            }
        }
        while (y < viewHeight) {
            WheelItem twi = new WheelItem();
            twi.position = position;
            twi.y = y;
            measureItem(twi);
            drawItems.add(twi);
            y = twi.y + twi.size * itemSpacingRatio;
            position += 1;
            if (cyclic) {
                while (position >= adapter.getItemsCount()) {
                    position = position - adapter.getItemsCount();
                }
            }
        }
    }

    /**
     * Measure item.
     */
    private void measureItem(WheelItem item) {
        // diff is 0 at the centre line, 1 at the top and bottom edges, and can exceed 1 beyond
        // them. Example: with centerY 150, a row at y 60 has diff 0.6.
        float diff = Math.abs(item.y - centerY) / centerY;
        float scaleX = 1 - widthShrink * diff;//宽度缩小系数
        float scaleY = 1 - heightShrink * diff;//高度缩小系数
        // The shift grows as diff^1.5, so it is curveOffset*0.465 at diff 0.6.
        item.xShift = (float) (curveOffset * diff * Math.sqrt(diff));//弧形偏移
        item.size = (int) (textSize * (scaleY));//文本实际大小
        // The smaller text size already narrows glyphs by scaleY, so the horizontal scale is
        // divided by it. Example: widthShrink 0.5 and heightShrink 0.25 at diff 0.6 give size
        // int(36*0.85)=30 and scaleX 0.7/0.85 ≈ 0.82.
        item.scaleX = scaleX / scaleY;
        item.textX = textWidth * scaleX;
        if (charOffsets != null) {
            int length = charOffsets.length;
            item.charOffsets = new float[length];
            for (int k = 0; k < length; k++) {
                item.charOffsets[k] = charOffsets[k] * scaleX;
            }
        }

        //计算倾斜偏度
        float initSkewX;
        float finalSkewX;
        // When curved, rows below the centre line get negated skews, so they lean the opposite
        // way.
        if (curved) {
            if (item.y < centerY) {
                initSkewX = skewStart * diff;
                finalSkewX = (skewEnd - skewStart) * diff;
            } else {
                initSkewX = -skewStart * diff;
                finalSkewX = (skewStart - skewEnd) * diff;
            }
        } else {
            initSkewX = skewStart * diff;
            finalSkewX = (skewEnd - skewStart) * diff;
        }

        if (charOffsets != null) {
            int length = charOffsets.length;
            item.skewX = new float[length];
            for (int k = 0; k < length; k++) {
                // Skew runs from (skewEnd)*diff on the first character to skewStart*diff on the
                // last. Max(1,…) avoids dividing by zero for one character. Example: skewStart
                // 0.2, skewEnd 0.4 and diff 0.5 above the centre give 0.2, 0.15, 0.1.
                item.skewX[k] = (length - k - 1) * 1f / Math.max(1, length - 1) * finalSkewX + initSkewX;
            }
        }

        // Positions outside the adapter's range keep null text.
        if (item.position >= 0 && item.position < adapter.getItemsCount()) {
            item.text = adapter.getItem(item.position);
        }
    }

    /**
     * 绘制项目
     */

    private void drawItems(Canvas canvas) {
        // Characters are drawn one at a time, each with its own skew. The offset and skew arrays
        // are sized from the widest text, so no row's text may be longer than it.
        for (WheelItem item : drawItems) {
            if (item.text == null || item.text.length() == 0) {
                continue;
            }
            textPaint.setTextSize(item.size);
            textPaint.setTextScaleX(item.scaleX);
            // Example: a size of 30 puts the baseline 9 px below the row's y.
            float textY = item.y + item.size * TEXT_CENTER_RATIO / 2;
            float textX;
            // Centre offsets already centre the text on the anchor. The left anchor is the widest
            // text's left edge, and the right anchor is its right edge, with offsets subtracted.
            if (textAlign == ALIGN_CENTER) {
                textX = centerX + item.xShift;
            } else if (textAlign == ALIGN_LEFT) {
                textX = centerX - textWidth / 2 + item.xShift;
            } else {
                textX = centerX + textWidth / 2 + item.xShift;
            }
            // Only rows whose position equals currentItem get the solid selected colour; all
            // others get the edge-fading gradient.
            if (item.position == currentItem) {
                textPaint.setShader(selectedShader);
            } else {
                textPaint.setShader(normalShader);
            }
            if (textAlign == ALIGN_LEFT || textAlign == ALIGN_CENTER) {
                for (int k = 0; k < item.text.length(); k++) {
                    textPaint.setTextSkewX(item.skewX[k]);
                    canvas.drawText(item.text.substring(k, k + 1), item.charOffsets[k] + textX, textY, textPaint);
                }
            } else {
                for (int k = 0; k < item.text.length(); k++) {
                    textPaint.setTextSkewX(item.skewX[k]);
                    canvas.drawText(item.text.substring(k, k + 1), textX - item.charOffsets[k], textY, textPaint);
                }
            }
        }


        // The label is drawn at the base text size's baseline on the centre line, unaffected by
        // scrolling. The shader is cleared so labelColor shows.
        if (label != null && label.length() > 0) {
            textPaint.setTextSize(labelTextSize);
            textPaint.setColor(labelColor);
            textPaint.setShader(null);
            textPaint.setTextSkewX(0);
            textPaint.setTextScaleX(1);
            if (labelXRatio > 0 && labelXRatio < 1) {
                float x = viewWidth * labelXRatio;
                canvas.drawText(" " + label, x, centerY + textSize * TEXT_CENTER_RATIO / 2, textPaint);
            } else {
                canvas.drawText(" " + label, centerX + textWidth / 2, centerY + textSize * TEXT_CENTER_RATIO / 2, textPaint);
            }

        }
        // The two lines lie one itemHeight apart around the centre. Example: 150 ± 30.6.
        if (dividerColor != 0) {
            canvas.drawLine(0, centerY - itemHeight / 2, viewWidth, centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, itemHeight / 2 + centerY, viewWidth, itemHeight / 2 + centerY, dividerPaint);
        }
    }

    /**
     * 停止滚动
     */
    private void stopScrolling() {
        // requestStop drops the thread's queued steps and its own snap. Zeroing the offset and
        // calling scrollBy(0) then settles the index, setting -1 when there are no items.
        if (flinger != null) {
            flinger.requestStop();
        }
        scrollOffset = 0;
        scrollBy(0);
        invalidate();
    }

    /**
     * 结束滚动
     */
    private void finishScroll() {
        // Same snap as stopScrolling but leaves any fling thread alone; it runs on a plain release
        // and after a fling ends.
        scrollOffset = 0;
        scrollBy(0);
        invalidate();
    }
}
