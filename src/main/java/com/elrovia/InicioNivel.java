/*
 * Holds a level intro card. Iniciar stores three lines of text, the card size and a background,
 * and OnDraw paints the background with the lines in bold red. Animar steps r down and g up by
 * incremento, reversing direction at the ends.
 */
package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class InicioNivel {
	
	String texto;
	String texto2;
	String texto3;
	float w;
	float h;
	Bitmap background;
	Color c;
	int r;
	int g;
	int b;
	int alpha;
	float tx;
	float ty;
	int size;
	
	int incremento ;
	
	public void Iniciar(String texto,String texto2,String texto3,float width,float height,Bitmap bitmap){
	 this.texto=texto;	
	 this.texto2=texto2;	
	 this.texto3=texto3;	
	 this.w=width;
	 this.h=height;
	 this.background=bitmap;
	 
	 r=255;
	 g=255;
	 b=255;
	 alpha=0;
	 incremento=4;
	 
	 // Text anchors at a tenth of the width and height, sized at width/15; a 720-wide card gives x
	 // 72 and size 48.
	 tx=width/10;
	 ty=height/10;
	 size=(int) width/15;
	}
	
	public void OnDraw(Canvas canvas,Paint paint ) {
			
		  
			paint.setFakeBoldText(true);
			paint.setColor(Color.rgb(255, 0, 0));
			
			canvas.drawBitmap(background, 0, 0, paint);
			
			paint.setTextSize(size);
			
			canvas.drawText(texto,tx, ty, paint);
			canvas.drawText(texto2,tx, ty+ty/2, paint);
			canvas.drawText(texto3,tx+tx/4,h - h/10,paint);
			
			}
	
	public int Animar() {
	       r=r-incremento;
	       g=g+incremento;
	       
	       // g starts at 255, so the first call makes it 259, flips the step to -4 and raises
	       // alpha. g then falls by 4 per call until it reaches -1 after 65 more calls and flips
	       // back.
	       if(incremento>0 && g>250){
	        incremento=-incremento;
	        alpha++;
	       }
	       
	       if(incremento<0 && g<1){
		        incremento=-incremento; 
		        alpha--;
		       }
	       
	       return 0;
	}

}
