/*
 * A round game piece drawn from a bitmap. Animar draws either the bitmap or a white circle,
 * toggling every six calls, and returns 1 after four toggles. Explotar first scatters 1 to 20
 * Estrella objects around the piece, then draws them on later calls and returns 1 once enough have
 * been drawn. The two animations share count and tick.
 */
package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public class Pieza {
	float x;
	float y;
	float radio;
	int id;
	int tipo;
	int forma;
	Bitmap b;
	
	int encendido=1;
	int apagado=0;
	int max_count=3;
	int count;
	int tick;
	int estado=apagado;
	boolean explosion_iniciada=false;
	
	Vector<Estrella> estrellas;
	
	public Pieza(int id,int tipo,int forma,Bitmap bitmap,float x,float y,float radio_circulo) {
		this.radio=radio_circulo;
		this.id=id;
		this.tipo=tipo;
		this.forma=forma;
	    // radio acts as the diameter, since the circle in Animar spans x to x+radio, so
	    // subtracting radio/2 centres that span on the given point. The point (100,100) with radio
	    // 40 is stored as 80,80.
	    this.x= x- radio/2;
		this.y=y- radio/2;
		this.b=bitmap;
		count=0;
		tick=0;
	}
	
	public void OnDraw(Canvas canvas,Paint paint) {
		canvas.drawBitmap(b, x, y, paint);
		
	 }
	
	public int Animar(Canvas canvas,Paint paint) {
  
		
		if(estado==apagado)
		 canvas.drawBitmap(b, x, y, paint);
		else {
		   paint.setStyle(Paint.Style.FILL);
		   paint.setColor(Color.rgb(255,255,255));
		   canvas.drawOval(x, y, x+radio, y+radio, paint);
		}
		
		// The state flips on calls 6, 12, 18 and 24. On call 24 tick reaches 4, so tick resets and
		// 1 is returned with the state back to apagado.
		count++;
		if(count>5) {
		  count=0;
		  tick++;
		  if(estado==apagado)
		  estado=encendido;
		  else 
		  estado=apagado;
		  
		}
	
		if(tick>3){
			tick=0;
			  return 1;
		}
			  
	
		return 0;
	}
	
	public int Explotar(Canvas canvas,Paint paint) {
		
		   // The first call only sets up and returns 0. max ranges from 1 to 20, and nextInt needs
		   // a positive bound, so radio must be at least 1.
		   if(!explosion_iniciada){
			   estrellas=new Vector<Estrella>();
			   Random random=new Random();
			   int i;
			   int max=random.nextInt(20)+1;
			   
			   for(i=0;i<max;i++){
				  int px=random.nextInt((int) radio);
				  int py=random.nextInt((int) radio);
				  // Each star lands at an offset in [0, radio) from x-radio/2, y-radio/2.
				  estrellas.add(new Estrella(x-radio/2+px,y-radio/2+py));
				  count=0;
				  tick=0;
				   
			   }		   
			   explosion_iniciada=true;
		   } else {
			   int i;
			   for(i=0;i<estrellas.size();i++){
				   Estrella es=estrellas.elementAt(i);
				   es.OnDraw(canvas, paint);
				   // count grows once per star drawn, not once per call, so more stars end the
				   // explosion sooner. With 6 stars tick rises once per call and 1 comes back on
				   // the 6th call; with 1 star it takes 36 calls. The return can cut a call short,
				   // leaving the remaining stars undrawn in that frame.
				   count++;
					if(count>5) {
					  tick++;
					  count=0;	
					  if(tick>5){
							return 1;	
					  }
					}
			   }
		   }
		   
		return 0;  
	}  
}
