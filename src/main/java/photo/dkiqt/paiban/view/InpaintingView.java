/*
 * Lets the user drag a red outline rectangle over a bitmap, zoom it with two fingers and read the
 * rectangle back in bitmap pixels. Each touch point is mapped through the inverse of the current
 * image matrix, so the rectangle is always in bitmap coordinates whatever the zoom. drawRect
 * repaints a cache bitmap, the original plus one outline, and shows it in place of the original;
 * getRectangle reports the last accepted rectangle. setBitmap must run before any touch, because
 * center and drawRect read mBitmap and the cache canvas. Two ACTION_UP events less than 300 ms
 * apart recenter the picture.
 */
package photo.dkiqt.paiban.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 矩形
 */
@SuppressLint("All")
public class InpaintingView extends androidx.appcompat.widget.AppCompatImageView {
    /**
     * Gesture modes: DRAW is set on the first finger down, ZOOM when a second finger lands more
     * than 10 px away, and NONE when a finger lifts; only ACTION_MOVE reads the mode.
     */
    private static final int NONE = 0;
    private static final int DRAW = 1;
    private static final int ZOOM = 2;
    //为了判断控件是否被双击
    private long mLastClickTime = 0;
    /**
     * Largest gap in milliseconds between two ACTION_UP events that still counts as a double tap.
     */
    private static final long DOUBLE_CLICK_TIME = 300;
    private Bitmap mBitmap;
    /**
     * Same size as mBitmap and holds the original plus the current outline; after the first
     * accepted drag it is the bitmap shown.
     */
    private Bitmap mCacheBitmap;
    private Canvas mCacheCanvas;
    // 当前模式
    private int mMode = NONE;
    // 两点按下时的距离
    private float mDist = 1f;
    //按下的点
    private final PointF mDownPoint = new PointF();
    //两指按下时的中点
    private final PointF mMidPoint = new PointF();
    //自带的矩阵
    private final Matrix mMatrix = new Matrix();
    //上一次的矩阵
    private final Matrix mSavedMatrix = new Matrix();
    /**
     * Last rectangle in bitmap pixels; null until drawRect accepts a drag, and kept until the next
     * accepted drag.
     */
    private Rect mRect = null;
    //画笔对象
    private final Paint mPaint = new Paint();

    //按下的点
    private float[] mDownPts;
    //松开的点
    private float[] mUpPts;

    public InpaintingView(Context context) {
        super(context);
        init();
    }

    public InpaintingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InpaintingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置图片居中
     */
    private void center() {
        // Resetting first drops any zoom or pan left by gestures.
        mMatrix.reset();
        int screenWidth = getWidth();
        int screenHeight = getHeight();

        int bitmapWidth = mBitmap.getWidth();
        int bitmapHeight = mBitmap.getHeight();
        if (bitmapWidth > screenWidth || bitmapHeight > screenHeight) {
            // Scales by whichever side fits first. Example: a 2000x1000 bitmap in a 1000x1000 view
            // has ratio 2 > 1, so scale = 1000/2000 = 0.5, giving 1000x500 with dy = (1000 -
            // 500)/2 = 250.
            float scale = bitmapWidth / (float) bitmapHeight > screenWidth / (float) screenHeight ? (float) screenWidth / (float) bitmapWidth : (float) screenHeight / (float) bitmapHeight;
            mMatrix.postScale(scale, scale);
            float dx = (screenWidth - bitmapWidth * scale) / 2.0f;
            float dy = (screenHeight - bitmapHeight * scale) / 2.0f;
            mMatrix.postTranslate(dx, dy);
        } else {
            // A bitmap that already fits is only centred, never enlarged.
            float dx = (screenWidth - bitmapWidth) / 2.0f;
            float dy = (screenHeight - bitmapHeight) / 2.0f;
            mMatrix.postTranslate(dx, dy);
        }
        // Reads getWidth and getHeight, which are 0 before layout, so callers post this method.
        setImageMatrix(mMatrix);
    }

    /**
     * Runs on every move in DRAW mode and redraws from the original, so only the latest outline is
     * visible.
     */
    private void drawRect() {
        //矩形太小时不绘制
        float width = Math.abs(mDownPts[0] - mUpPts[0]);
        float height = Math.abs(mDownPts[1] - mUpPts[1]);

        // A drag of 10 px or less in either direction changes nothing, so an earlier rectangle and
        // mRect stay as they were.
        if (width > 10 && height > 10) {
            //清空画布
            mCacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mCacheCanvas.drawBitmap(mBitmap, 0, 0, null);

            //计算矩形边界
            int left = (int) Math.min(mDownPts[0], mUpPts[0]);
            // Left and top are clamped to at least 1.
            if (left < 1) left = 1;

            int top = (int) Math.min(mDownPts[1], mUpPts[1]);
            if (top < 1) top = 1;

            int right = (int) Math.max(mDownPts[0], mUpPts[0]);
            // Example: a drag wholly left of the picture has both x values negative, so left is
            // clamped to 1 and right is raised to left, giving an empty rectangle that
            // getRectangle leaves out of its list.
            if (right > mBitmap.getWidth()) right = mBitmap.getWidth() - 1;
            // 框在图片外时为空矩形
            if (right < left) right = left;

            int bottom = (int) Math.max(mDownPts[1], mUpPts[1]);
            if (bottom > mBitmap.getHeight()) bottom = mBitmap.getHeight() - 1;
            if (bottom < top) bottom = top;

            mRect = new Rect(left, top, right, bottom);

            // Drawn with the 5 px red stroke set up in init.
            mCacheCanvas.drawRect(mRect, mPaint);


            // The matrix is reapplied at the end of onTouchEvent, so the zoom stays after the
            // bitmap is swapped.
            setImageBitmap(mCacheBitmap);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        //设置防抖动
        mPaint.setDither(true);

        //设置抗锯齿
        mPaint.setAntiAlias(true);

        //设置画笔宽度
        mPaint.setStrokeWidth(5);

        //设置画笔颜色（红）
        mPaint.setColor(Color.RED);

        //设置画笔空心
        mPaint.setStyle(Paint.Style.STROKE);

        //绘制样式为圆形
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        //绘制样式为画笔交接处为圆形
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * 中点坐标
     **/
    private void midPoint(PointF point, MotionEvent event) {
        // Only pointers 0 and 1 are used; a third finger is ignored.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * The inverse of mMatrix is rebuilt for every event, so view coordinates map to bitmap pixels
     * under the zoom in force at that moment.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //逆矩阵
        Matrix inverseMatrix = new Matrix();

        //复制矩阵
        inverseMatrix.set(mMatrix);

        //将矩阵取反
        inverseMatrix.invert(inverseMatrix);

        switch (event.getActionMasked()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                //设置当前的矩阵
                mSavedMatrix.set(mMatrix);

                //按下的点（用来移动）
                mDownPoint.set(event.getX(), event.getY());

                // mapPoints converts in place, turning the down point into bitmap pixels.
                mDownPts = new float[]{mDownPoint.x, mDownPoint.y};
                inverseMatrix.mapPoints(mDownPts);

                //设置当前状态为画矩形状态
                mMode = DRAW;
                break;

            //多点触摸
            case MotionEvent.ACTION_POINTER_DOWN:

                //获取按下两指的距离
                mDist = spacing(event);

                //距离大于10的时候进行缩放
                if (mDist > 10f) {
                    // The saved matrix is the base each move rescales from, so the scale follows
                    // the finger spread instead of compounding from event to event.
                    mSavedMatrix.set(mMatrix);
                    midPoint(mMidPoint, event);
                    //设置当前状态为缩放
                    mMode = ZOOM;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                //缩放
                if (mMode == ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        mMatrix.set(mSavedMatrix);

                        // Halves the change in finger distance. Example: a distance ratio of 2
                        // gives scale 1 + 1/2 = 1.5, and a ratio of 0.5 gives 1 - 0.5/2 = 0.75.
                        float scale = (newDist / mDist > 1) ? (newDist / mDist - 1) / 2 + 1 : 1 - (1 - newDist / mDist) / 2;
                        mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                    } else {
                        // When the fingers come within 10 px of each other, the picture moves by
                        // the first pointer's offset from the ACTION_DOWN point instead.
                        mMatrix.set(mSavedMatrix);
                        mMatrix.postTranslate(event.getX() - mDownPoint.x, event.getY() - mDownPoint.y);
                    }
                }
                //画矩形
                else if (mMode == DRAW) {
                    //复制点
                    mUpPts = new float[]{event.getX(), event.getY()};

                    // The matrix does not change in DRAW mode, so both corners share the same
                    // mapping.
                    inverseMatrix.mapPoints(mUpPts);
                    drawRect();
                }
                break;

            //当触点放开时响应事件
            case MotionEvent.ACTION_UP:
                //记录按下时间与上次按下时间差值
                long downTime = System.currentTimeMillis();
                //如果两次按下的时间差小于300，则执行双击事件
                if (downTime - mLastClickTime < DOUBLE_CLICK_TIME) {
                    // Posted so center runs after this event has been handled; a double tap drops
                    // any zoom.
                    post(() -> center());
                }

                // Stored on every release, so each quick tap pairs with the one before it.
                mLastClickTime = downTime;

                mMode = NONE;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the zoom, and the finger left down does not draw
                // until a new ACTION_DOWN.
                mMode = NONE;
                break;
        }
        // Applied on every event, including those that leave mMatrix unchanged.
        setImageMatrix(mMatrix);
        return true;
    }

    /**
     * 设置要操作的图片
     */
    public void setBitmap(Bitmap bitmap) {
        // The previous bitmap is recycled, so callers must not keep using it.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = bitmap;
        // mBitmap is assigned first because the cache copies its size and pixels.
        setCoverBitmap();
        setImageBitmap(mBitmap);

        //为了使MATRIX居中
        post(() ->
                center()
        );
    }

    /**
     * 建立画布
     */
    private void setCoverBitmap() {
        if (mCacheBitmap != null && !mCacheBitmap.isRecycled()) {
            mCacheBitmap.recycle();
            mCacheBitmap = null;
            mCacheCanvas = null;
        }
        // An ARGB_8888 bitmap the size of the source, allocated on each call.
        mCacheBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mCacheCanvas = new Canvas();
        mCacheCanvas.setBitmap(mCacheBitmap);
        //这里必须把原图画上去，否则画上矩形后没有图片效果
        mCacheCanvas.drawBitmap(mBitmap, 0, 0, null);
    }

    /***
     *
     * 利用两点之间的距离计算公式来算出两点之间的据离
     *
     **/
    private float spacing(MotionEvent event) {
        // Straight-line distance between pointers 0 and 1; it needs two pointers and is called
        // only for ACTION_POINTER_DOWN and for moves in ZOOM mode.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Returns null until a rectangle has been drawn. Otherwise returns one map of top, left, width
     * and height in bitmap pixels, or none when the rectangle drawn lies outside the picture.
     */
    public List<Object> getRectangle() {
        if(mRect == null){
            return null;
        }
        List<Object> rectangleList = new ArrayList<>();
        Map<String, Object> area = new HashMap<>();
        area.put("top", mRect.top);
        area.put("left", mRect.left);
        area.put("width", mRect.width());
        area.put("height", mRect.height());
        // isEmpty is true when width or height is 0 or less, as with the clamped rectangle of a
        // drag outside the picture.
        if (!mRect.isEmpty()) rectangleList.add(area);
        return rectangleList;
    }
}
