/*
 * Runs one level of a grid game in which the player drops the next gem from a three-gem preview
 * row into empty cells, and lines of matching gems are cleared. The owner calls mousePressed for
 * each tap, which places a gem through PonerBola; that method runs Comprobar or Comprobar4 to
 * clear lines and Poblar to add random gems when nothing was cleared. Each frame the owner draws
 * with OnDraw, or with OnDrawFinal once OnDraw returns 1, and calls Gestion_tiempo to count down
 * the clock. The cell grid, piece grid, state code, score, counters and the gameover flag are
 * shared by all these methods, so their order within a tap or a frame matters.
 */
package com.elrovia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;

import java.util.Random;
import java.util.Vector;

public class Level {
	
	int facil=0, normal=1;
	/**
	 * Values taken by estado; random is never assigned to it in this class.
	 */
	int random=-1, en_juego=0, animacion_borrado = 1, animacion_inicio=2, animacion_gameover=3, animacion_final=4;
	int dificultad,lang;
	int iactual=0,jactual=0;
	/**
	 * Language codes compared against lang to choose Spanish or English labels.
	 */
	int es=0,en=1;
	/**
	 * Each of the pulsing text colours below keeps only its red channel as a field; green and blue
	 * come from g and b, or from gtiempo and btiempo for the glowing clock.
	 */
	int maxcounttiempo = 1;
	int counttiempo = 0;
	Bitmap fondo;
	Bitmap[][] gemas;
	Bitmap[] bitmaps;
	MediaPlayer mediaplayer;
	Mensaje levelclear;
	int r= 20,g=20,b=225;
	/**
	 * Sign of the step for rfinal, the red of the GAME OVER text, which moves 5 per frame and
	 * reverses after passing 255 or dropping below 1.
	 */
	int direccion_rfinal = 1;
	int rfinal = 0, gfinal = 255, bfinal = 255;
	int rtiempo = 40,gtiempo = 40,btiempo = 225;
	int ar_alertatiempo = 40;
	int ar_alertaquedan = 40;
	/**
	 * Seconds left on the level clock, shown as m:ss; Gestion_tiempo lowers it and combos raise
	 * it.
	 */
	int tiempo_disponible;
	/**
	 * Wall-clock seconds at the last Gestion_tiempo call, used to detect when a new second begins.
	 */
	int segundos;
	int segundos_anteriores;
	int puntos;
	Context k;
	boolean combo = false;
	double direcciontiempo = 5.0;
	int matches;
	Util util;
	/**
	 * Count of gems the player still has to clear; the level ends when it reaches zero.
	 */
	int restantes;
	int max_cuadros;
	int max_tipos;
	int max_formas;
	/**
	 * How many gem types and shapes can currently be drawn at random; both start at 3 when enabled
	 * and grow toward max_tipos and max_formas as gems are cleared.
	 */
	int no_tipos;
	int no_formas;
	int intervalo_restantes;
	/**
	 * Cleared gems since the last difficulty step; compared with intervalo_restantes.
	 */
	int inicio_intervalo;
	/**
	 * Number of random gems Poblar aims to add after a move that clears nothing.
	 */
	int no_puestas;
	int intervalo_puntos;
	int col,lin;
	int w,h;
	boolean cambiar_nivel;
	/**
	 * Side of one cell in pixels, shared by cells, pieces and the gem bitmaps.
	 */
	float intervalo;
	int incremento = 1;
	boolean podemosvolver;
	int estado;
	float x,y;
	/**
	 * Screen x for the next preview gem; mx_ini keeps the leftmost preview slot, where each new
	 * gem enters.
	 */
	float mx, mx_ini;
	float my;
	int nivel;
	int restantes_iniciales;
	Sprite sprite;
	boolean testeando;
	
	/**
	 * Cell and piece grids are indexed [row][column]; a piece slot is only read while its cell is
	 * marked ocupado.
	 */
	Cuadro[][] cuadros;
	Pieza[][] piezas;
	Vector <Pieza> muestras;
	/**
	 * Gems being cleared, animated by OnDraw while estado is animacion_borrado.
	 */
	Vector <Pieza> animaciones;
	/**
	 * Count of occupied cells; reaching max_cuadros ends the game.
	 */
	int cuadros_llenos;
	boolean gameover;
	Bitmap bvolver;
	/**
	 * Time in milliseconds, truncated to int, after which the back button appears on the game-over
	 * screen.
	 */
	int segundos_finales;
	
	/**
	 * Builds the board layout, the gem sprites, the grid of empty cells, three starting preview
	 * gems and the background images.
	 */
	public Level(int dificultad, int cant_restantes, int col,
					int lin, int max_tipos, int max_formas,
					int intervalo_restantes, int matches, int segundos_iniciales,
					int fondo_id, String titulo, int w,
					int h, GView view, Context context){
		
		this.lang = view.lang;
		testeando = false;
		this.dificultad = dificultad;
		tiempo_disponible = segundos_iniciales;
		segundos = (int)(System.currentTimeMillis()/1000);
		segundos_anteriores = segundos;
		this.k = context;
		combo = false;
		this.matches = matches;
		
		util = new Util();
		restantes = cant_restantes;
		restantes_iniciales = restantes;
		estado = en_juego;
		
		no_tipos = 0;
		no_formas = 0;
		if (max_tipos > 0) {no_tipos = 3;}
		this.max_tipos = max_tipos;
		if (max_formas > 0) {no_formas = 3;}
		this.max_formas = max_formas;
		this.intervalo_restantes = intervalo_restantes;
		inicio_intervalo = 0;
		this.col = col;
		this.lin = lin;
		this.w = w;
		this.h = h;
		
		//logica
		//dimension cuadro
		intervalo = this.w / (this.col + 1);
		x = intervalo / 2f;
		mx = x; 
		mx_ini = mx;
		// Centres the grid vertically, and the preview row sits two cells above the grid's top
		// edge.
		y = (this.h - (intervalo * this.lin)) / 2f;
		my = y - (intervalo * 2f);
		Bitmap bitmap_gemas = Util.Cargar_bitmap(100f, 100f, R.drawable.gemas, view);
		sprite = new Sprite();
		// Gems are later picked as gemas[forma][tipo], so the first index is the shape and the
		// second the type.
		gemas = sprite.SplitBitmap(bitmap_gemas, 9, 6, intervalo, intervalo);
		max_cuadros = this.col * this.lin;
		cuadros_llenos = 0;
		cambiar_nivel = false;
		gameover = false;
		podemosvolver = false;
		puntos = 0;
		no_puestas = 2;
		intervalo_puntos = 500;
		nivel = 0;
		cuadros = new Cuadro[this.lin][this.col];
		piezas = new Pieza[this.lin][this.col];
		muestras = new Vector<Pieza>();
		animaciones = new Vector<Pieza>();
		float xaux = x;
		float yaux = y;
		for (int i = 0; i < this.lin; i++){
			for (int j = 0; j < this.col; j++) {
				cuadros[i][j] = new Cuadro(xaux, yaux, intervalo, i, j, 125, 125, 125);
				xaux += intervalo;
			}
			xaux = x;
			yaux += intervalo;
		}
		//muestras
		for (int i = 0; i < 3; i++) {
			Random r = new Random();
			int num = r.nextInt(3);
			Pieza p = new Pieza(num,num,0,gemas[0][num],mx,my,intervalo);
			// Each preview gem sits one cell to the right of the previous one, so mx ends past the
			// row while mx_ini keeps its start.
			mx += intervalo;
			muestras.add(p);
		} 
		//fondo
		fondo = Util.LoadResizedBitmap(w, h, fondo_id, view);
		bvolver= Util.LoadResizedBitmap(w / 2, w / 6, R.drawable.atras_inactiva, view);
		levelclear = new Mensaje("LEVEL CLEAR", w, h);
	}
	
	/**
	 * Draws the level-clear sequence; each occupied cell plays its piece's Animar, and a piece is
	 * removed from the board once Animar returns 1.
	 */
	public int OnDrawFinal(Canvas canvas, Paint paint){
		//fondo
		canvas.drawBitmap(fondo, 0, 0, paint);
		 //dibuja cuadros
		 for (int i = 0; i < lin; i++){
			 for (int j = 0; j < col; j++) {
				 cuadros[i][j].OnDraw(canvas, paint);
			 }
		 }
		for (int j = 0; j < lin; j++){
			for (int i = 0; i < col; i++) {
				if (cuadros[j][i].ocupado) {
					int terminado = piezas[j][i].Animar(canvas, paint);
					if (terminado == 1) {
						cuadros[j][i].ocupado = false;
						cuadros_llenos--;
						// Returns 0 as soon as the last piece finishes, skipping the message for
						// that frame; otherwise the result of the message animation is returned.
						if (cuadros_llenos <= 0) {
							return 0;
						}
					}
				}
			}
		}
		levelclear.OnDraw(canvas, paint);
		return levelclear.Animar();
	}
    
	/**
	 * Draws the level settings as plain text at fixed positions using the caller's current paint.
	 */
	public void Mostrar_datos(Canvas canvas, Paint paint) {
		int size = h / 30;
		String aux = "restantes "+restantes_iniciales;
		String aux_tipos = "max tipos "+max_tipos;
		String aux_formas = "max formas "+max_formas;
		String aux_eliminados = "eliminados "+eliminados;
		canvas.drawText(aux, 20, 100, paint);
		canvas.drawText(aux_tipos, 20, 140, paint);
		canvas.drawText(aux_formas, 20, 180, paint);
	}

	/**
	 * Draws one frame of play and returns 1 without drawing anything once the level has reached
	 * its final state, so the caller can switch to OnDrawFinal.
	 */
	public int OnDraw(Canvas canvas, Paint paint) {
		
		if (estado == animacion_final) {
			return 1;
		}
		//fondo
		canvas.drawBitmap(fondo, 0, 0, paint);
		
		 //dibuja muestra
		for (int i = 0; i < muestras.size(); i++)  {
			Pieza piezaaux = muestras.elementAt(i);
			piezaaux.OnDraw(canvas, paint);
		}
		
		 //dibuja cuadros
		for (int i = 0; i < lin; i++){
			for (int j = 0; j < col; j++) {
				cuadros[i][j].OnDraw(canvas, paint);
			}
		}
		//dibuja piezas
		for (int i = 0; i < lin; i++){
			for (int j = 0; j < col; j++) {
				if (cuadros[i][j].ocupado) {
					piezas[i][j].OnDraw(canvas, paint);
				}
			}
		}
		
		// Clearing animations are drawn on top of the board, and a gem leaves the list when its
		// animation returns 1.
		if (estado == animacion_borrado) {
			for (int i = 0; i < animaciones.size(); i++)  {
				Pieza piezaaux = animaciones.elementAt(i);
				int terminado = piezaaux.Animar(canvas, paint);
				if (terminado == 1) {
					animaciones.remove(i);
				}
			}
		}
		  
		// Play resumes only when every clearing animation is done, which is why mousePressed
		// ignores taps until estado is back to en_juego.
		if (animaciones.size() == 0) {
			estado = en_juego;
		}
			
		// Give paint the color you wish to draw with and the size in pixels
		int tam = h / 20;
		// The remaining-count label uses the pulsing red from AnimarAlertaQuedan, which only moves
		// once fewer than 25 gems are left.
		paint.setColor(Color.rgb(ar_alertaquedan, g, b));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(tam);
		if (restantes < 25) {
		  AnimarAlertaQuedan();
		}
		if (tiempo_disponible < 30) {
			AnimarAlertaTiempo();
		}
		String scoreString = "LEFT: " + restantes;
		if (lang == es) {
			scoreString = "QUEDAN: " + restantes;
		}
		canvas.drawText(scoreString, w / 6, h - h / 6, paint);
		
		scoreString = "SCORE: " + puntos;
		if (lang == es) {
			scoreString = "PUNTOS: " + puntos;
		}
		paint.setColor(Color.rgb(r, g, b));
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(tam);
		canvas.drawText(scoreString, w / 6, h - h / 18, paint);
		
		if (!gameover) {
			paint.setColor(Color.rgb(ar_alertatiempo, g, b));
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(tam);
			// During a combo the clock uses the glow colours that BrillaTiempo steps each frame
			// until the combo ends.
			if (combo) {
				paint.setColor(Color.rgb(rtiempo, gtiempo, btiempo));
			} else {
				paint.setColor(Color.rgb(ar_alertatiempo, g, b));
			}
			scoreString = "Tiempo: " + Formatea(tiempo_disponible);
			canvas.drawText(scoreString, w / 2 - w / 20, h / 10, paint);
		}
		if (combo) {
			BrillaTiempo();
		}
		
		if (gameover) {
			paint.setTextSize(h / 10);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(rfinal, 0, 0));
			rfinal += 5 * direccion_rfinal;
			if (rfinal > 255 || rfinal < 1) {
				direccion_rfinal = -direccion_rfinal;
			}
			canvas.drawText("GAME", (w / 2 - w /5), h / 2, paint);
			canvas.drawText("OVER",  (w / 2 - w /5), h / 2 + h /6, paint);
		
			
			paint.setTextSize(h / 10);
			// Both sides are milliseconds truncated to int, so the subtraction still gives the
			// right sign if the truncated clock wraps; the button appears 5 seconds after game
			// over.
			if ((int)System.currentTimeMillis() - segundos_finales > 0) {
				podemosvolver = true;
				canvas.drawBitmap(bvolver, w / 2 - w / 5, h / 2 + h / 4, paint);
			}
		}
		
		return 0;
	}
	
	/**
	 * Handles a tap. It returns -1 to leave the finished level once the back button is showing, 7
	 * when the move ends the game, 1 when a gem was placed, and 0 when the tap is ignored.
	 */
	public int mousePressed(final float x_pos, final float y_pos) {
		
		if (gameover && podemosvolver) {
			podemosvolver = false;
			gameover = false;
			return -1;
		}
		
		// Taps during clearing animations or the level-end state are ignored so the board cannot
		// change mid-animation.
		if (estado != en_juego|| gameover) {
			return 0;
		}
		
		for (int i = 0; i < lin; i++){
			for (int j = 0; j < col; j++) {
				Cuadro aux = cuadros[i][j];
				 // Strict comparisons mean a tap exactly on a cell border hits no cell; a tap on
				 // an occupied cell falls through and returns 0.
				 if (x_pos > aux.x && x_pos < (aux.x + aux.w) &&
						 y_pos > aux.y && y_pos < (aux.y + aux.h)) {
					 if (!aux.ocupado) {
						 iactual = i;
						 jactual = j;
						 // The cell is marked occupied before PonerBola runs so the match checks
						 // see the new gem.
						 aux.ocupado = true;
						 int salir = PonerBola(aux.x,aux.y,aux.w,aux.i,aux.j); 
						 if (salir == -1) {
							gameover = true;
							segundos_finales = (int)System.currentTimeMillis() + 5000;
							return 7;
						 }
						 return 1;
					 }
				 }
			}
		}
		return 0;
	}
	
	int sumatiempo;

	/**
	 * Moves the rightmost preview gem into cell (i, j) at screen position (x, y), refills the
	 * preview, then clears matches or adds random gems. Here w is the cell width, not the screen
	 * width. Returns -1 when the board fills, otherwise 0.
	 */
	public int PonerBola(float x, float y, float w, int i, int j) {
		
		Pieza p1 = muestras.elementAt(0);
		Pieza p2 = muestras.elementAt(1);
		Pieza p3 = muestras.elementAt(2);
		// The preview shifts right by one cell: p1 and p2 move one slot, p3 goes to the board and
		// the new gem enters at mx_ini, giving the order new, p1, p2.
		p1.x = p1.x+intervalo;
		p2.x = p2.x+intervalo;
		muestras.remove(2);
		muestras.remove(1);
		muestras.remove(0);
		int num = 0;
		Random r = new Random();
		// With types or shapes disabled the index stays 0, so every new gem shares that attribute.
		if (no_tipos > 0) {
			num = r.nextInt(no_tipos); //random
		} 
		int num2 = 0;
		if (no_formas > 0) {
			num2 = r.nextInt(no_formas); //random
		}
		Pieza p = new Pieza(num,num,num2,gemas[num2][num],mx_ini,my,intervalo);
		muestras.add(p);
		muestras.add(p1);
		muestras.add(p2);
		p3.x = x;
		p3.y = y;
		piezas[i][j] = p3;
		cuadros_llenos++;
		// Filling the last empty cell ends the game before any match check, even if that gem would
		// have completed a line.
		if (cuadros_llenos >= max_cuadros) {
			gameover = true;
			return -1;
		}
		
		// Comprobacion
		if (matches == 3) {
			if (!Comprobar() && estado != animacion_final) {
				estado = animacion_borrado;
			} else if (estado != animacion_final) {
				int bien = Poblar(w);
				if (bien < 0) {
					gameover = true;
					return -1;
				}
				if (!Comprobar() && estado != animacion_final) {
					estado = animacion_borrado;
				} 
			}
		}
		
		// Only match lengths of 3 and 4 are checked; any other value places the gem without
		// clearing or adding gems.
		if (matches == 4) {
			if (!Comprobar4() && estado != animacion_final) {
				estado = animacion_borrado;
			} else if (estado != animacion_final) {
				int bien = Poblar(w);
				if (bien < 0) {
					gameover = true;
					return -1;
				}
				if (!Comprobar4() && estado != animacion_final) {
					estado = animacion_borrado;
				} 
			}
		}
		return 0;
	}
	
	int eliminados;
	/**
	 * Finds every line of three equal gems along rows, columns and both diagonals, by type and by
	 * shape separately, and clears them. Returns true when nothing matched and false after
	 * clearing.
	 */
	public boolean Comprobar() {
		
		Pieza p1,p2,p3;
		Cuadro c1,c2,c3;
		Vector <Cuadro> cuadros_elim = new Vector<Cuadro>();
		int i,j;
		// con tres en columnas
		for (i = 0; i < lin; i++){
			// Here j runs along a row, so each triple is three neighbouring cells in row i, from
			// columns j-1 to j+1.
			for (j = 1; j < col - 1; j++) {
				 c1 = cuadros[i][j - 1];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i][j + 1];
				 p1 = piezas[i][j - 1];
				 p2 = piezas[i][j];
				 p3 = piezas[i][j + 1];
				 if (c1.ocupado && c2.ocupado && c3.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo) {
							 // The seleccionado flag stops a cell being counted twice when lines
							 // overlap; four in a row gives two triples but only four cells to
							 // clear.
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }	
					 }
				 }
			}
		}
		
		// con tres en filas
		for (j = 0; j < col; j++){
			for (i = 1; i < lin - 1; i++) {
				 c1 = cuadros[i - 1][j];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i + 1][j];
				 p1 = piezas[i - 1][j];
				 p2 = piezas[i][j];
				 p3 = piezas[i + 1][j];
				 if (c1.ocupado && c2.ocupado && c3.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }	
					 }
				 }
			}
		}
		
		// diagonal descendiente
		for (i = 1; i < lin - 1; i++){
			for (j = 1; j < col - 1; j++) {
				 c1 = cuadros[i - 1][j - 1];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i + 1][j + 1];
				 p1 = piezas[i - 1][j - 1];
				 p2 = piezas[i][j];
				 p3 = piezas[i + 1][j + 1];
				 if (c1.ocupado && c2.ocupado && c3.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }	
					 }
				 }
			}
		}
		
		// diagonal asendiente
		for (i = 1; i < lin - 1; i++){
			for (j = 1; j < col - 1; j++) {
				 c1 = cuadros[i + 1][j - 1];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i - 1][j + 1];
				 p1 = piezas[i + 1][j - 1];
				 p2 = piezas[i][j];
				 p3 = piezas[i - 1][j + 1];
				 if (c1.ocupado && c2.ocupado && c3.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
						 }	
					 }
				 }
			}
		}
		
		
		if (cuadros_elim.size() == 0) {
			return true;
		}
		// For matches = 3, five in a row gives 5 cells, so sumatiempo is 2 and BrillaTiempo later
		// adds 8 seconds when the glow ends.
		if (cuadros_elim.size() > matches) {
			sumatiempo = cuadros_elim.size() - matches;
			combo = true;
		}
		
		for (int s = 0; s < cuadros_elim.size(); s++) {
			Cuadro cuadro = cuadros_elim.elementAt(s);
			cuadros[cuadro.i][cuadro.j].ocupado = false;
			// Clearing seleccionado here lets the cell be matched again in later checks.
			cuadros[cuadro.i][cuadro.j].seleccionado = false;
			piezas[cuadro.i][cuadro.j] = null;
			cuadros_llenos--;
			--restantes;
		    // Points are added twice per cell in this method, 20 per gem, while Comprobar4 adds
		    // 10.
		    puntos += 10;
		    eliminados++;
		    inicio_intervalo++;
		    // With intervalo_restantes = 10, every 11th cleared gem resets the counter, raises
		    // no_puestas and adds one type and one shape until the maxima are reached.
		    if (inicio_intervalo > intervalo_restantes) {
		    	inicio_intervalo = 0;
		    	no_puestas++;
		    	if (max_tipos > 0 && no_tipos < max_tipos) {
		    		no_tipos++;
		    	}
		    	if (max_formas > 0 && no_formas < max_formas) {
		    		no_formas++;
		    	}
		    }
		    
		    // Setting animacion_final here also stops PonerBola from switching to
		    // animacion_borrado, so OnDraw then returns 1.
		    if (restantes <= 0) {
		        if (!testeando) {
		        	estado = animacion_final;
		        }
		    }
		    
		    puntos += 10;
		}	
		return false;
		
	}
	
/**
 * Same scan and clearing as Comprobar for lines of four, with 10 points per gem and the combo
 * bonus added straight to the clock.
 */
public boolean Comprobar4() {
		
		Pieza p1,p2,p3,p4;
		Cuadro c1,c2,c3,c4;
		Vector <Cuadro> cuadros_elim = new Vector<Cuadro>();
		int i,j;
		// con cuatro en columnas
		for (i = 0; i < lin; i++){
			// j stops at col - 3 so the window j-1 to j+2 stays inside the row.
			for (j = 1; j < col - 2; j++) {
				 c1 = cuadros[i][j - 1];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i][j + 1];
		 		 c4 = cuadros[i][j + 2];
				 p1 = piezas[i][j - 1];
				 p2 = piezas[i][j];
				 p3 = piezas[i][j + 1];
				 p4 = piezas[i][j + 2];
				 if (c1.ocupado && c2.ocupado && c3.ocupado && c4.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo &&
								 p3.tipo == p4.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma &&
								 p3.forma == p4.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }	
					 }
				 }
			}
		}
		
		// con cuatro en filas
		for (j = 0; j < col; j++){
			for (i = 1; i < lin - 2; i++) {
				 c1 = cuadros[i - 1][j];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i + 1][j];
		 		 c4 = cuadros[i + 2][j];
		 		 p1 = piezas[i - 1][j];
				 p2 = piezas[i][j];
				 p3 = piezas[i + 1][j];
				 p4 = piezas[i + 2][j];
				 if (c1.ocupado && c2.ocupado && c3.ocupado && c4.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo && 
								 p3.tipo == p4.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma &&
								 p3.forma == p4.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }	
					 }
				 }
			}
		}
		
		// diagonal descendiente
		for (i = 1; i < lin - 2; i++){
			for (j = 1; j < col - 2; j++) {
				 c1 = cuadros[i - 1][j - 1];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i + 1][j + 1];
		 		 c4 = cuadros[i + 2][j + 2];
		 		 p1 = piezas[i - 1][j - 1];
				 p2 = piezas[i][j];
				 p3 = piezas[i + 1][j + 1];
				 p4 = piezas[i + 2][j + 2];
				 if (c1.ocupado && c2.ocupado && c3.ocupado && c4.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo &&
								 p3.tipo == p4.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma &&
								 p3.forma == p4.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }	
					 }
				 }
			}
		}
		
		// diagonal asendiente
		for (i = 2; i < lin - 1; i++){
			for (j = 1; j < col - 2; j++) {
				 c1 = cuadros[i + 1][j - 1];
		 		 c2 = cuadros[i][j];
		 		 c3 = cuadros[i - 1][j + 1];
		 		 c4 = cuadros[i - 2][j + 2];
		 		 p1 = piezas[i + 1][j - 1];
				 p2 = piezas[i][j];
				 p3 = piezas[i - 1][j + 1];
				 p4 = piezas[i - 2][j + 2];
				 if (c1.ocupado && c2.ocupado && c3.ocupado && c4.ocupado) {
					 if (no_tipos > 0) {
						 if (p1.tipo == p2.tipo && p2.tipo == p3.tipo &&
								 p3.tipo == p4.tipo) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }
					 }
					 if (no_formas > 0) {
						 if (p1.forma == p2.forma && p2.forma == p3.forma &&
								 p3.forma == p4.forma) {
							 if (!c1.seleccionado) {
								 cuadros_elim.add(c1);
								 c1.seleccionado = true;
								 animaciones.add(p1);
							 }
							 if (!c2.seleccionado) {
								 cuadros_elim.add(c2);
								 c2.seleccionado = true;
								 animaciones.add(p2);
							 }
							 if (!c3.seleccionado) {
								 cuadros_elim.add(c3);
								 c3.seleccionado = true;
								 animaciones.add(p3);
							 }
							 if (!c4.seleccionado) {
								 cuadros_elim.add(c4);
								 c4.seleccionado = true;
								 animaciones.add(p4);
							 }
						 }	
					 }
				 }
			}
		}
		
		if (cuadros_elim.size() == 0) {
			return true;
		}
		// Extra seconds equal the number of cleared cells; sumatiempo is not changed here, so the
		// end of the glow adds whatever value Comprobar last left, 0 if it never ran.
		if (cuadros_elim.size() > matches) {
			combo = true;
			tiempo_disponible += 1 * cuadros_elim.size();
		}
		
		for (int s = 0; s < cuadros_elim.size(); s++) {
			Cuadro cuadro = cuadros_elim.elementAt(s);
			cuadros[cuadro.i][cuadro.j].ocupado = false;
			cuadros[cuadro.i][cuadro.j].seleccionado = false;
			piezas[cuadro.i][cuadro.j] = null;
			cuadros_llenos--;
			--restantes;
		    eliminados++;
		    inicio_intervalo++;
		    if (inicio_intervalo > intervalo_restantes) {
		    	inicio_intervalo = 0;
		    	no_puestas++;
		    	if (max_tipos > 0 && no_tipos < max_tipos) {
		    		no_tipos++;
		    	}
		    	if (max_formas > 0 && no_formas < max_formas) {
		    		no_formas++;
		    	}
		    }
		    if (restantes <= 0) {
		        if (!testeando) {
		        	estado = animacion_final;
		        }
		    }
		    
		    puntos += 10;
		}	
		return false;
		
	}

	/**
	 * Drops random gems into empty cells after a move that cleared nothing, where w is the cell
	 * width from PonerBola. Returns -1 if the board fills, 1 after a third gem, otherwise 0.
	 */
	public int Poblar(float w) {
		
		int puestas = 0;
		
		// The count is only checked after a full sweep, so one sweep can place more than
		// no_puestas gems; the third placement returns at once, which caps each call at three.
		while (puestas < no_puestas) {
			
			for (int j = 0; j < lin; j++) {
				for (int i = 0; i < col; i++) {
					Random r = new Random();
					int num = r.nextInt(100); // 0 -> 99
					// Each cell has a 5 in 100 chance per sweep, so placements scatter and the
					// loop keeps sweeping until enough land.
					if (num < 5) {
						int indice_tipo = 0;
						int indice_forma = 0;
						if (!cuadros[j][i].ocupado) {
							Random t = new Random();
							if (max_tipos > 0) {
								indice_tipo = t.nextInt(no_tipos); 
							}
							Random f = new Random();
							if (max_formas > 0) {
								indice_forma = f.nextInt(no_formas); 
							}
							
							Cuadro aux = cuadros[j][i];
							Pieza p = new Pieza(indice_tipo, indice_tipo,
									indice_forma, gemas[indice_forma][indice_tipo], 
									aux.x + w /2, aux.y + w / 2, aux.intervalo);
							// The count rises before the full-board check, and on -1 the new gem
							// is not stored in the grid.
							cuadros_llenos++;
							if (cuadros_llenos >= max_cuadros) {
								gameover = true;
								return -1;
							}
							cuadros[j][i].ocupado = true;
							piezas[j][i] = p;
							puestas++;
							if (puestas > 2) {
								return 1;
							}
						}
					}
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Moves the red of the clock text by 4 per call, up until it passes 250 and back down below 5.
	 */
	public void AnimarAlertaTiempo() {
		
		if (incremento == 1) {
			ar_alertatiempo += 4;
			if (ar_alertatiempo > 250) {
				incremento = -4;
			}
		} else {
			ar_alertatiempo -= 4;
			if (ar_alertatiempo < 5) {
				incremento = 1;
			}
		}
		
	}
	
	public void AnimarAlertaQuedan() {
		
		// incremento is shared with AnimarAlertaTiempo, so when both alerts run, one call can flip
		// the direction the other follows.
		if (incremento == 1) {
			ar_alertaquedan += 4;
			if (ar_alertaquedan > 250) {
				incremento = -4;
			}
		} else {
			ar_alertaquedan -= 4;
			if (ar_alertaquedan < 5) {
				incremento = 1;
			}
		}
		
	}
	
	/**
	 * Takes one second off the clock whenever the wall-clock second differs from the last call; if
	 * calls are more than a second apart, the missed seconds are not counted.
	 */
	public int Gestion_tiempo() {
		segundos_anteriores = segundos;
		segundos = (int)(System.currentTimeMillis()/1000);
		if (segundos != segundos_anteriores) {
			tiempo_disponible--;
			if (tiempo_disponible <= 0 && !gameover) {
				gameover = true;
				// Starts the 5-second wait before the back button shows in OnDraw.
				segundos_finales = (int)System.currentTimeMillis() + 5000;
				// Only the first timeout ends the game and returns 7.
				return 7;
			}
		}
		return 0;
	}
	
	/**
	 * Formats seconds as minutes and zero-padded seconds, for example 125 gives 2:05.
	 */
	public String Formatea(int sgs) {
		int min = sgs / 60;
		String sec = String.valueOf(sgs - min * 60);
		if(sec.length() < 2) {
			sec = "0" + sec;
		}
		return String.valueOf(min) + ":" + sec;
	}
	
	/**
	 * Brightens the clock's green and blue by a step that grows by 0.5 each frame, the truncated
	 * steps running 5, 5, 6, 6 and so on. Starting from 40, the first glow reaches 255 after 22
	 * frames; later glows start from 0 and take 25.
	 */
	public void BrillaTiempo() {
		
		gtiempo += (int) direcciontiempo;
		btiempo += (int) direcciontiempo;
		direcciontiempo += 0.5;
		if (gtiempo >= 255) {
			// The reset leaves red at 255 and green and blue at 0, the starting colour for the
			// next combo glow.
			rtiempo = 255;
			gtiempo = 0;
			btiempo = 0;
			direcciontiempo = 5;
			combo = false;
			// The combo bonus is paid only when the glow finishes, at 4 seconds per gem beyond the
			// match length.
			tiempo_disponible += sumatiempo * 4;
		}
		
	}
}
