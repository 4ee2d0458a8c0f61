package com.ixvono.android.snowball.ui.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A view that displays a Bitmap. The image displayed is initially scaled to
 * fit in the view and centered.
 * 
 */
public class ZoomableImageView extends View {

    OnImageTouchedListener touchListener;

    /**
     * Set the touch listener
     * 
     * @param listener
     */
    public void setOnImageTouchedListener(OnImageTouchedListener listener) {
        this.touchListener = listener;
    }
    
    // Bitmap displayed in this view (scaled and transposed)
    private Bitmap bitmap;
    
    // Scale and translation of displayed bitmap
    private Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix, which only fits the bitmap. A scale of 1
     * here means fitted.
     */
    private Matrix suppMatrix = new Matrix();

    // Matrix tor render the bitmap in this view. Used internal for drawing only.
    private Matrix drawMatrix = new Matrix();
    /**
     * The last matrix applied, read by onDraw. It is kept as identity when setImageMatrix gets
     * null or identity.
     */
    private Matrix imageMatrix = new Matrix();

    // Upper scale limit
    private float maxScale;
    
    // Buffer for working with matrix values
    private float[] matrixValues = new float[9];

    // View dimensions 
    private int viewWidth = -1;
    /**
     * Stays -1 until the first onLayout.
     */
    private int viewHeight = -1;
    
    // Scale and gesture decoders for this view
    ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    // Runnable initiated when View gets layed out (on first load)
    private Runnable layoutAction = null;
    /**
     * Schedules a full-quality redraw 250 ms after a run of fast unfiltered frames in onDraw.
     */
    private Runnable invalidateTask = null;
    private Paint paint;
    
    public ZoomableImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * View initialization
     */
    @SuppressLint("NewApi")
    private void init(Context context) {
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        invalidateTask = new InvalidateTask(this);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener(this));
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        if(android.os.Build.VERSION.SDK_INT >= 11)
        	setLayerType(View.LAYER_TYPE_HARDWARE, null);
        	
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }
    
    // On measurement and layout
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        
        // Remember view dimensions
        viewWidth = right - left;
        viewHeight = bottom - top;
        
        // Execute any actions set
        if (layoutAction != null) {
            // Cleared before running, so the action runs once and may set a new layoutAction
            // without it being wiped.
            Runnable action = layoutAction;
            layoutAction = null;
            action.run();
        }
        
        // Fit bitmap to view
        if (bitmap != null) {
            // Refits on every layout so a size change recomputes the base fit. suppMatrix, the
            // user's zoom, is kept.
            fitBitmapToView(bitmap, baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }
    
    private static void mapPoints(Matrix m, float[] points) {
    	m.mapPoints(points);
    }


    /**
     * Set the matrix to use when drawing
     * 
     * @param matrix
     */
    public void setImageMatrix(Matrix matrix) {
        // Identity is turned into null; Matrix.set(null) resets imageMatrix to identity.
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
    
        // Only redraw if we have to
        if (matrix == null && !this.imageMatrix.isIdentity() || matrix != null && !this.imageMatrix.equals(matrix)) {
            this.imageMatrix.set(matrix);
            invalidate();
        }
    }


    @SuppressLint("NewApi")
	public void setImageBitmap(Bitmap image) {
    	
        // Delay initialization until next measure and layout
        int vwidth = getWidth();
        
        // Images taller than 1800 px switch to a software layer, which sends onDraw down the
        // throttled Paint path.
        if(android.os.Build.VERSION.SDK_INT >= 11
        		&& image != null && image.getHeight() > 1800)
        	setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        
        // Before layout the width is 0, so the work is deferred to BitmapLayoutTask, which
        // onLayout runs once.
        if (vwidth <= 0) {
            layoutAction = new BitmapLayoutTask(this, image);
        } else {
            // Fit bitmap to view
            if (image != null) {
                fitBitmapToView(image, baseMatrix);
                this.bitmap = image;
            } else {
                // With no bitmap, getScale, getMinScale and getMaxScale all return 1.
                baseMatrix.reset();
                this.bitmap = image;
            }
            
            // Reset view
            suppMatrix.reset();
            // After the reset, suppMatrix scale is 1, so zoomToCenter's delta equals the minimum
            // scale itself.
            setImageMatrix(getImageViewMatrix());

            // Set scale limits - upper is based on original image size
            maxScale = getMaxScale();

            // Zoom to min
            zoomToCenter(getMinScale());
        }
    }
    
    /**
     * Centers the image in the view, limiting the panning to bounds of image
     * remains centered.
     * 
     * @param checkVertical
     *            True to center vertically
     * @param checkHorizontal
     *            True to center horizontally
     * @param animate
     *            True to animate the centering action
     */
    protected void centerImage(boolean checkVertical, boolean checkHorizontal, boolean animate) {
        
        // Maps the bitmap corners through the current matrix. An axis smaller than the view is
        // centered; a larger one is shifted so no gap shows at an edge.
        if (bitmap != null) {

            // Calculate the required translations by mapping the current bounds
            // to the view
            Matrix m = getImageViewMatrix();
            float[] topLeft = new float[] {0f, 0f};
            float[] botRight = new float[] {bitmap.getWidth(), bitmap.getHeight()};
            mapPoints(m, topLeft);
            mapPoints(m, botRight);
            
            // Find translations. Translate to center if min is larger than
            // viewport.

            float height = botRight[1] - topLeft[1];
            float width = botRight[0] - topLeft[0];

            float yTrans = 0f;
            if (checkVertical) {
                int viewHeight = getHeight();
                if (height < viewHeight) {
                    // Example: view height 800, mapped height 600, top at 0 gives yTrans = (800 -
                    // 600) / 2 - 0 = 100.
                    yTrans = (viewHeight - height) / 2 - topLeft[1];
                } else if (topLeft[1] > 0) {
                    yTrans = -topLeft[1];
                } else if (botRight[1] < viewHeight) {
                    yTrans = getHeight() - botRight[1];
                }
            }

            float xTrans = 0f;
            if (checkHorizontal) {
                int viewWidth = getWidth();
                if (width < viewWidth) {
                    xTrans = (viewWidth - width) / 2 - topLeft[0];
                } else if (topLeft[0] > 0) {
                    xTrans = -topLeft[0];
                } else if (botRight[0] < viewWidth) {
                    xTrans = viewWidth - botRight[0];
                }
            }
            
            // Do translation
            translate(xTrans, yTrans);
            if (animate) {
                // The matrix has already moved, so the animation starts at the old offset
                // (-xTrans, -yTrans) and ends at 0.
                Animation animation = new TranslateAnimation(-xTrans, 0f, -yTrans, 0f);
                animation.setStartTime(SystemClock.uptimeMillis());
                animation.setDuration(250l);
                setAnimation(animation);
            }

            setImageMatrix(getImageViewMatrix());
        
        }
    }
    
    /**
     * Retrieve value from matrix
     * 
     * @param matrix
     * @param whichValue
     *            Value from which to retrieve
     * @return float Value
     */
    protected float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }
    
    /**
     * Get the scale from the given matrix.
     * 
     * @param matrix
     * @return float
     */
    protected float getScale2(Matrix matrix) {
        // Reads only MSCALE_X. This relies on zooms scaling both axes equally, as zoomTo does.
        return bitmap != null ? getMatrixValue(matrix, Matrix.MSCALE_X) : 1f;
    }
    
    /**
     * Get the current zoom. This is the zoom relative to the initial scale, not
     * the original resource.
     * 
     * @return float
     */
    public float getScale() {
        return getScale2(suppMatrix);
    }
   
    /**
     * Fit bitmap to view and set a matrix with the mapping.
     * 
     * @param b
     *            Bitmap
     * @param matrix
     *            Matrix to be set
     */
    private void fitBitmapToView(Bitmap b, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        
        matrix.reset();
        
        // Shrink to fit, never enlarge
        float widthScale = Math.min(viewWidth / b.getWidth(), 1.0f);
        float heightScale = Math.min(viewHeight / b.getHeight(), 1.0f);
        float scale = widthScale > heightScale ?  heightScale : widthScale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - (b.getWidth()) * scale) / 2F,
                (viewHeight - (b.getHeight()) * scale) / 2F);

    }

    /**
     * Get the current image display matrix. This is a matrix that maps original
     * bitmap coordinates to view coordinates.
     * 
     * @return Matrix Matrix
     */
    protected Matrix getImageViewMatrix() {
        // Combine base matrix with current supp matrix
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }
    
    /**
     * Max limit is 16x the ratio of image size to view size, and never below the min scale
     * @return max scale
     */
    protected float getMaxScale() {
        // Uses the viewWidth and viewHeight fields set in onLayout. Example: 2160x1000 in
        // 1080x1920 gives max(2, 0.52) * 16 = 32.
        return this.bitmap == null ? 1.0f : Math.max(Math.max((float)bitmap.getWidth() / viewWidth, (float)bitmap.getHeight() / viewHeight) * 16, getMinScale());
    }
    
    /**
     * Min limit is max(1x, scale to fit image ratio)
     * @return min scale
     */
    public float getMinScale() {
        // Since fitBitmapToView never enlarges, this supplies the enlargement. Example: 540x500 in
        // 1080x1920 gives max(min(2, 3.84), 1) = 2.
        return bitmap != null ?
            Math.max(
                    Math.min((float)viewWidth / bitmap.getWidth(), (float)viewHeight / bitmap.getHeight())
                    , 1.0f               
            ) : 1.0f;
    }

    /**
     * Zoom to point using screen coordinates.
     * 
     * @param scale
     * @param x
     * @param y
     */
    protected void zoomTo(float scale, float x, float y) {
        
        // Only the upper bound is clamped here. Callers decide any lower bound.
        if (scale > maxScale) {
            scale = maxScale;
        }
        
        float oldScale = getScale();
        // postScale is relative, so the delta is taken against the current scale. Example: current
        // 2, target 3 gives 1.5.
        float deltaScale = scale / oldScale;

        suppMatrix.postScale(deltaScale, deltaScale, x, y);
        setImageMatrix(getImageViewMatrix());
        // Recentres after every zoom, without animation.
        centerImage(true, true, false);

    }
    
    /**
     * Zoom animation
     * @param targetZoom
     * @param focalX
     * @param focalY
     * @param scale
     */
    protected void animateZoom(final float targetZoom, float focalX, 
            float focalY, float scale) {
        
        post(new ZoomAnimationTask(this, scale
                , System.currentTimeMillis(), getScale(), (targetZoom - getScale()) / scale, focalX, focalY));
    }

    /**
     * Zoom to center of view
     * 
     * @param scale
     */
    public void zoomToCenter(float scale) {
        zoomTo(scale, getWidth() / 2F, getHeight() / 2F);
    }
    
    /**
     * Translate display matrix
     * 
     * @param xDelta
     * @param yDelta
     */
    protected void translate(float xDelta, float yDelta) {
        suppMatrix.postTranslate(xDelta, yDelta);
    }
    
    /**
     * Fling
     * 
     * @param velocityX
     * @param velocityY
     */
    Runnable flingTask = null;
    protected void fling(float velocityX, float velocityY, float scale) {
        long eventTime = System.currentTimeMillis();
        flingTask = new FlingTask(this, scale, eventTime, velocityX, velocityY);

        // Run fling
        post(flingTask);
    }
 
    /**
     * Cubic ease-out where end is the total change, not the final value. At elapsed 0 it returns
     * start; at duration it returns start + end; at half duration start + 0.875 * end.
     */
    final float interpolate(float elapsed, float start, float end, float duration) {
        return end * ((elapsed = elapsed / duration - 1) * elapsed * elapsed + 1) + start;
    }

    private double lastDrawTime = 0;
    
    @SuppressLint("NewApi")
	@Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing when there is no bitmap, and skips recycled bitmaps because drawing one
        // throws.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // On a hardware layer every frame is drawn without the Paint. Otherwise the filtered Paint
        // is used at most once per 250 ms. Faster frames are drawn unfiltered, and a single
        // pending redraw 250 ms later restores quality.
        if(android.os.Build.VERSION.SDK_INT >= 11
        		&& getLayerType() == View.LAYER_TYPE_HARDWARE){
        	canvas.drawBitmap(bitmap, imageMatrix, null);
        }else{
        	if(System.currentTimeMillis() - lastDrawTime > 250){
        		canvas.drawBitmap(bitmap, imageMatrix, paint);
        		this.lastDrawTime = System.currentTimeMillis();
        	}else{
        		canvas.drawBitmap(bitmap, imageMatrix, null);
        		this.removeCallbacks(invalidateTask);
        		this.postDelayed(invalidateTask, 250);
        	}
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even with no bitmap, so they never reach views behind this one.
        if (bitmap == null) {
            return true;
        }
    
        // Pass ongoing events to scale detector
        scaleDetector.onTouchEvent(event);

        // Don't allow zoom and translate at the same time
        if (scaleDetector.isInProgress()) {
            return true;
        // Pass on to other gesture handlers (click and scroll probably)
        }else {
            gestureDetector.onTouchEvent(event);
        }
        
        // Indicate event was handled
        return true;
        
    }
}
