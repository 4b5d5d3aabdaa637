/*
 * Plays the game end to end through Telefono, the way a player would: launching, the splash, the
 * menu, credits, placing gems, clearing or losing a level, the Back key, saving, the Spanish texts
 * and the music. Partida restarts the app before each test. The helpers chain the screens in
 * order: menu() waits out the splash, inicioNivel() presses JUGAR, and jugando() taps past the
 * level start screen. Each frame advances the clock 16 ms, so frame counts act as timings.
 */
package com.elrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Locale;

/**
 * Un test por cada trabajo del juego, tal como lo usa un jugador.
 */
public class ElroviaTest extends Partida {

	/**
	 * True only if the player is running, its looping flag equals bucle, and Robolectric reports
	 * that it was loaded from resource recurso. This tells which track was chosen and whether it
	 * repeats.
	 */
	static boolean suena(MediaPlayer mp, int recurso, boolean bucle) {
		return mp.isPlaying() && mp.isLooping() == bucle && shadowOf(mp).getSourceResId() == recurso;
	}

	//Menú, JUGAR y pantalla de inicio del nivel
	void inicioNivel() {
		menu();
		// (300, 500) falls on JUGAR, the first menu button, as the menu test shows, and 2 frames
		// let the level start screen draw.
		telefono.tocar(300, 500);
		telefono.fotogramas(2);
	}

	void jugando() {
		inicioNivel();
		telefono.tocar(360, 600);
		telefono.fotogramas(2);
	}

	//La esquina inferior derecha lleva al inicio del nivel siguiente
	void saltarNivel() {
		// Takes 200 frames, 3.2 s of clock, which the tests expect is enough for the next level's
		// start screen to appear.
		telefono.tocar(700, 1260);
		telefono.fotogramas(200);
	}

	String guardado() {
		// The tests read the first line of the save file as the level to resume from, where "0"
		// stands for level 1.
		return new Util().Cargar_fichero(null).firstElement();
	}

	@Test
	public void arrancaPantallaCompletaVerticalConMusicaYPartidaGuardada() {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, telefono.elrovia.getRequestedOrientation());
		assertTrue((telefono.elrovia.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(suena(gView.mediaplayer, R.raw.orientaldrift, true));
		assertEquals("0", guardado());
		ShadowSensorManager sensores = shadowOf((SensorManager) gView.k.getSystemService(Context.SENSOR_SERVICE));
		// Pausing must remove gView as a sensor listener, and resuming must add it again.
		telefono.control.pause();
		assertFalse(sensores.hasListener(gView));
		telefono.control.resume();
		assertTrue(sensores.hasListener(gView));
	}

	@Test
	public void splashAnimaElRayoCentradoYPasaAlMenu() {
		telefono.fotogramas(1);
		assertEquals(gView.en_splash, gView.estado);
		// During the splash a corner pixel stays white while the centre is not white, which shows
		// the bolt is drawn centred.
		assertEquals(Color.WHITE, telefono.pantalla.getPixel(10, 10));
		assertNotEquals(Color.WHITE, telefono.pantalla.getPixel(360, 640));
		// 1 + 14 makes 15 frames, the same count that menu() waits.
		telefono.fotogramas(14);
		assertEquals(gView.en_menu, gView.estado);
	}

	@Test
	public void unToqueSaltaElSplash() {
		telefono.tocar(10, 10);
		telefono.fotogramas(1);
		assertEquals(gView.en_menu, gView.estado);
	}

	@Test
	public void menuEnciendeElBotonYSuenaAlPulsarYActuaAlSoltar() {
		menu();
		// ACTION_DOWN alone lights JUGAR and plays boton2, but the state only changes on
		// ACTION_UP.
		telefono.toque(MotionEvent.ACTION_DOWN, 300, 500);
		Menu.Button jugar = gView.menu.buttons.get(0);
		assertSame(jugar.bactivo, jugar.bactual);
		assertTrue(shadowOf(gView.soundManager.soundPool).wasResourcePlayed(R.raw.boton2));
		assertEquals(gView.en_menu, gView.estado);
		telefono.toque(MotionEvent.ACTION_UP, 300, 500);
		assertEquals(gView.en_core, gView.estado);
	}

	@Test
	public void creditosYVuelta() {
		menu();
		telefono.tocar(300, 700);
		telefono.fotogramas(1);
		assertEquals(gView.en_creditos, gView.estado);
		int rojos = 0;
		// Scans row 1100 from x 80 to 639, and the test needs at least one pure red pixel there.
		for (int x = 80; x < 640; x++) {
			rojos += telefono.pantalla.getPixel(x, 1100) == Color.RED ? 1 : 0;
		}
		assertTrue(rojos > 0);
		// Only a tap near the bottom of the credits screen returns to the menu; ReglasTest places
		// that edge at y 1280 - 1280/6.
		telefono.tocar(100, 1200);
		assertEquals(gView.en_menu, gView.estado);
	}

	@Test
	public void jugarMuestraElInicioDelNivelYUnToqueLoEmpieza() {
		inicioNivel();
		CoreView core = gView.coreView;
		assertEquals(core.iniciando_nivel, core.estado);
		assertEquals("MATCH THREE BY COLOR", core.inicio_nivel.texto);
		assertEquals("Tap to start level 1", core.inicio_nivel.texto3);
		telefono.tocar(360, 600);
		assertEquals(core.jugando, core.estado);
		// Once the level starts, melody 5 plays without looping.
		assertTrue(suena(core.mediaplayer, core.melodias[5], false));
	}

	@Test
	public void unToqueEnUnaCeldaVaciaPoneLaGemaDeLaDerecha() {
		jugando();
		Level level = gView.coreView.level;
		Pieza p1 = level.muestras.get(0), p2 = level.muestras.get(1), p3 = level.muestras.get(2);
		Cuadro cuadro = level.cuadros[3][2];
		telefono.tocar((int) cuadro.x + 10, (int) cuadro.y + 10);
		// If placing p3 completed a line, p3 may already sit in animaciones instead of the cell.
		assertTrue(level.piezas[3][2] == p3 || level.animaciones.contains(p3));
		assertSame(p1, level.muestras.get(1));
		assertSame(p2, level.muestras.get(2));
		// Animating pieces are added to the filled cells, so the total stays the same whether or
		// not the placement cleared a line.
		int puestas = level.cuadros_llenos + level.animaciones.size();
		assertTrue(puestas == 3 || puestas == 4);
		int tiempo = level.tiempo_disponible;
		// 63 frames at 16 ms each take 1008 ms, just over one second, so exactly one second comes
		// off the clock.
		telefono.fotogramas(63);
		assertEquals(tiempo - 1, level.tiempo_disponible);
	}

	@Test
	public void conLeftACeroElNivelSeSuperaYLlegaElSiguiente() {
		jugando();
		CoreView core = gView.coreView;
		Level level = core.level;
		int tipo = level.muestras.get(2).tipo;
		// Two pieces of the rightmost sample's type go in (0,0) and (0,1), so a tap on (0,2)
		// completes a row of three, and restantes 3 drops to 0, which ends the level.
		poner(level, tipo, 0, new int[] {0, 0}, new int[] {0, 1});
		level.restantes = 3;
		Cuadro cuadro = level.cuadros[0][2];
		telefono.tocar((int) cuadro.x + 10, (int) cuadro.y + 10);
		assertEquals(0, level.cuadros_llenos);
		telefono.fotogramas(1);
		assertEquals(core.finalizando_nivel, core.estado);
		assertTrue(suena(core.mediaplayer, R.raw.levelup2, false));
		telefono.fotogramas(200);
		assertEquals(core.iniciando_nivel, core.estado);
		assertEquals("Tap to start level 2", core.inicio_nivel.texto3);
		telefono.tocar(360, 600);
		assertEquals(core.jugando, core.estado);
		// nivel counts from zero, so level 2 is 1.
		assertEquals(1, core.nivel);
	}

	@Test
	public void gameOverGuardaNivel1YVuelveAlMenuConSuMusica() {
		jugando();
		saltarNivel();
		telefono.tocar(360, 600);
		CoreView core = gView.coreView;
		// With one second left, 63 frames (1008 ms) run the clock out.
		core.level.tiempo_disponible = 1;
		telefono.fotogramas(63);
		assertTrue(core.level.gameover);
		assertTrue(suena(core.mediaplayer, R.raw.gameover, true));
		// After a game over the save holds "0" even though the game was on level 2, so progress
		// goes back to level 1.
		assertEquals("0", guardado());
		// 320 frames, 5.12 s, let the game over screen run before the tap returns to the menu.
		telefono.fotogramas(320);
		telefono.tocar(360, 600);
		assertEquals(gView.en_menu, gView.estado);
		assertTrue(suena(gView.mediaplayer, R.raw.orientaldrift, true));
		telefono.atras();
		assertEquals("0", guardado());
		telefono.tocar(300, 500);
		assertEquals("Tap to start level 1", core.inicio_nivel.texto3);
	}

	@Test
	public void laEsquinaSuperaElNivelYParaSuMusica() {
		jugando();
		MediaPlayer musica = gView.coreView.mediaplayer;
		saltarNivel();
		assertFalse(musica.isPlaying());
		assertEquals(1, gView.coreView.nivel);
		assertEquals("Tap to start level 2", gView.coreView.inicio_nivel.texto3);
		// From the last level, the corner skip wraps around to level 0.
		gView.coreView.nivel = gView.coreView.niveles.length - 1;
		saltarNivel();
		assertEquals(0, gView.coreView.nivel);
		assertEquals("Tap to start level 1", gView.coreView.inicio_nivel.texto3);
	}

	@Test
	public void atrasGuardaElNivelYTerminaYAlVolverJugarEmpiezaAhi() {
		jugando();
		saltarNivel();
		// Back during play must save the current level and kill the process.
		telefono.atras();
		assertEquals("1", guardado());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// After relaunching, Back on the splash and Back on the menu both leave the saved "1" in
		// place, and JUGAR then opens level 2.
		gView = telefono.arrancar();
		telefono.atras();
		assertEquals("1", guardado());
		menu();
		telefono.atras();
		assertEquals("1", guardado());
		telefono.tocar(300, 500);
		assertEquals("Tap to start level 2", gView.coreView.inicio_nivel.texto3);
	}

	@Test
	public void unTelefonoEnEspanolTieneLosTextosEnEspanol() {
		// The default locale is set before relaunching, and the new instance is expected to pick
		// Spanish.
		Locale.setDefault(new Locale("es"));
		gView = telefono.arrancar();
		inicioNivel();
		assertEquals(gView.es, gView.lang);
		assertEquals("Pulsa para iniciar el nivel 1", gView.coreView.inicio_nivel.texto3);
		assertEquals("ALINEA TRES POR COLOR", gView.coreView.inicio_nivel.texto);
	}

	@Test
	public void unaMelodiaQueNoSeRepiteDaPasoALaSiguiente() {
		// Each track lasts one second, so 70 frames (1120 ms) pass the end of the non-looping
		// melody 5, and the game must move on to melody 6 and loop it.
		telefono.duracion = 1000;
		jugando();
		CoreView core = gView.coreView;
		telefono.fotogramas(70);
		assertEquals(6, core.no_melodia);
		assertTrue(suena(core.mediaplayer, core.melodias[6], true));
	}
}
