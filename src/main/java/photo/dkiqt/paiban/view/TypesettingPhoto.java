/*
 * Lays out copies of one photo in a grid for a print sheet. setBitmap gets rows, columns, cell
 * size and start offset from TypesettingPhotoConfig.calc using the view's size, keeps the photo
 * (turned 90 degrees when the config asks) and a watermark, then requests a redraw. doDraw paints
 * each cell in order: an optional solid or gradient background, optional guide lines out to the
 * view edges, the photo, and the watermark unless hidden. Nothing is drawn until setBitmap has
 * run, and both bitmaps are recycled when the view is detached.
 */
package photo.dkiqt.paiban.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.entity.IdPhoto;
import photo.dkiqt.paiban.entity.TypesettingPhotoConfig;
import photo.idphoto.paiban.util.BitmapUtils;

public class TypesettingPhoto extends View {
    /**
     * 两个照片间隔
     */
    public static final int SPACE = 8;
    /**
     * Null until setBitmap runs; onDraw skips drawing while it is null.
     */
    private TypesettingPhotoConfig mConfig;
    private RectF mDstRect;
    private Bitmap mBitmap;
    private Bitmap mWatermarkBitmap;
    private Paint mPaint, mLinePaint;
    private boolean mHideLine;
    /**
     * The watermark stays hidden until hideWatermark(false) is called.
     */
    private boolean mHideWatermark = true;
    /**
     * One colour gives a solid fill; two or three give a top-to-bottom gradient with stops at 0
     * and 1, or 0, 0.5 and 1.
     */
    private int[] mBgColors;

    public TypesettingPhoto(Context context) {
        super(context);
        init();
    }

    public TypesettingPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TypesettingPhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        //设置画笔
        mLinePaint = new Paint();

        //设置防抖动
        mLinePaint.setDither(true);

        //设置抗锯齿
        mLinePaint.setAntiAlias(true);

        //设置画笔宽度
        mLinePaint.setStrokeWidth(1);

        //设置画笔颜色
        mLinePaint.setColor(Color.parseColor("#898989"));
        mDstRect = new RectF();
    }

    public void hideLine(boolean hideLine) {
        mHideLine = hideLine;
        invalidate();
    }

    public void hideWatermark(boolean hideWatermark) {
        mHideWatermark = hideWatermark;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the photo is not drawn again until setBitmap supplies a new one; doDraw
        // checks for null and recycled bitmaps.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }

        if (mWatermarkBitmap != null && !mWatermarkBitmap.isRecycled()) {
            mWatermarkBitmap.recycle();
            mWatermarkBitmap = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mConfig == null) {
            return;
        }
        doDraw(canvas);
    }

    public void setBitmap(Bitmap bitmap, IdPhoto idPhoto) {
        // getWidth and getHeight are 0 before layout, and calc receives whatever values they hold
        // at call time.
        mConfig = TypesettingPhotoConfig.calc(idPhoto, getWidth(), getHeight());
        // Decoded on each call, so it is back after onDetachedFromWindow has recycled it.
        mWatermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.watermark);
        //旋转90度
        if (mConfig.getNeedRotate()) {
            mBitmap = BitmapUtils.rotateBitmap(bitmap, 90);
            // The watermark is rotated along with the photo so it lines up with the rotated cell.
            mWatermarkBitmap = BitmapUtils.rotateBitmap(mWatermarkBitmap, 90);
        } else {
            mBitmap = Bitmap.createBitmap(bitmap);
        }

        invalidate();
    }

    public void setBitmapAndColor(Bitmap bitmap, IdPhoto idPhoto, int[] colors) {
        // Set before setBitmap so the redraw it requests already uses the colours.
        mBgColors = colors;
        setBitmap(bitmap, idPhoto);
    }

    private void doDraw(Canvas canvas) {
        int rows = mConfig.getRows();
        //一行需要的图片数
        int columns = mConfig.getColumns();
        int drawWidth = mConfig.getDrawWidth();
        int drawHeight = mConfig.getDrawHeight();
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < columns; column++) {
                // Example: startX 20, drawWidth 100 and column 2 give 20 + 8*2 + 100*2 = 236.
                int left = mConfig.getStartX() + SPACE * column + drawWidth * column;
                int top = mConfig.getStartY() + SPACE * row + drawHeight * row;

                mDstRect.left = left;
                mDstRect.top = top;
                mDstRect.right = left + drawWidth;
                mDstRect.bottom = top + drawHeight;
                if (mBgColors != null && mBgColors.length > 0) {
                    // Reset per cell so a shader from an earlier cell does not carry over; each
                    // gradient spans only its own cell's height.
                    mPaint.reset();
                    mPaint.setAntiAlias(true);
                    mPaint.setStyle(Paint.Style.FILL);
                    if (mBgColors.length > 1) {
                        float[] position = mBgColors.length == 2 ? new float[]{0f, 1f} : new float[]{0f, 0.5f, 1f};
                        // Start and end share the same x, so the gradient runs vertically.
                        LinearGradient lg = new LinearGradient(mDstRect.left, mDstRect.top, mDstRect.left,
                                mDstRect.bottom, mBgColors, position, Shader.TileMode.CLAMP);
                        mPaint.setShader(lg);
                    } else {
                        mPaint.setColor(mBgColors[0]);
                    }
                    canvas.drawRect(mDstRect, mPaint);
                }
                if (!mHideLine) {
                    // Lines run from the outer cell edges to the view edges only on the first and
                    // last rows and columns, marking cut positions in the margins.
                    if (row == 0) {
                        canvas.drawLine(left, 0, left, top, mLinePaint);
                        canvas.drawLine(mDstRect.right, 0, mDstRect.right, top, mLinePaint);
                    }
                    if (row == rows - 1) {
                        canvas.drawLine(left, mDstRect.bottom, left, getHeight(), mLinePaint);
                        canvas.drawLine(mDstRect.right, mDstRect.bottom, mDstRect.right, getHeight(), mLinePaint);
                    }
                    if (column == 0) {
                        canvas.drawLine(0, top, mDstRect.left, top, mLinePaint);
                        canvas.drawLine(0, mDstRect.bottom, mDstRect.left, mDstRect.bottom, mLinePaint);
                    }
                    if (column == columns - 1) {
                        canvas.drawLine(mDstRect.right, top, getWidth(), top, mLinePaint);
                        canvas.drawLine(mDstRect.right, mDstRect.bottom, getWidth(), mDstRect.bottom, mLinePaint);
                    }
                }

                if (mBitmap != null && !mBitmap.isRecycled()) {
                    // A null source rectangle stretches the whole bitmap to the cell size set by
                    // the config.
                    canvas.drawBitmap(mBitmap, null, mDstRect, null);
                }
                // The watermark is stretched over the same cell, on top of the photo.
                if (!mHideWatermark && mWatermarkBitmap != null && !mWatermarkBitmap.isRecycled()) {
                    canvas.drawBitmap(mWatermarkBitmap, null, mDstRect, null);
                }
            }
        }
    }
}
