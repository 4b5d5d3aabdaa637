/*
 * Builds and runs the main menu. Iniciar_menu loads a full-screen background and, in the view's
 * language, pressed and idle bitmaps for each option, then stacks Button objects for play and
 * credits. OnTouch marks the button under a press as pressed; OnUnTouch restores it and returns
 * its id for GView to act on, and OnDraw paints the background and buttons. Iniciar_menu must run
 * before the other calls, since it sets view and fills the button list.
 */
package com.elrovia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.Vector;

public class Menu {
	Componente componente;
	Bitmap bjugar;
	Bitmap bjugari;
	Bitmap bactivo;
	Bitmap bnulo;
	Bitmap bok;
	Bitmap brandom;
	Bitmap brandomi;
	Bitmap bcreditos;
	Bitmap bcreditosi;
	Bitmap batras;
	Bitmap batrasi;
	Bitmap background;
	Context k;
	Sprite sgema1;
	Sprite sgema2;
	
	MediaPlayer mplayer;
	boolean sonido=false;
	
	float  x;
	float  y;
	int width;
	int height;
	int bx;
	int by;
	GView view;
	/**
	 * Holds the id of the pressed button, or nulo (-1) when none is pressed.
	 */
	int boton_activo=-1;
	
	/**
	 * These option ids are what GView compares with OnUnTouch's result; a Button's id is its index
	 * in list.
	 */
	int jugar=0;
	int nulo=-1;
	int random=2;
	int creditos=1;
	int menu_principal=0;
	int retorno=-1;
	
	Vector<Button> buttons = new Vector<Button>();
	Vector<Button> bseleccion = new Vector<Button>();
	
	public Menu(Context context) {
		// Constructor
		this.k=context;
		
		
	}
	
	public void Iniciar_menu(GView view){
		this.view=view;	
		background=Util.LoadResizedBitmap(this.view.screenWidth, this.view.screenHeight, R.drawable.fondo_menu, this.view);
		
		
		// Buttons are twice escalaW wide and two thirds of escalaH high; with escalaW 200 and
		// escalaH 150 that is 400 by 100.
		float bw=this.view.escalaW+this.view.escalaW;
		float bh=this.view.escalaH-this.view.escalaH/3;
		
		
		
		if(view.lang == view.es){
			bjugar=Util.Cargar_bitmap(bw, bh, R.drawable.jugar_activa, view);
			bjugari=Util.Cargar_bitmap(bw, bh, R.drawable.jugar_inactiva, view);
			brandom=Util.Cargar_bitmap(bw, bh, R.drawable.random_activa, view);
			brandomi=Util.Cargar_bitmap(bw, bh, R.drawable.random_inactiva, view);		
			bcreditosi=Util.Cargar_bitmap(bw, bh, R.drawable.creditos_inactiva, view);
			bcreditos=Util.Cargar_bitmap(bw, bh, R.drawable.creditos_activa, view);
		} else {
			bjugar=Util.Cargar_bitmap(bw, bh, R.drawable.jugar_activaen, view);
			bjugari=Util.Cargar_bitmap(bw, bh, R.drawable.jugar_inactivaen, view);
			brandom=Util.Cargar_bitmap(bw, bh, R.drawable.random_activaen, view);
			brandomi=Util.Cargar_bitmap(bw, bh, R.drawable.random_inactivaen, view);	
			bcreditosi=Util.Cargar_bitmap(bw, bh, R.drawable.creditos_inactivaen, view);
			bcreditos=Util.Cargar_bitmap(bw, bh, R.drawable.creditos_activaen, view);
		}
		 
		// The array index becomes the button id, so jugar must be first (0) and creditos second
		// (1).
		Bitmap list[]={bjugar,bcreditos};
		Bitmap listi[]={bjugari,bcreditosi};
		
		width=this.view.width;
		height=this.view.height;
				
		// The first button sits at a fifth of the width and a third of the height, and each next
		// one is lower by twice the play image's height, leaving a one-button gap. With height
		// 1920 and 100-high buttons, the buttons land at 640 and 840.
		bx=width/5;
		by=height/3;
	  
		int i;
				for(i=0;i<list.length;i++) {
					Button b=new Button(list[i],listi[i],i,bx,by);
					by=by+bjugar.getHeight()*2;
					buttons.add(b);
				}
	
	}
	
	public void OnTouch(int x,int y) {
		  int i;
		  
		  for(i=0;i<buttons.size();i++){
			   Button b=buttons.elementAt(i);
			   
			   // The comparisons are strict, so a touch exactly on an edge misses.
			   if(x>b.bx && x<b.bx+b.bw){
				   if(y>b.by && y<b.by+b.bh){
					
					   // Sound id 1 is the one loaded by GView's intro state.
					   view.soundManager.playSound(1);
					   b.bactual=b.bactivo;
					   boton_activo=b.id;
				   }
			   }
			  }
	}
	
	public int OnUnTouch() {
		  int i;
		  for(i=0;i<buttons.size();i++){
			   Button b=buttons.elementAt(i);
			   
		
				   // The first button whose id matches is restored and boton_activo is cleared, so
				   // a second release without a new press returns nulo.
				   if(boton_activo==b.id){
					   b.bactual=b.binactivo;
					   boton_activo=nulo;
				     return b.id;
				   }
				  }
		// nulo matches no button id, so GView takes no action.
		return nulo;
	}
	
	public void OnMove(float x,float y) {

	}
	
	public void OnDraw(Canvas canvas,Paint paint) {
		canvas.drawBitmap(background, 0, 0, paint);
       
		
		int i;
			for(i=0;i<buttons.size();i++){
			   Button b=buttons.elementAt(i);
			   b.Paint(canvas, paint);
		  }
	    }
	
	public void  Limpiar() {
	}
	
	public int GestionMenu(){
		return 0;
	}
	
	/*Clases internas*/
   public class Button {
		/**
		 * This is the bitmap that Paint draws, swapped between binactivo and bactivo by touch.
		 */
		Bitmap bactual;
		Bitmap bactivo;
		Bitmap binactivo;
		Bitmap bbloqueado;
		int  id;
		int bx;
		int by;
		int bw;
		int bh;
		boolean activado;
		
		/**
		 * bactivo is the pressed image and binactivo the idle one. The hit box is taken from bactivo,
		 * so both should be the same size.
		 */
		public Button(Bitmap bactivo,Bitmap binactivo,int id,int x,int y) {
			  this.bactivo=bactivo;
			  this.binactivo=binactivo;
			  this.id=id;
			  bx=x;
			  by=y;
			  bw=bactivo.getWidth();
			  bh=bactivo.getHeight();
			  activado=false;
			  bactual=binactivo;
			  
			  if(id==jugar){
			  }
		}
		
		public void Paint(Canvas canvas,Paint paint) {
		  canvas.drawBitmap(bactual, bx, by, paint);
	    }
	}

}
