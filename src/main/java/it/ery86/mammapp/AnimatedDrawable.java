package it.ery86.mammapp;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Fades from drawables[0] through each next picture up to drawables[lastIndex], then rests on it.
 * Every picture is drawn within the given bounds.
 */
public class AnimatedDrawable extends Drawable {
	
	private Drawable[] drawables;
	private int lastIndex;
	private Rect bounds;
	private int transitionMillis, pauseMillis;
	// -1 until startTransition: only drawables[0] is shown
	private long startTime = -1;
	private int alpha = 255;
	
	public AnimatedDrawable(Drawable[] drawables, int lastIndex, Rect bounds) {
		this.drawables = drawables;
		this.lastIndex = lastIndex;
		this.bounds = bounds;
	}
	
	/**
	 * Each fade takes transitionMillis, and the picture it reaches stays pauseMillis before the
	 * next fade starts.
	 */
	public void startTransition(int transitionMillis, int pauseMillis) {
		this.transitionMillis = transitionMillis;
		this.pauseMillis = pauseMillis;
		startTime = SystemClock.uptimeMillis();
		invalidateSelf();
	}
	
	/** Index of the picture the current fade leaves, or lastIndex once the sequence is over. */
	private int step() {
		if (startTime < 0) return 0;
		return (int) Math.min(lastIndex, (SystemClock.uptimeMillis() - startTime) / (transitionMillis + pauseMillis));
	}
	
	/** How far, from 0 to 255, the fade out of picture step() has gone. */
	private int fade(int step) {
		if (startTime < 0 || step >= lastIndex) return 0;
		long t = (SystemClock.uptimeMillis() - startTime) % (transitionMillis + pauseMillis);
		return (int) Math.min(255, t * 255 / transitionMillis);
	}
	
	/**
	 * The picture being faded in, or the one at rest.
	 */
	@Override
	public Drawable getCurrent() {
		int step = step();
		return drawables[step < lastIndex && fade(step) > 0 ? step + 1 : step];
	}
	
	@Override
	public void draw(Canvas canvas) {
		int step = step();
		int fade = fade(step);
		drawPicture(canvas, drawables[step], 255 - fade);
		if (step < lastIndex) {
			drawPicture(canvas, drawables[step + 1], fade);
			invalidateSelf();
		}
	}
	
	private void drawPicture(Canvas canvas, Drawable d, int pictureAlpha) {
		if (pictureAlpha == 0) return;
		d.setBounds(bounds);
		d.setAlpha(pictureAlpha * alpha / 255);
		d.draw(canvas);
	}
	
	@Override
	public int getIntrinsicWidth() {
		return bounds.right + bounds.left;
	}
	
	@Override
	public int getIntrinsicHeight() {
		return bounds.bottom + bounds.top;
	}
	
	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		invalidateSelf();
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
		for (Drawable d : drawables) d.setColorFilter(cf);
	}
	
	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
