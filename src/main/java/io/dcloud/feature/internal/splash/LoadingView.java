/*
 * Draws a circular splash avatar made of three layers: the bitmap clipped to a rounded mask, a
 * ring around it, and a loading arc that grows from the top. setParams must run first, because it
 * computes the sizes and rectangles that onMeasure and every draw step read. onDraw then paints
 * the image, ring and arc in that order, and the arc step calls invalidate so the view keeps
 * redrawing.
 */
package io.dcloud.feature.internal.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

class LoadingView extends View {

    /**
     * The field is static, so passing min as true sets a 6-degree step per frame for every
     * instance, not just this one.
     */
    private static float rotateAngle=2;

    int measuredWidth;
    int measuredHeight;

    int loadingColor;
    int loadingStrokeWidth;
    int startAngle;
    int sweepAngle;

    Path path = new Path();
    RectF maskRect, oval;
    int maskLeft, maskTop, maskWidth, maskHeight;
    int cx, cy, top, left, right, bottom, innerWidth, innerHeight, circleRadius;

    public LoadingView(Context context,boolean min) {
        super(context);
        if(min){
        	rotateAngle=6; 
        }
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);  
    }

    private void drawLoading(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(loadingStrokeWidth);
        paint.setColor(loadingColor);
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
        // The compound assignment casts the float step back to int. With a step of 2 the sweep
        // runs 0, 2, … 360, then 362 wraps to 2.
        sweepAngle += rotateAngle;
        if (sweepAngle > 360) {
            sweepAngle -= 360;
        }
        // Requesting the next frame from inside onDraw keeps the arc animating for as long as the
        // view is drawn.
        invalidate();
    }

    Bitmap bitmap = null;

    private void drawImage(Canvas canvas) {
        paint.reset();
        // Without a usable bitmap, a light grey disc fills the mask area as a placeholder.
        if (bitmap == null || bitmap.isRecycled()) {
            paint.setColor(0xffeeeeee);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(maskRect.left + maskRect.width() / 2, maskRect.top + maskRect.height() / 2, maskRect.width() / 2, paint);
            return;
        }
        canvas.save();
        try{
	        canvas.clipPath(path);
        }catch(Exception e){
        	e.printStackTrace();
        }
        paint.setAntiAlias(true);
        canvas.setDrawFilter(drawFilter);
        canvas.drawBitmap(bitmap, null, maskRect, paint);
       
        canvas.restore();
    }
    
    PaintFlagsDrawFilter drawFilter = null;
    
    private DisplayMetrics displayMetrics;
	public float applyDimension(float dp){
		// The display metrics are fetched once and reused for later dp-to-pixel conversions.
		if(displayMetrics==null){
			displayMetrics = getResources().getDisplayMetrics();
		}
		return  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
	}

    @Override
    public void onDraw(Canvas canvas) {
        drawImage(canvas);
        drawStroke(canvas);
        drawLoading(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The size comes only from setParams and ignores the parent's specs, so it is 0 by 0 until
        // that call.
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    int backgroundColor = Color.WHITE;

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        backgroundColor = color;
    }

    public void setBitmap(Bitmap bitmap) {
    	// The previous bitmap is recycled before it is replaced, so callers must not use it
    	// afterwards.
    	if(this.bitmap!=null&&!this.bitmap.isRecycled()){
    		this.bitmap.recycle();
    	}
        this.bitmap = bitmap;
    }

    Paint paint = new Paint();
    int strokeWidth;
    int strokeColor;

    public void setParams(Bitmap originalBitmap, int width, int height, int stroke, int strokeColor, int loadingColor) {
        int left = getLeft(), top = getTop();

        bitmap = originalBitmap;
        measuredWidth = width;
        measuredHeight = height;

        strokeWidth = stroke;
        // Example: width 100 and stroke 2 give an 84-pixel mask inset 8 on each side, which leaves
        // room for the ring.
        maskWidth = width - 8 * strokeWidth;
        maskHeight = height - 8 * strokeWidth;

        // Every rectangle is offset by the view's left and top as they are at the time of this
        // call.
        maskLeft = (width - maskWidth) / 2 + left;
        maskTop = (height - maskHeight) / 2 + top;
        maskRect = new RectF(maskLeft, maskTop, maskLeft + maskWidth, maskTop + maskHeight);
        path.reset();
        path.addRoundRect(maskRect, maskLeft + maskWidth / 2, maskTop + maskHeight / 2, Path.Direction.CCW);

        // With width 100 and stroke 2, the ring radius is 48, centred on cx and cy.
        circleRadius = width / 2 - strokeWidth;
        this.loadingColor = loadingColor;
        this.strokeColor = strokeColor;
        cx = width / 2 + left;
        cy = height / 2 + top;
        startAngle = 270;
        loadingStrokeWidth = strokeWidth;
        // loading arc uses the same stroke as the ring, so the arc sits on it
        int offset = (stroke - strokeWidth) / 2;
        // Because strokeWidth was just set to stroke, offset is 0. For width 100 and stroke 2, the
        // oval then spans left+2 to left+98, a radius of 48 that matches the ring.
        this.left = left + strokeWidth - offset;
        this.top = top + strokeWidth - offset;
        innerWidth = width - 2 * strokeWidth + offset * 2;
        innerHeight = height - 2 * strokeWidth + offset * 2;
        right = this.left + innerWidth;
        bottom = this.top + innerHeight;
        oval = new RectF(this.left, this.top, right, bottom);
    }

    private void drawStroke(Canvas canvas) {
        paint.reset();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);
        canvas.drawCircle(cx, cy, circleRadius, paint);
    }

}
