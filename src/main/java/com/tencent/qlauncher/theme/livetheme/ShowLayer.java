/*
 * A full-screen view that draws falling snow. Drawing is delegated to a SnowRenderer, and the view
 * invalidates itself every frame until stopped is set.
 */
package com.tencent.qlauncher.theme.livetheme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.qlauncher.R;
import com.tencent.qube.display.DisplayHelper;

public class ShowLayer extends View {
	boolean stopped = false;

	public ShowLayer(Context context) {
		super(context);
		
		// Clears the will-not-draw flag so the framework calls draw for the snow.
		setWillNotDraw(false);
		setupSnow();
	}
	
	public final void start() {
		this.snowRenderer.setOnStopListener(new StopListener(this));
		this.snowRenderer.stop();
	}

	private SnowRenderer snowRenderer;
	
	private void setupSnow() {
		DisplayHelper screenSize = DisplayHelper.getInstance();
		this.snowRenderer = new SnowRenderer();
		// The snow area is twice the screen width and one screen high.
		this.snowRenderer.setSize(screenSize.getScreenWidth() * 2, screenSize.getScreenHeight());
		Drawable OriginalBitmap = super.getResources().getDrawable(R.drawable.launcher_theme_livetheme_snow);
		Bitmap b = ((BitmapDrawable) OriginalBitmap).getBitmap();
		// The renderer draws the launcher_theme_livetheme_snow bitmap, which this cast requires to
		// be a BitmapDrawable.
		this.snowRenderer.setBitmap(b);
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if(stopped == false) {
			if (this.snowRenderer != null) {
				// getDrawingTime supplies the time base for the snow animation.
				this.snowRenderer.drawSnow(canvas, this.getDrawingTime());
			}	
			// Invalidating from inside draw schedules the next frame, which keeps the animation
			// running while stopped is false.
			invalidate();
		}
	}
}
