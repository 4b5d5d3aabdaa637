package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Sprite {
	
	int no_frames, frame=0, bucle, repeticiones = 0, max_repeticiones = 1, 
			pausa = 10, intervalo = 0, w, h; 	
	float x, y, velx, vely, x_inicial, y_inicial;
	Bitmap[] bitmaps;
	int tiempo_vida;
	
	Util util = new Util();
	
	/**
	 * no_columnas splits the width and no_filas the height. Frames are stored row by row, left to
	 * right. A 400x200 sheet with no_columnas=4 and no_filas=2 gives 100x100 frames, and frame 5 is
	 * row 1, column 1. Integer division drops leftover edge pixels.
	 */
	void Iniciar_sprite(Bitmap bmp, float x, float y, int no_columnas, int no_filas, int bucle, int repeticiones, int pausa){
		this.max_repeticiones = repeticiones;
		this.pausa = pausa;
		this.bucle = bucle;
		this.x = x;
		this.y = y;
		this.x_inicial = this.x;
		this.y_inicial = this.y;
		
	    int width = bmp.getWidth();
	    int height = bmp.getHeight();
	    w = width / no_columnas;
	    h = height / no_filas;
	    no_frames = no_columnas * no_filas;
	    bitmaps = new Bitmap[no_frames];
	    
	    int con=0,posX = 0,posY = 0;
	    
	    for(int fils = 0; fils < no_filas; fils++){
	    	posX = 0;
	        for(int columnas = 0; columnas < no_columnas ; columnas++){
	            bitmaps[con] = Bitmap.createBitmap(bmp, posX, posY, w, h);
	            posX += w;
	            con++;
	        }
	        posY += h;
	    }
	}//inicializar
	
	/**
	 * Draws at the given position, not at this.x/this.y.
	 */
	void Paint(Canvas canvas, Paint paint, float x , float y){						
		canvas.drawBitmap(bitmaps[this.frame], x, y, paint);
	}//pintar
	
	int Animar(){ //gestion de la animacion
    	// The frame advances only every pausa+1 calls. With pausa=10 that is every 11th call.
    	intervalo++; if (this.intervalo > pausa){
        	
	        this.frame = this.frame + 1;//moves to the next frame
	        this.intervalo = 0;
		}
		//si saltan todos los frames
		if (this.frame >= this.no_frames){
		   	this.repeticiones++;
		   	this.frame = 0;
		   	// Returns 0 only after max_repeticiones+1 full passes. With the default of 1 that is
		   	// the end of the second pass.
		   	if (this.repeticiones > this.max_repeticiones){
		   		return 0;
		   	}	
	    }
		return 1;
    }//animar
    
	Bitmap [][] SplitBitmap(Bitmap bmp, int no_columnas, int no_filas, float w, float h){
	    // Indexed [column][row]: the outer loop moves along x. Every piece is scaled to w x h.
	    Bitmap [][] bitmaps=new Bitmap [no_columnas] [no_filas];
	    
	    
	    int width = bmp.getWidth();
	    int height = bmp.getHeight();
	    
	    int frameWidth = width / no_columnas;
	    int frameHeight = height / no_filas;
	    
	    int posX = 0,posY = 0;
	    for(int columnas = 0; columnas < no_columnas; columnas++){
	    	posY = 0;
	        for(int fils = 0; fils < no_filas ; fils++){
	            Bitmap bmp0 = Bitmap.createBitmap(bmp, posX, posY, frameWidth, frameHeight);
	            //metodo en class 'util' para redimensionar el trozo
	            bitmaps [columnas] [fils]=util.ResizeBitmap(w, h, bmp0);
	            posY += frameHeight;
	        }
	        posX += frameWidth;
	    }
	    
	    return bitmaps;
	    
	}//SplitBitmap
	
}//class
