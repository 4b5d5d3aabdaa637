package com.elrovia;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * La parte del teléfono: la música, los toques, la tecla Atrás, el reloj y la pantalla.
 */
public class Telefono {
	ActivityController<Elrovia> control;
	Elrovia elrovia;
	Bitmap pantalla = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);

	//Cada pista dura lo que una canción, así que una pista en bucle rara vez vuelve a empezar
	int duracion = 180000;

	public GView arrancar() {
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(duracion, 0));
		control = Robolectric.buildActivity(Elrovia.class).setup();
		elrovia = control.get();
		return elrovia.gView;
	}

	//Cada fotograma avanza el reloj 16 ms y pinta la vista, como una pantalla
	public void fotogramas(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
			elrovia.gView.draw(new Canvas(pantalla));
		}
	}

	public void toque(int accion, int x, int y) {
		long t = SystemClock.uptimeMillis();
		elrovia.gView.dispatchTouchEvent(MotionEvent.obtain(t, t, accion, x, y, 0));
	}

	public void tocar(int x, int y) {
		toque(MotionEvent.ACTION_DOWN, x, y);
		toque(MotionEvent.ACTION_UP, x, y);
	}

	public void atras() {
		elrovia.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
