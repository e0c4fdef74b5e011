/*
 * Touch handling for a floating button held in a WindowManager window owned by ShowView. A drag
 * moves the window by the finger's offset from where the touch began. On release the button snaps
 * to the nearer side edge, half off screen, with an image matching that side, and is pulled to a
 * fixed offset when released near the top or bottom. A release within 10 pixels of the press
 * counts as a tap and opens ShowView's dialog once.
 */
package com.EVTALIA.iclick;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

class FloatTouchListener implements View.OnTouchListener {
	int startParamX;
	int startParamY;
	int startRawX;
	int startRawY;
	final ShowView showView;

	FloatTouchListener(ShowView showView) {
		super();
		this.showView = showView;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Press positions are stored twice: startRaw drives the drag offset here, while
			// showView.downX and downY are read on release for tap detection.
			this.startRawX = ((int)event.getRawX());
			this.startRawY = ((int)event.getRawY());
			this.showView.downY = ((int)event.getRawY());
			this.showView.downX = ((int)event.getRawX());
			this.startParamX = this.showView.params.x;
			this.startParamY = this.showView.params.y;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			try (InputStream in = this.showView.context.getResources().getAssets().open("move.png")) {
				this.showView.btn_floatView.setImageBitmap(BitmapFactory.decodeStream(in));
			}
			catch(IOException e) {
				e.printStackTrace();
			}

			// The new position is the layout position at press time plus the finger's travel; a
			// start x of 100 with the finger moving from 300 to 350 gives 150.
			this.showView.params.x = (((int)event.getRawX()) - this.startRawX) + this.startParamX;
			this.showView.params.y = (((int)event.getRawY()) - this.startRawY) + this.startParamY;
			this.showView.wm.updateViewLayout(this.showView.btn_floatView, this.showView.params);
			this.showView.isAdded = true;
			break;
		}
		case MotionEvent.ACTION_UP: {
			int upY = ((int)event.getRawY());
			int upX = ((int)event.getRawX());
			// snap the button to the nearer side of the screen
			if(this.showView.params.x > (this.showView.screenWidth - this.showView.iconSize) / 2) {
				try {
					this.showView.btn_floatView.setImageBitmap(BitmapFactory.decodeStream(this.showView.context.getResources().getAssets().open("right.png")));
				}
				catch(IOException e) {
					e.printStackTrace();
				}

				this.showView.params.x = this.showView.screenWidth - (this.showView.iconSize / 2);
			}
			else {
				try {
					this.showView.btn_floatView.setImageBitmap(BitmapFactory.decodeStream(this.showView.context.getResources().getAssets().open("left.png")));
				}
				catch(IOException e) {
					e.printStackTrace();
				}

				// Minus half the icon size puts half the button off the left edge, mirroring the
				// right-side case.
				this.showView.params.x = -(this.showView.iconSize / 2);
			}

			float rawY = event.getRawY();
			// Integer division sets the bands: for a height of 1920, a release above 192 sets y to
			// -4 icon sizes and one below 1728 sets it to +4; between them y stays where it was
			// dragged.
			if(rawY < this.showView.screenHeight / 10) {
				this.showView.params.y = -4 * this.showView.iconSize;
			}
			else if(event.getRawY() > (this.showView.screenHeight / 10) * 9) {
				this.showView.params.y = 4 * this.showView.iconSize;
			}

			int deltaY = upY - this.showView.downY;
			int deltaX = upX - this.showView.downX;
			if(deltaY < 0) {
				deltaY = -deltaY;
			}
			if(deltaX < 0) {
				deltaX = -deltaX;
			}

			// a short move counts as a tap and opens the dialog
			if((deltaY < 10) && (deltaX < 10) && (!this.showView.dialogShown)) {
				this.showView.initDialog(this.showView.context);
				this.showView.dialogShown = true;
			}

			this.showView.wm.updateViewLayout(this.showView.btn_floatView, this.showView.params);
			break;
		}
		default:
			break;
		}

		// Returning true consumes every event, so the button gets no click handling of its own.
		return true;
	}
}
