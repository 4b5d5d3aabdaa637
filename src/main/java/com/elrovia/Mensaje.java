/*
 * A text message that starts at a tenth of the width and half the height. Each Animar call moves
 * it by a speed that keeps changing, and Animar reports 1 once the text is above the top.
 */
package com.elrovia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Mensaje {
	
    String texto;
	float x;
	float y;
	int r;
	int g;
	int b;
	float w;
	float h;
	double incremento;
	float vely;
	int direccion_color;
	float limite_y;
	public Mensaje(String mensaje,int w,int h){
	  this.texto=mensaje;
	  this.w=w;
	  this.h=h;
	  x=w/10;
	  y=h/2;
	  limite_y=y+h/8;
	  r=255;
	  g=0;
	  b=125;
	  direccion_color=-5;
  	  incremento=-6;
	}
	
	public void OnDraw(Canvas canvas,Paint paint) {
			paint.setColor(Color.rgb(r, g, b));
			paint.setStyle(Paint.Style.FILL);
			 
			paint.setTextSize(w/8);
			canvas.drawText(texto, x, y, paint);
		
	}
	
	public int Animar() {
		
	   // incremento starts at -6, so y first grows by 6 (the text moves down), then by less on
	   // each call. After about 30 calls the text rises, and Animar returns 1 once y < -50.
	   y=(float) (y-incremento);
	   incremento=incremento+0.2;
		
		if(y<-50){
			return 1;
		
		}
		else 
		 return 0;
	}

}
