/*
 * Runs the whole game as one custom View. The estado field moves between splash, intro, menu, core
 * play and credits. onDraw draws the group that owns the current state and acts on the result
 * codes it returns, and onTouchEvent routes presses to the same group. update() advances menu or
 * core logic at most once per mMoveDelay milliseconds, and RefreshHandler keeps posting itself so
 * that update and invalidate keep looping. The view also owns the looping background music and the
 * single-number save file that holds the current level.
 */
package com.elrovia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;
import java.util.Vector;

public class GView extends View implements SensorEventListener {
    Context k;
    SoundManager soundManager;
    /**
     * Set when the core signals a return to the menu with -1 from OnDraw or OnTouch; the next
     * ACTION_UP in the core state acts on it and clears it.
     */
    boolean volvemos_al_menu=false;
    
    /*Grupos*/
    CoreView coreView;
    Menu menu;
    
    
    /**
     * lite and extendida are compared with version; es and en are compared with lang.
     */
    int lite=0;
    int extendida=1;
    
    int es=0;
    int en=1;
    int lang;
    
    boolean sonido=true;
    
    /**
     * This is the minimum gap in milliseconds between logic ticks in update, and also the delay of
     * each redraw message.
     */
    private long mMoveDelay = 6;
    private long mLastMove;
    private SensorManager sensorManager;
    public Canvas c = new Canvas();
    Paint paint= new Paint();
    int size=24;
   
	/*local estado*/
    int version;
    int en_core;
    int en_menu;
    int en_intro;
    int en_splash;
    int en_creditos;
    int en_primera_pantalla;
    int estado;
    
    Creditos creditos;
    
    int width;
    int height;
    float  escalaW;
    float  escalaH;
    int nivel=0;
    
    int screenWidth;
    int screenHeight;
    
    AlphaAnimation fade;
    AlphaAnimation unfade;
    
    Sprite Splash;
    float spx;
    float spy;
    Bitmap splash;
    
    Util util;
    MediaPlayer mediaplayer;
    /**
     * Holds what creditos.OnTouch returned on the last press; it stays -1 until the first press in
     * the credits.
     */
    int res=-1;
	/*Constructor*/
	GView(Context context,int height,int width,int density) {
		super(context);
		this.k = context;
		util=new Util();
		
		
		// Create our sensor manager
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Register Sensor Listener
		sensorManager.registerListener(this, sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		
		/*Cargamos versión lite/extendida*/
		  version=lite;
		  
		    /*Preparamos Grupos de estados*/
		  en_core=1;
		  en_menu=0;
	      en_intro=-1;
	      en_splash=-2;
		  en_creditos=2;
		  en_primera_pantalla=3;
	      // The state codes are -2 splash, -1 intro, 0 menu, 1 core, 2 credits and 3 first screen.
	      // onDraw tests them in sequential if blocks, so a single frame can pass through several
	      // states.
	      estado=en_splash;
	      
	      /*Valores uniformes para controlar el tamaño de la pantalla*/
		  	this.width=width;
			this.height=height;
			TextView text = new TextView(context);
			
			
			text.setText("Italic, highlighted, bold.");
			int text_height=(int)(14*escalaW/100);
			paint.setTextSize(text_height);
			
			Bitmap main=BitmapFactory.decodeResource(context.getResources(),R.drawable.base);
			
			int anchoptx=main.getWidth();
			int altoptx=main.getHeight();
			
			// The scales are percentages of the base drawable's size, computed in integer
			// arithmetic. For a 1080-wide screen and a 540-wide base this gives 1080*100/540 =
			// 200. For a 1000-wide screen it truncates to 185 before being stored as a float.
			escalaW=(width*100/anchoptx);
			escalaH=(height*100/altoptx);
			screenWidth=width;
			screenHeight=height;
			// Only the base bitmap's size was needed, so it is recycled at once.
			main.recycle();
			
		    /*Little Sound Player for UI*/
			soundManager = new SoundManager(); 
		    soundManager.initSounds(context);
		    
		    /*Splash screen*/
		   Bitmap thunder=Util.Cargar_bitmap(escalaH, escalaH, R.drawable.thunder, this);
		   Splash=new Sprite();
		   Splash.Iniciar_sprite(thunder, 0, 0, 4, 3, 0, 0, 0);
		   // These offsets centre the splash frame: half the screen minus half the sprite's w and
		   // h.
		   spx=screenWidth/2-Splash.w/2;
		   spy=screenHeight/2-Splash.h/2;
		   
		   /*ELegir lenguaje*/
			String currentLanguage = Locale.getDefault().getLanguage();
			// Only a Spanish locale selects es; every other language code falls back to en.
			if("es".equals(currentLanguage))
			 lang=this.es;
			else
			 lang=this.en;
			
			/*Cargar Creditos*/
			Bitmap cred=Util.LoadResizedBitmap(screenWidth, screenHeight, R.drawable.nocturno01, this);
			creditos=new Creditos(cred,screenWidth,screenHeight,lang);
			/*iniciar musica*/
			IniciarMusica(this.k);
			/*comprobar si hay save state*/
			CheckSave();
	}

	/*Pintar en pantalla*/
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(estado==en_primera_pantalla){
			  estado=en_intro;
		  }
		  
		  if(estado==en_creditos){
			  creditos.OnDraw(canvas, paint);
		  }
		  
		  if(estado==en_splash){
			  /*Pintar Splash Screen*/
			  paint = new Paint();
			  paint.setColor(Color.WHITE);
			  canvas.drawRect(0,0, screenWidth, screenHeight, paint);
			  paint.setColor(Color.BLACK);
			  paint.setTextSize(this.screenWidth/20);
			  Splash.Paint(canvas, paint, spx, spy);
			  
			  // When the sprite reports 0, the intro block just below runs in the same onDraw
			  // call, so setup and the first menu frame follow immediately.
			  int b=Splash.Animar();
			  if(b==0)
				  estado=en_intro;
			 
		  }
		  
		  // Runs once per entry. It loads sound ids 1 to 3 and creates menu and coreView, giving
		  // coreView the saved nivel. It then leaves at once, so menu and coreView are null until
		  // this block has run.
		  if(estado==en_intro){
			   /*cargamos efectos sonido*/
			  soundManager.addSound(1, R.raw.boton2);
			  soundManager.addSound(2, R.raw.star);
			  soundManager.addSound(3, R.raw.heartofthesea);
			  
			  /*Instanciamos el menú y configuramos*/
			  menu=new Menu(this.k); 
			  /*Instanciamos el Núcleo*/
			  coreView= new CoreView(k);
			  coreView.Iniciar(GView.this);
			  coreView.nivel=nivel;
			  /*Preparamos menú*/
			  menu.Iniciar_menu(GView.this);
			  
			  /*Comprobamos versión lite o extendida*/
			  if(version==lite)
			    estado=en_menu;
			  else
			    estado=en_splash;
			  /*Pause*/
			  try { Thread.sleep(5); } catch (InterruptedException e)
				{
				    e.printStackTrace();
				}

		  }
		  
		  if(estado==en_menu){
			  menu.OnDraw(canvas, paint);			  
		  }
		  
		  if(estado==en_core && version==lite) {
			     int res=coreView.OnDraw(canvas, paint);
			     
			     // 1 returns to the menu now, with the level's music stopped and the menu's started.
			     // -1 only raises volvemos_al_menu, which the next touch release acts on.
			     if(res==1) {
			     coreView.Clean();
			     estado=en_menu;
			     IniciarMusica(k);
			     }
			     if(res==-1)
			     volvemos_al_menu=true;
			     }
		  
			// The extendida version gets the same handling of OnDraw's 1 and -1 results as the
			// lite block above.
			if (estado == en_core && version == extendida) {
				 int res=coreView.OnDraw(canvas, paint);
			     if(res==1) {
				     coreView.Clean();
				     estado=en_menu;
				     IniciarMusica(k);
				     }
				     if(res==-1)
				     volvemos_al_menu=true;
			}
			// Calling update at the end of every draw schedules the next redraw message, which
			// keeps the loop alive.
			update();
	}


	public boolean onMoveEvent(MotionEvent event) {
	
		if(estado == en_core){
		
		}
		
		return true;
	}
	
	
	public boolean onTouchEvent(MotionEvent event) {
		
		
		// update is called on entry and again on exit; each call replaces the pending redraw
		// message rather than adding another.
		update();
		
			
			if(estado == en_creditos){
				 if (event.getAction() == MotionEvent.ACTION_DOWN) {
					int px = (int) event.getX();
					int py = (int) event.getY();
					this.res=creditos.OnTouch(px, py);
				}
				 
				 // Only a press in the back zone leaves the credits.
				 if (event.getAction() == MotionEvent.ACTION_UP) {
					 int res=creditos.OnUnTouch();
					 if(res==1 && this.res==1) 
					  estado=en_menu;
				 }
				
			} else if(estado==en_menu){
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				
				int px = (int) event.getX();
				int py = (int) event.getY();
				menu.OnTouch(px, py);

			} 
			
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int res = menu.OnUnTouch();
				// Play and random stop the menu music before core starts. Play resumes at
				// coreView.nivel and random passes -1; nulo from OnUnTouch matches neither.
				if (res == menu.jugar){
					 PararMusica();
				    estado = en_core;
				    coreView.Reset(coreView.nivel);
				}
				if (res == menu.random){
					 PararMusica();
					 estado = en_core;
					 coreView.Reset(-1);
					}
				if (res == menu.creditos) {
				    estado = en_creditos;
				}
			}
		}
			else if(estado==en_core){
		
			
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int px = (int) event.getX();
				int py = (int) event.getY();
				
				// A press within 150 px of the bottom-right corner restarts the level by cleaning,
				// resetting and setting finalizando_nivel. The same press is still passed to
				// coreView.OnTouch below.
				if(px>(screenWidth-150) && py>(screenHeight-150))
				 {
					coreView.Clean();
					coreView.Reset(coreView.nivel);
					coreView.estado=coreView.finalizando_nivel;
				}
				
				
				
				int res = coreView.OnTouch(px, py);

				if (res == -1) {
					volvemos_al_menu = true;
				}
			} 

			if (event.getAction() == MotionEvent.ACTION_UP) {
				
				if (volvemos_al_menu) {
					coreView.Clean();
					estado = en_menu;
					IniciarMusica(k);
					volvemos_al_menu = false;
				}
			}
			}
				
			else if(estado==en_splash){
				// Any touch during the splash skips straight to the intro setup.
				estado=en_intro;
			}
			
			
		
		update();
		return true;
	}
	
	/**
	 * Stores the level as one entry that CheckSave reads back as element 0. Before the intro state
	 * has made coreView, that is the level CheckSave read.
	 */
	public void SaveState(){
		Vector<String> push = new Vector<String>();
		
		if(coreView!=null)
			nivel=coreView.nivel;
		push.add(nivel+"");
		util.Escribir_fichero(null,push);
	}
	
	public void CheckSave(){
		File SDCardRoot = Environment.getExternalStorageDirectory();
		String destination=SDCardRoot+"/Android/data/com.Elrovia/save";
		File BACKUP_FILE=new File(destination);
		
		// With no file, "0" is written and nivel keeps its initial 0. Otherwise element 0 is
		// parsed, and parseInt throws NumberFormatException if that text is not an integer.
		if(!(BACKUP_FILE.exists())) {
			Vector<String> push = new Vector<String>();
			push.add("0");
			util.Escribir_fichero(null,push);
			
		} else {	
			Vector <String> pairs=util.Cargar_fichero(null);
			nivel=Integer.parseInt(pairs.elementAt(0));			
		
		}
	}
	
	/*iniciar musica*/
	public void IniciarMusica(Context c) {
		/* Creamos el objeto mediaplayer */
		mediaplayer = MediaPlayer.create(c, R.raw.orientaldrift);
		// Each call creates a new player. PararMusica releases it, so IniciarMusica must run again
		// before the next PararMusica.
		mediaplayer.setLooping(true);
		/* Puesto a playback */
		mediaplayer.start();
	
	}
	
	/*Parar Musica
	*/
	public void PararMusica() {
		mediaplayer.stop();

		/* Reset and release */
		mediaplayer.reset();
		mediaplayer.release();
		

	}
	
    private void startActivity(Intent intent)
   { 	
   }
    
    public void finish() {
    	System.exit(0);
    	android.os.Process.killProcess(android.os.Process.myPid());
    }
	
	/*UPDATE Draw Thread*/
	public void update() {
		long now = System.currentTimeMillis();
		// Logic ticks only when more than mMoveDelay ms have passed. With a delay of 6 and a last
		// tick at 1000, a call at 1005 skips and a call at 1007 ticks. mLastMove starts at 0, so
		// the first call always ticks.
		if (now - mLastMove > mMoveDelay) {
			if(estado == en_menu)
				menu.GestionMenu();
			
			if(estado == en_core)
				coreView.Move();
			
			mLastMove = now;
		}
		// The redraw is rescheduled on every call, whether or not a tick happened.
		mRedrawHandler.sleep(mMoveDelay);
		
	}

	private RefreshHandler mRedrawHandler = new RefreshHandler();

	/**
	 * Handler of message. This will handle the messages that are used to update
	 * the animation step by step.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// update reposts the message and invalidate leads to onDraw, which calls update again,
			// so the cycle continues.
			GView.this.update();
			GView.this.invalidate();
		}

		public void sleep(long delayMillis) {
			// Removing pending messages first keeps at most one message 0 queued, so the update
			// calls from touches, sensor events and draws collapse into a single redraw.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);

		}

	};

	/*Simular una pausa para efectos del Splash*/
	public void Pause(int time){
		   // The following code will execute after the ms the timer.
		   Handler handler = new Handler();
		   handler.postDelayed(new Runnable() {
		@Override
		public void run() {
		
			
		}
		   }, time);
		   return;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The event's values are not read; during core play each accelerometer event just calls
		// update.
		if (estado == en_core) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				update();
				break;
			default:
				break;
			}
		}
	}
    
}
