/*
 * Tests the rules of Level, CoreView, Menu, Creditos, Sprite, Mensaje, Pieza and Util directly,
 * without going through the screens. Most tests build an empty 6 by 6 Level with nivel() and place
 * pieces by hand with poner(). The tests read a false result from Comprobar and Comprobar4 as "a
 * line was cleared". The clock tests advance SystemClock by whole seconds, and the save test makes
 * a round trip to external storage.
 */
package com.elrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Vector;

/**
 * Las reglas en las que descansan los trabajos del juego.
 */
public class ReglasTest extends Partida {

	@Before
	public void alMenu() {
		// Every test starts from the menu state.
		menu();
	}

	//Un tablero de 6 x 6 vacío
	Level nivel(int tipos, int formas, int matches) {
		// The only arguments that change are the number of colours (tipos), the number of shapes
		// (formas) and the line length (matches).
		return new Level(0, 400, 6, 6, tipos, formas, 190, matches, 200, R.drawable.ciudad02, "", 720, 1280, gView, gView.k);
	}

	@Test
	public void comprobarRetiraTresEnFilaColumnaYAmbasDiagonales() {
		// Each line takes one direction: first index fixed, second index fixed, both indices
		// rising, and two lines with one index rising while the other falls. Each one reaches
		// index 5, so the scan must cover the last cells.
		int[][][] lineas = {{{0, 3}, {0, 4}, {0, 5}}, {{3, 0}, {4, 0}, {5, 0}},
				{{3, 3}, {4, 4}, {5, 5}}, {{5, 0}, {4, 1}, {3, 2}}, {{2, 3}, {1, 4}, {0, 5}}};
		for (int[][] linea : lineas) {
			Level level = nivel(6, 0, 3);
			poner(level, 1, 0, linea);
			assertFalse(level.Comprobar());
			assertEquals(0, level.cuadros_llenos);
			// All three pieces leave the count and are queued as animations.
			assertEquals(3, level.animaciones.size());
		}
	}

	@Test
	public void comprobarSigueLaReglaDeColorFormaOAmbas() {
		//tipos, formas, la línea es del mismo color (1) o de la misma forma (0), se retira (1)
		int[][] casos = {{6, 0, 1, 1}, {6, 0, 0, 0}, {0, 6, 0, 1}, {0, 6, 1, 0}, {6, 6, 0, 1}, {6, 6, 1, 1}};
		for (int[] caso : casos) {
			Level level = nivel(caso[0], caso[1], 3);
			for (int j = 0; j < 3; j++) {
				// A same-colour line uses type 2 with shapes 0 to 2, and a same-shape line uses
				// shape 2 with types 0 to 2. For example, {0, 6, 1, 0} has no colours, so a
				// same-colour line with differing shapes stays.
				poner(level, caso[2] == 1 ? 2 : j, caso[2] == 1 ? j : 2, new int[] {0, j});
			}
			// A true result means nothing was removed.
			assertEquals(Arrays.toString(caso), caso[3] == 0, level.Comprobar());
			assertEquals(caso[3] == 0 ? 3 : 0, level.cuadros_llenos);
		}
	}

	@Test
	public void unaCeldaEnDosLineasSeRetiraUnaVezConPuntosComboDificultadYFinal() {
		Level level = nivel(6, 0, 3);
		// Row 2 at columns 1 to 3 and column 2 at rows 1 to 3 share cell (2,2). That makes five
		// distinct cells, so five animations run instead of six.
		poner(level, 0, 0, new int[] {2, 1}, new int[] {2, 2}, new int[] {2, 3}, new int[] {1, 2}, new int[] {3, 2});
		// With restantes at 5, clearing all five pieces reaches 0 and starts animacion_final.
		level.restantes = 5;
		level.intervalo_restantes = 3;
		assertFalse(level.Comprobar());
		assertEquals(5, level.animaciones.size());
		assertEquals(0, level.restantes);
		assertEquals(100, level.puntos);
		assertEquals(level.animacion_final, level.estado);
		assertEquals(3, level.no_puestas);
		assertEquals(4, level.no_tipos);
		int tiempo = level.tiempo_disponible;
		// The double line adds 8 seconds in total once BrillaTiempo has run until combo ends.
		while (level.combo) {
			level.BrillaTiempo();
		}
		assertEquals(tiempo + 8, level.tiempo_disponible);
	}

	@Test
	public void comprobar4RetiraCuatroEnLineaYNoTres() {
		// Each line of four reaches index 5, and every line clear is expected to score 40 points.
		int[][][] lineas = {{{5, 2}, {5, 3}, {5, 4}, {5, 5}}, {{2, 0}, {3, 0}, {4, 0}, {5, 0}},
				{{2, 2}, {3, 3}, {4, 4}, {5, 5}}, {{5, 0}, {4, 1}, {3, 2}, {2, 3}}, {{3, 2}, {2, 3}, {1, 4}, {0, 5}}};
		for (int[][] linea : lineas) {
			Level level = nivel(6, 0, 4);
			poner(level, 1, 0, linea);
			assertFalse(level.Comprobar4());
			assertEquals(0, level.cuadros_llenos);
			assertEquals(40, level.puntos);
		}
		Level level = nivel(6, 0, 4);
		poner(level, 1, 0, new int[] {0, 0}, new int[] {0, 1}, new int[] {0, 2});
		// Three in a row clears nothing when matches is 4.
		assertTrue(level.Comprobar4());
		// Adding (0,3) and (0,4) makes a row of five from 0 to 4, which clears, sets combo and
		// adds 5 seconds.
		poner(level, 1, 0, new int[] {0, 3}, new int[] {0, 4});
		int tiempo = level.tiempo_disponible;
		assertFalse(level.Comprobar4());
		assertTrue(level.combo);
		assertEquals(tiempo + 5, level.tiempo_disponible);
	}

	@Test
	public void unTableroDeMasColumnasQueLineasSeRecorreEntero() {
		// The line at first index 4 uses second index 6, past 5, so Comprobar4, Poblar and
		// OnDrawFinal must all reach it without an out-of-bounds exception.
		Level level = new Level(0, 400, 7, 5, 6, 0, 190, 4, 200, R.drawable.ciudad02, "", 720, 1280, gView, gView.k);
		assertTrue(level.Comprobar());
		poner(level, 1, 0, new int[] {4, 3}, new int[] {4, 4}, new int[] {4, 5}, new int[] {4, 6});
		assertFalse(level.Comprobar4());
		assertTrue(level.Poblar(level.intervalo) >= 0);
		level.OnDrawFinal(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)), new Paint());
	}

	@Test
	public void ponerBolaColocaLaMuestraDeLaDerechaYLaColaAvanza() {
		Level level = nivel(6, 0, 3);
		Pieza p1 = level.muestras.get(0), p2 = level.muestras.get(1), p3 = level.muestras.get(2);
		float x1 = p1.x;
		Cuadro cuadro = level.cuadros[1][1];
		// A plain placement returns 1 and puts p3, the rightmost sample, in the cell. p1 and p2
		// each shift right by intervalo, and a new sample takes slot 0 at x1.
		assertEquals(1, level.mousePressed(cuadro.x + 5, cuadro.y + 5));
		assertTrue(level.piezas[1][1] == p3 || level.animaciones.contains(p3));
		assertEquals(cuadro.x, p3.x, 0);
		assertEquals(Arrays.asList(p1, p2), level.muestras.subList(1, 3));
		assertEquals(x1 + level.intervalo, p1.x, 0);
		assertEquals(x1, level.muestras.get(0).x, 0);
	}

	@Test
	public void llenarElTableroAcabaLaPartida() {
		Level level = nivel(6, 0, 3);
		// One cell short of full, the placement fills the board, returns 7 and sets gameover, and
		// later taps return 0.
		level.cuadros_llenos = level.max_cuadros - 1;
		assertEquals(7, level.mousePressed(level.cuadros[0][0].x + 5, level.cuadros[0][0].y + 5));
		assertTrue(level.gameover);
		assertEquals(0, level.mousePressed(level.cuadros[1][1].x + 5, level.cuadros[1][1].y + 5));
	}

	@Test
	public void poblarPoneAlMenosLasPiezasDelTurnoYAcabaAlLlenar() {
		Level level = nivel(6, 0, 3);
		int ret = level.Poblar(level.intervalo);
		// On an empty board Poblar either places 2 pieces and returns 0 or places 3 and returns 1.
		assertTrue(ret == 0 && level.cuadros_llenos == 2 || ret == 1 && level.cuadros_llenos == 3);
		level.cuadros_llenos = level.max_cuadros - 1;
		assertEquals(-1, level.Poblar(level.intervalo));
		assertTrue(level.gameover);
	}

	@Test
	public void elRelojQuitaUnSegundoPorSegundoYAcabaEnCero() {
		Level level = nivel(6, 0, 3);
		level.tiempo_disponible = 2;
		// Time only drops once a full second has passed on SystemClock, so the first call changes
		// nothing. At zero the call returns 7 and sets gameover, and later calls return 0 and
		// leave segundos_finales alone.
		assertEquals(0, level.Gestion_tiempo());
		assertEquals(2, level.tiempo_disponible);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertEquals(0, level.Gestion_tiempo());
		assertEquals(1, level.tiempo_disponible);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertEquals(7, level.Gestion_tiempo());
		assertTrue(level.gameover);
		int finales = level.segundos_finales;
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		assertEquals(0, level.Gestion_tiempo());
		assertEquals(finales, level.segundos_finales);
		// 125 s makes 2 minutes and 5 seconds, and the seconds are padded to two digits.
		assertEquals("2:05", level.Formatea(125));
		assertEquals("0:09", level.Formatea(9));
	}

	@Test
	public void definirTextoDaLaReglaEnInglesYEspanol() {
		CoreView core = gView.coreView;
		// With -1 first, the text comes from the colour, shape and length counts. Otherwise the
		// first argument picks a preset: 3 gives four by colour and 4 gives three by shape.
		assertEquals("MATCH THREE BY COLOR", core.DefinirTexto(-1, 6, 0, 3));
		assertEquals("MATCH FOUR BY SHAPE", core.DefinirTexto(-1, 0, 6, 4));
		assertEquals("MATCH THREE BY COLOR OR SHAPE", core.DefinirTexto(-1, 6, 6, 3));
		assertEquals("MATCH FOUR BY COLOR", core.DefinirTexto(3, -1, -1, -1));
		core.lang = core.es;
		assertEquals("ALINEA TRES POR FORMA", core.DefinirTexto(4, -1, -1, -1));
		assertEquals("ALINEA CUATRO POR COLOR O FORMA", core.DefinirTexto(-1, 6, 6, 4));
	}

	@Test
	public void unNivelNegativoDaUnNivelAleatorio() {
		CoreView core = gView.coreView;
		// Reset(-1) is expected to set dificultad -1 and nivel 0 and to build a square board.
		core.Reset(-1);
		assertEquals(-1, core.dificultad);
		assertEquals(0, core.nivel);
		assertEquals(core.level.col, core.level.lin);
	}

	@Test
	public void elMenuAciertaDentroDelBotonYAlSoltarDevuelveElPulsado() {
		Menu menu = gView.menu;
		Menu.Button creditos = menu.buttons.get(1);
		// x equal to bx is outside the button, while bx + 1 with y at by + bh - 1 is inside. A
		// second release returns nulo.
		menu.OnTouch(creditos.bx, creditos.by + 1);
		assertEquals(menu.nulo, menu.OnUnTouch());
		menu.OnTouch(creditos.bx + 1, creditos.by + creditos.bh - 1);
		assertSame(creditos.bactivo, creditos.bactual);
		assertEquals(menu.creditos, menu.OnUnTouch());
		assertSame(creditos.binactivo, creditos.bactual);
		assertEquals(menu.nulo, menu.OnUnTouch());
	}

	@Test
	public void creditosSoloVuelveDesdeLaZonaDeAbajo() {
		// 1280 / 6 is 213, so y 1068 returns to the menu and y 1067 does not, and x 0 misses even
		// near the bottom.
		assertEquals(1, gView.creditos.OnTouch(1, 1280 - 1280 / 6 + 1));
		assertEquals(0, gView.creditos.OnTouch(1, 1280 - 1280 / 6));
		assertEquals(0, gView.creditos.OnTouch(0, 1270));
	}

	@Test
	public void spriteMensajeYExplosionTerminanSuAnimacion() {
		Sprite sprite = new Sprite();
		// The sprite reports 1 for 23 calls and 0 on the 24th.
		sprite.Iniciar_sprite(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), 0, 0, 4, 3, 0, 1, 0);
		for (int i = 1; i < 24; i++) {
			assertEquals(1, sprite.Animar());
		}
		assertEquals(0, sprite.Animar());
		Mensaje mensaje = new Mensaje("LEVEL CLEAR", 720, 1280);
		// The first Animar leaves the message at y 646 and still running, and it ends above y -50
		// after 118 calls in all.
		assertEquals(0, mensaje.Animar());
		assertEquals(646, mensaje.y, 0);
		int llamadas = 1;
		while (mensaje.Animar() == 0) {
			llamadas++;
		}
		assertTrue(mensaje.y < -50);
		assertEquals(118, llamadas);
		Pieza pieza = new Pieza(0, 0, 0, sprite.bitmaps[0], 100, 100, 90);
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		llamadas = 1;
		// The explosion must end within 40 calls.
		while (pieza.Explotar(canvas, new Paint()) == 0 && llamadas < 40) {
			llamadas++;
		}
		assertTrue(llamadas < 40);
	}

	@Test
	public void elFicheroDeGuardadoSeCreaYSeLeeIgual() {
		// Removing the file and the folder first makes Escribir_fichero create both before the two
		// lines are read back.
		File carpeta = new File(Environment.getExternalStorageDirectory(), "Android/data/com.Elrovia");
		new File(carpeta, "save").delete();
		carpeta.delete();
		Vector<String> lineas = new Vector<String>(Arrays.asList("3", "siguiente"));
		assertTrue(new Util().Escribir_fichero(null, lineas));
		assertEquals(lineas, new Util().Cargar_fichero(null));
	}
}
