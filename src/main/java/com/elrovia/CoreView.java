/*
 * Runs the game's level cycle: it holds the level table, builds a Level from the current row, and
 * moves between the start screen, play, the end-of-level animation and an interstitial ad. The
 * host must call Iniciar before OnDraw or OnTouch, since those use the player, inicio_nivel and
 * interstitial it creates. OnDraw runs each frame and tests the states in a fixed order, so a
 * change made in one block can be drawn by a later block in the same call. OnTouch starts the
 * prepared level from the start or ad screens and forwards presses to Level during play. OnDraw,
 * OnTouch and IniciarNivel stop, reset and release mediaplayer before creating the next one.
 */
package com.elrovia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;
import java.util.Vector;

public class CoreView 
{
	/**
	 * k is the context from the constructor and is the one passed to MediaPlayer.create and Level;
	 * context is copied from the view in Iniciar.
	 */
	Context k;
	Context context;
	GView view;
	Util util;
	/**
	 * Titles switch to English only when lang equals en, and rule texts switch to Spanish only
	 * when it equals es.
	 */
	int lang;

	////////LANGUAGES///////////////
	int es = 0;
	int en = 1;

	/////estados del juego////
	int estado;   //indica el estado del juego...
	Level level;  //Nivel en cuestión del juego
	boolean haysonido = true;	//indica si el sonido está activado
	boolean musica_iniciada = false;	//indica si la música está iniciada
	int nivel = 0;	//indica en que nivel nos encontramos
	/**
	 * These codes are compared with estado in OnDraw and OnTouch; mostrar_datos has the same value
	 * 5 as anuncio, so either name matches the ad screen.
	 */
	int jugando = 1;//indica que estamos jugando
	int iniciando_nivel = 2;
	int finalizando_nivel = 3;
	int gameover = 4;
	int anuncio = 5;
	int finanuncio = 6;
	int mostrar_datos = 5;
	/**
	 * At 0 or above each new level comes from row nivel of niveles; -1, set by Reset, makes every
	 * later level random through IniciarRandom.
	 */
	int dificultad;
	
	//indica la música pro defecto
	int no_melodia = 0;
	int fadein = 0;
	int fadeout = 1;
	int alpha = 0;
	int direccion_color = -1;
	
	int r;
	int g;
	int b;
	boolean ascendiendo;
	
	boolean canshow;

	int fade = 0;
	
	InicioNivel inicio_nivel;
	MediaPlayer mediaplayer;
	Bitmap bstart;
    
	
	/**
	 * Column 9 of a row picks the first tune of a level; when a tune stops, OnDraw steps to the
	 * next index and wraps back to 4, so after the last entry it cycles through entries 4 to 7.
	 */
	int[]melodias = { R.raw.warm_interlude, R.raw.orientaldrift,
					  R.raw.levelup1, R.raw.orientaldrift,
					  R.raw.bensoundsweet, R.raw.bensoundsummer,
					  R.raw.bensoundpsychedelic, R.raw.singleplayer};

	
	
	
	//NIVELES DEL JUEGO
	int no_niveles = 14;
	/**
	 * Columns 0 to 5, 7 and 10 are passed to Level in that order; column 8 indexes fondos, column
	 * 9 indexes melodias, and DefinirTexto reads columns 3, 4 and 7. Column 6 is not read in this
	 * class.
	 */
	int[][] niveles = {////,////,///
		 		/////////////matchx,gemx,gemy,rule1,rule2,max   ////differentlevels, matchn, background, melodia, matchnivel
				////  0       1     2  3  4  5         ////    6                ,7               ,8    ,9      ,10                 ,
					{	400,    6   ,6, 6,0 , 190,      0,            3                       ,0            , 5,       200        }, //INICIO DEL JUEGO
					{	500,    7   ,7, 6,0 , 180,      0,            3                       ,1            , 4,       220        },
					{	350,    5   ,5, 6,0 , 340,      0,            3                       ,2            , 3,       200        },
				   	{	300,    7   ,7, 6,0 , 180,      3,            4                       ,3            , 7,       320        },
					{	400,    6   ,6, 0,6 , 190,      1,            3                       ,4            , 6,       200        },
				 	{	500,    7   ,7, 0,6 , 180,      1,            3                       ,5            , 4,       220        },
				 	{	350,    5   ,5, 0,6 , 340,      1,            3                       ,2            , 3,       200        },
				 	{	300,    7   ,7, 0,6 , 180,      4,            4                       ,3            , 5,       320        },
				 	{	400,    6   ,6, 6,0 , 190,      0,            3                       ,0            , 5,       180        },
		 			{	500,    7   ,7, 6,0 , 180,      0,            3                       ,1            , 4,       190        },
		 			{	350,    5   ,5, 6,0 , 340,      0,            3                       ,4            , 3,       170        },
		 			{	300,    7   ,7, 6,0 , 180,      3,            4                       ,5            , 7,       290        },
					{	400,    6   ,6, 0,6 , 190,      1,            3                       ,0            , 6,       180        }, 
					{	500,    7   ,7, 0,6 , 180,      1,            3                       ,1            , 4,       190        },
					{	350,    5   ,5, 0,6 , 340,      1,            3                       ,2            , 3,       170        },
			  	    {	300,    7   ,7, 0,6 , 180,      4,            4                       ,3            , 5,       290        }
			  	   };

     int no_fondos = 12;
     /**
      * Column 8 values run from 0 to 5 over these six entries, and IniciarRandom draws its index
      * from fondos.length.
      */
     int [] fondos = { R.drawable.ciudad02, R.drawable.ciudad01,
    		 R.drawable.japon03, R.drawable.nocturno01,
    		 R.drawable.noche2, R.drawable.mountain2
    		 };
     	 
	
	
	//Constructor: stores the Android context
	public CoreView(Context k)
	{
	   this.k = k;
	}
	
   public void Iniciar(GView vista)
   {
	   canshow = false;
	   
	   // loadAd returns before the ad is ready, so canshow is set here only if an ad is already
	   // loaded; the finalizando_nivel branch of OnDraw checks again each frame.
	   interstitial = new InterstitialAd(vista.k);
	   interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
	   interstitial.loadAd(new AdRequest.Builder().build());
	   if(interstitial.isLoaded() == true)
		   canshow = true;
	   
	   
	   
	    context = vista.k;
		util = new Util();
		
	   // With dificultad fixed at 0 the table branch always runs here, and it is the one that
	   // creates inicio_nivel, which IniciarRandom writes to and needs to exist.
	   dificultad = 0;
	   
		view = vista;
		lang = view.lang;
		
	    estado = iniciando_nivel;
	   
	    if(dificultad >= 0)
	    {
           String texto = DefinirTexto(nivel, -1, -1, -1);
           
           int idfondo = this.niveles[nivel][8];
           int curfondo = this.fondos[idfondo];
           
	       //Iniciamos el nivel y la música
	        mediaplayer = MediaPlayer.create(k, R.raw.light);
	    	              
	        level = new Level(dificultad,
	    			  niveles[nivel][0],
	    	          niveles[nivel][1],
	    	          niveles[nivel][2],
	    	          niveles[nivel][3],
	    	          niveles[nivel][4],
	    	          niveles[nivel][5],
	    	          niveles[nivel][7],
	    	          niveles[nivel][10],
	    	          curfondo,
	    	          texto,
	    	          view.width,view.height,
	    	          view, k);
	    	 //Inicia el nivel
	    	 String lvl = String.valueOf(nivel+1);
	    	 String titulo3 = "Pulsa para iniciar el nivel " + lvl;
	    	 if(lang == en)
	    		 titulo3 = "Tap to start level " + lvl;
	    	
	    	 inicio_nivel = new InicioNivel();
	    	 inicio_nivel.Iniciar(texto, "Horizontal, vertical, diagonal", titulo3, view.width,view.height,level.fondo);
	    }
	    else
	    {
	    	//Init random level
	    	level = IniciarRandom();
	    }
	    
	    r=255;
    	g=0;
    	b=0;
    	direccion_color=-1;

   }

   public int OnDraw(Canvas canvas, Paint paint)
   {
	  // finalizando_nivel is tested before jugando, so a level that ends during play is drawn with
	  // OnDrawFinal only from the next frame on.
	  if(estado == finalizando_nivel)
	  {
		   int finalizado = level.OnDrawFinal(canvas, paint);
		   
		   if(interstitial.isLoaded() == true)
			   canshow = true;
		   
		   // When the final animation ends, nivel moves to the next row, ShowAd may show the ad or
		   // fall back to iniciando_nivel, and the next Level and start screen are prepared; since
		   // estado is then anuncio or iniciando_nivel, the later checks draw inicio_nivel in this
		   // same call.
		   if(finalizado == 1)
		   {
			   estado = anuncio;
			   // nivel is raised before the new row is read, and after the last row it goes back to
			   // the first one, so ShowAd sees nivel 0 only when the table starts over.
			   nivel = (nivel + 1) % niveles.length;
			   
			   //SHOW AD
			   
			   if(canshow == true)
			   {
				   ShowAd();
				   canshow = false;
			   }
			   
			   
			   if(dificultad >= 0)
			   {    
				   //Establece el texto del inicio del nivel
		           String texto = DefinirTexto(nivel, -1, -1, -1);
		           
		           inicio_nivel.texto = texto;
		           
		           int idfondo = this.niveles[nivel][8];
		           int curfondo = this.fondos[idfondo];
		           
		           //Updates the background
		           inicio_nivel.background = Util.LoadResizedBitmap(view.width,view.height, curfondo,view);
		           
		           //Iniciamos el nivel
		        	level = new Level(dificultad,
		    			  niveles[nivel][0],
		    	          niveles[nivel][1],
		    	          niveles[nivel][2],
		    	          niveles[nivel][3],
		    	          niveles[nivel][4],
		    	          niveles[nivel][5],
		    	          niveles[nivel][7],
		    	          niveles[nivel][10],
		    	          curfondo,
		    	          texto,
		    	          view.width, view.height,
		    	          view, k);
		           	
			    	String lvl = String.valueOf(nivel+1);
			    	 
			    	String titulo3 = "Pulsa para iniciar el nivel " + lvl;
			    	if(lang == en)
			    		 titulo3 = "Tap to start level " + lvl;
			    	
			    	 
			    	inicio_nivel.texto2 = "Horizontal, vertical, diagonal";
			    	inicio_nivel.texto3 = titulo3;
		           }
		           else
		           {
		        	   level = IniciarRandom();
		           }
		           
		           // melodias[0] loops while the start or ad screen waits; IniciarNivel replaces
		           // it when the level starts.
		           mediaplayer.stop();
		    	   mediaplayer.reset();
		    	   mediaplayer.release();
		    	   mediaplayer = MediaPlayer.create(k, melodias[0]);
		           mediaplayer.setLooping(true);
		           mediaplayer.start();
		       }
	   }
	   
	   
	   if(estado == jugando)
	   {   
	       int finalizado = level.OnDraw(canvas, paint);
		   
		   // Only the state and music change here; Gestion_tiempo below still runs in this frame.
		   if(finalizado == 1)
		   {
			   estado = finalizando_nivel;
			   
			   mediaplayer.stop();
	    	   mediaplayer.reset();
	    	   mediaplayer.release();
	    	   
			   mediaplayer = MediaPlayer.create(k, R.raw.levelup2);
			   mediaplayer.setLooping(false);
		       mediaplayer.start();
		   }
		   
		  // A return of 7 ends the game, the same way as a 7 from a touch. ResetGame saves
		  // level 0 and sets nivel to it. estado and level stay as they are, and 7 goes back to the
		  // caller.
		  finalizado =  level.Gestion_tiempo();
		  
		 if(finalizado == 7)
		 {
			 mediaplayer.stop();
	    	 mediaplayer.reset();
	    	 mediaplayer.release();
	    	 
	    	 mediaplayer = MediaPlayer.create(k, R.raw.gameover);
			 mediaplayer.setLooping(true);
		     mediaplayer.start();
			       
		   ResetGame();	  
		   return finalizado;
		  } 
		   
		
		   
	   }
	   
	   if(estado == iniciando_nivel)
	   {
		   inicio_nivel.OnDraw(canvas,paint);
	   }
	   
	   if(estado == anuncio)
	   {
		   inicio_nivel.OnDraw(canvas,paint);
	   }
	   
	   // This runs in every state. A tune that IniciarNivel started without looping ends here and
	   // is followed by the next index, played looping. Example: row 0 starts melodias[5]; when it
	   // finishes, no_melodia becomes 6 and that tune loops. From 7 the next value 8 is out of
	   // range and becomes 4.
	   if(mediaplayer.isPlaying() == false)
	   {
		   no_melodia++;
		   
		   if(no_melodia >= melodias.length)
			   no_melodia = 4;
			 
		   mediaplayer.stop();
    	   mediaplayer.reset();
    	   mediaplayer.release();
    	   
		   mediaplayer = MediaPlayer.create(k,  melodias[no_melodia]);
           mediaplayer.setLooping(true);
           mediaplayer.start();
	   }
	   
	  	    	   
	   return 0;
   }

   public int OnTouch(float x, float y)
   {
	   int ret_ontouch = 0;
	   
       // During play, touches go to level.mousePressed and its result is returned; 7 plays the
       // game-over tune and ResetGame sets nivel to 0 but leaves estado at jugando.
       if(estado == jugando)
       {
    	   ret_ontouch = level.mousePressed(x, y);
           
    	   if(ret_ontouch == 7)
    	   {
    		   mediaplayer.stop();
   	    	   mediaplayer.reset();
   	    	   mediaplayer.release();
   	    	
   	    	   mediaplayer = MediaPlayer.create(k, R.raw.gameover);
			   mediaplayer.setLooping(true);
		       mediaplayer.start();
    		   
    		   ResetGame();
    	   }
    	   
    	   return ret_ontouch;
        }
       
       // iniciando_nivel is tested before anuncio and estado becomes jugando, so one touch starts
       // the level only once. IniciarNivel builds a fresh Level from row nivel, which replaces the
       // one prepared when the previous level ended.
       if(estado == iniciando_nivel)
       {
  	       IniciarNivel();	  
  	       
  	       estado = jugando;
       }
       
       if(estado == anuncio)
       {
    	   // A new ad request starts here so that an ad may be ready at the next level end.
    	   interstitial.loadAd(new AdRequest.Builder().build());
    	   if(interstitial.isLoaded() == true)
			   canshow = true;
       
  	       IniciarNivel();	  
  	       
  	       estado = jugando;
       }
       
       return 0;
   }
   
   public void OnMove(float x, float y)
   {
   }

	public void ShowAd()
	{
		// This is called after nivel has advanced, so nivel is 0 only when the table has wrapped,
		// and no ad shows then. If the ad is shown, estado stays anuncio; otherwise it becomes
		// iniciando_nivel. In both states the next touch starts the level.
		if(interstitial.isLoaded() == true && nivel > 0)
	  	{
	  		interstitial.show();
	  	}		
	
	
		if(interstitial.isLoaded() == false || nivel == 0)
	  	{
	  		estado = iniciando_nivel;
	  	}
	}
	
	public InterstitialAd interstitial;
	
	public void Colisiones()
	{
		
	}

	public void Move()
	{
     
	}
	
	/**
	 * Builds a Level from random values and updates inicio_nivel to match it, so inicio_nivel must
	 * already exist.
	 */
	public Level IniciarRandom()
	{
		int randomGem = -1, randomLevelX = -1, randomLevelY = -1;
		int nivel_matching = -1;
		int max = -1, d1 = -1, d2 = -1;
		int rule1 = -1;
		int rule2 = -1;
		int background = -1;
		
        Random rn = new Random();
        randomGem = rn.nextInt(5)+1;
        randomLevelX = rn.nextInt(25)+10;
     
        // randomLevelY is 5 to 10 and randomGem 1 to 5, so max is 10 to 50 when Y is 5 and 30 to
        // 150 otherwise; for example, gem 3 with Y 8 gives 90.
        randomLevelY = (rn.nextInt(6)+5);
        
        if(randomLevelY <= 5)
        {
           max =randomGem*10;
        }
        else
        {
          max =randomGem*30;
        }
      
        
        // nextInt(1) always returns 0, so rule1 becomes 6 and rule2 stays 0, which gives a colour
        // rule.
        rule1 = rn.nextInt(1);
        rule2 = rn.nextInt(1);
        
        
        if(rule1 == 0 && rule2 == 0)
        {
          rule1 = 6;
        }
        
        if(rule1 == 1)
        {
        	rule1 = 6;
        }
        
        if(rule2 == 1)
          rule2 = 9;
        
        // Values 0 to 5 (six of ten) give matches of three with d1 = d2 = Y - 1, which is 4 to 9;
        // values 6 to 9 give matches of four with Y + 1, which is 6 to 11.
        int singlematch = rn.nextInt(10);
        if(singlematch  <= 5)
        {
          nivel_matching = 3;
          d1 = randomLevelY - 1;
          d2 = d1;
        }
        else
        {
          nivel_matching = 4;
          d1 = randomLevelY + 1;
          d2 = d1;
        }
        
        //Assign the background and generate the level
        background = rn.nextInt(this.fondos.length);
        int curfondo = this.fondos[background];
        
        String texto = DefinirTexto(-1, rule1, rule2, nivel_matching);
        
        // midificultad runs from 200 to 399 and fills the slot that column 10 fills for table
        // levels.
        int midificultad = (rn.nextInt(200))+200;
        
        //Inicia el nivel
        String lvl = String.valueOf(nivel+1);
        
        String titulo3 = "Pulsa para iniciar el nivel " + lvl;
   	    if(lang == en)
   		    titulo3 = "Tap to start level " + lvl;
   	   
   	    inicio_nivel.texto2 = "Horizontal, vertical, diagonal";
    	inicio_nivel.texto3 = titulo3;
 
        inicio_nivel.texto = texto;
        inicio_nivel.background = Util.LoadResizedBitmap(view.width,view.height, curfondo,view);
       	
        // The arguments keep the table order: max takes column 0's slot, d1 and d2 take columns 1
        // and 2, and randomLevelX takes column 5's slot.
        Level level = new Level(dificultad,
	    			  max,
	    	          d1,
	    	          d2,
	    	          rule1,
	    	          rule2,
	    	          randomLevelX,
	    	          nivel_matching,
	    	          midificultad,
	    	          curfondo,
	    	          texto,
	    	          view.width, view.height,
	    	          view, k);
        
        // This runs after the Level is built because it takes level.fondo.
        inicio_nivel.Iniciar(texto, "Horizontal, vertical, diagonal", titulo3, view.width,view.height,level.fondo);
        
        
        return level;
	}
	
	/**
	 * A nivel of -1 or less uses the rule1, rule2 and matchn arguments; otherwise they are read
	 * from row nivel. Example: row 4 has rule1 0, rule2 6 and matchn 3, which gives MATCH THREE BY
	 * SHAPE, or ALINEA TRES POR FORMA when lang is es.
	 */
	public String DefinirTexto(int nivel, int rule1, int rule2, int matchn)
	{
		   String texto = "";
		  
		 
		   if(nivel > -1)
	       {
	         rule1 = niveles[nivel][3];
	         rule2 = niveles[nivel][4];
	         matchn = niveles[nivel][7];
	       }
		   
		   String[] rules = { "MATCH THREE BY COLOR",
	        				  "MATCH THREE BY SHAPE",
	                          "MATCH THREE BY COLOR OR SHAPE",
	                          "MATCH FOUR BY COLOR",
	                          "MATCH FOUR BY SHAPE",
	                          "MATCH FOUR BY COLOR OR SHAPE"};
		   
		   if(lang == es)
	       {
		   String[] rules_s = { "ALINEA TRES POR COLOR",
	        					"ALINEA TRES POR FORMA",
	        					"ALINEA TRES POR COLOR O FORMA",
	        					"ALINEA CUATRO POR COLOR",
	        					"ALINEA CUATRO POR FORMA",
	        					"ALINEA CUATRO POR COLOR O FORMA"};
	       }
		   
		   String sMatchN = "";
	       // A matchn other than 3 or 4 leaves sMatchN empty.
	       if(matchn == 3)
	       {
	         sMatchN = " THREE ";
	         if(lang == es)
	        	 sMatchN = " TRES ";
	       }
	       if(matchn == 4)
	       {
	         sMatchN = " FOUR ";
	         if(lang == es)
	        	 sMatchN = " CUATRO ";
	       }
	       
	       // Only whether each rule is above 0 matters here; if both are 0, the empty string is
	       // returned.
	       if(rule1 > 0 && rule2 == 0)
	       {
	     	  texto = "MATCH"+sMatchN+"BY COLOR";
	     	  if(lang == es)
	        	  texto = "ALINEA"+sMatchN+"POR COLOR";
	       }
	       
	       if(rule1 == 0 && rule2 > 0)
	       {
	     	  texto = "MATCH"+sMatchN+"BY SHAPE";
	     	  if(lang == es)
	        	  texto = "ALINEA"+sMatchN+"POR FORMA";
	       }
	       
	       if(rule1 > 0 && rule2 > 0)
	       {
	     	  texto = "MATCH"+sMatchN+"BY COLOR OR SHAPE";
	     	  if(lang == es)
	        	  texto = "ALINEA"+sMatchN+"POR COLOR O FORMA";
	       }
	       
	       return texto;
	}
	
	/**
	 * The current mediaplayer must be a live player, since it is stopped and released first. The
	 * new tune comes from column 9 of row nivel even for a random level, and it does not loop, so
	 * the music check in OnDraw moves on when it ends.
	 */
	public void IniciarNivel()
	{
       mediaplayer.stop();
       mediaplayer.reset();
       mediaplayer.release();
		
	   String texto = "";
	   
	   if(dificultad >= 0)
	   {
	      texto = DefinirTexto(nivel, -1, -1, -1);
	      
	      //INICIA EL NIVEL
	      //Background
          int idfondo = this.niveles[this.nivel][8];
          int curfondo = this.fondos[idfondo];
        
          inicio_nivel.texto = texto;
          inicio_nivel.background = Util.LoadResizedBitmap(view.width,view.height, curfondo,view);
    	
          String lvl = String.valueOf(nivel+1);
    	 
    	  String titulo3 = "Pulsa para iniciar el nivel " + lvl;
    	  if(lang == en)
    		 titulo3 = "Tap to start level " + lvl;
    	
    	 
    	  inicio_nivel.texto2 = "Horizontal, vertical, diagonal";
    	  inicio_nivel.texto3 = titulo3;
    	
	      level = new Level(dificultad,
	    			  niveles[nivel][0],
	    	          niveles[nivel][1],
	    	          niveles[nivel][2],
	    	          niveles[nivel][3],
	    	          niveles[nivel][4],
	    	          niveles[nivel][5],
	    	          niveles[nivel][7],
	    	          niveles[nivel][10],
	    	          curfondo,
	    	          texto,
	    	          view.width, view.height,
	    	          view, k);
	   }
	   else
	   {
	       //Crea un criterio aleatorio y el tamaño de tablero
		   level = IniciarRandom();
	   }
	   
       
       no_melodia = niveles[nivel][9];
 	   mediaplayer = MediaPlayer.create(k, melodias[no_melodia]);
 	   mediaplayer.setLooping(false);
 	   mediaplayer.start();
	}

	public void Clean()
	{
       // The null check covers a call made before Iniciar created a player.
       if(mediaplayer != null)
       { 
          mediaplayer.stop();
          mediaplayer.reset();
          mediaplayer.release();
       }
	}

	/**
	 * An index of 0 or above sets nivel, dificultad and estado and builds that row. A negative
	 * index builds a random level, sets dificultad to -1 so that later levels stay random, and
	 * leaves estado and nivel as they were.
	 */
	public void Reset(int nivel_)
	{
		if(nivel_ > -1)
		{
		   estado = iniciando_nivel;
		   nivel = nivel_;
		   dificultad = nivel;
			
		    int idfondo = this.niveles[this.nivel][8];
	        int curfondo = this.fondos[idfondo];
	        
	        String texto = DefinirTexto(nivel, -1,-1,-1);
            
	        inicio_nivel.background = Util.LoadResizedBitmap(view.width,view.height, curfondo,view);
    	
            String lvl = String.valueOf(nivel+1);
    	 
    	    String titulo3 = "Pulsa para iniciar el nivel " + lvl;
    		if(lang == en)
    		  titulo3 = "Tap to start level " + lvl;
   	
    	    inicio_nivel.texto2 = "Horizontal, vertical, diagonal";
    	    inicio_nivel.texto3 = titulo3;
    	
            inicio_nivel.texto = texto;
            inicio_nivel.background = Util.LoadResizedBitmap(view.width,view.height, curfondo,view);
    	 
		    level = new Level(dificultad,
	    			  niveles[nivel][0],
	    	          niveles[nivel][1],
	    	          niveles[nivel][2],
	    	          niveles[nivel][3],
	    	          niveles[nivel][4],
	    	          niveles[nivel][5],
	    	          niveles[nivel][7],
	    	          niveles[nivel][10],
	    	          curfondo,
	    	          texto,
	    	          view.width, view.height,
	    	          view, k);
		}
		else
		{
		  //Random level
		  level = IniciarRandom();
		  dificultad = -1;
		  
		}
		
		// A new player is created in both branches and loops warm_interlude, which is also
		// melodias[0].
		mediaplayer = MediaPlayer.create(k, R.raw.warm_interlude);
		mediaplayer.setLooping(true);
		mediaplayer.start();
	}

	
	/**
	 * Writes the single string "0" through util.Escribir_fichero; estado and level are left for
	 * the caller to change.
	 */
	public void ResetGame()
	{
	 	//Saves level 0 to the file
	 	nivel = 0; //always resets to level 1

     	Vector<String> vector = new Vector();
        vector.add(nivel+"");
        util.Escribir_fichero(null, vector);
	}

}
