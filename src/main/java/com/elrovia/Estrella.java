/*
 * Draws a small yellow plus-shaped star centred on its point, using 2-pixel strokes.
 */
package com.elrovia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

//Pequeña estrella que se pinta en su punto
public class Estrella {
	float x;
	float y;
	/**
	 * Half the length of each arm, so the star spans 8 pixels across.
	 */
	float radio = 4;

	public Estrella(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void OnDraw(Canvas canvas, Paint paint) {
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(2);
		canvas.drawLine(x - radio, y, x + radio, y, paint);
		canvas.drawLine(x, y - radio, x, y + radio, paint);
	}
}
