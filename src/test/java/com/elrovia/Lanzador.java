package com.elrovia;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * Arranca Elrovia en Robolectric y sigue los pasos de -Dpasos, separados por espacios: x,y toca
 * ahí, un número deja pasar esos fotogramas, back pulsa Atrás y start arranca la app de nuevo.
 * Tras cada paso la pantalla queda en target/pantallas/NN.png. -Didioma=es da un teléfono en
 * español.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanzador {

	@Test
	public void jugar() throws Exception {
		Locale.setDefault(new Locale(System.getProperty("idioma", "en")));
		Telefono telefono = new Telefono();
		telefono.arrancar();
		File carpeta = new File("target/pantallas");
		carpeta.mkdirs();
		int n = 0;
		for (String paso : System.getProperty("pasos", "").trim().split("\\s+")) {
			if (paso.contains(",")) {
				String[] xy = paso.split(",");
				telefono.tocar(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			} else if (paso.equals("back")) {
				telefono.atras();
			} else if (paso.equals("start")) {
				telefono.arrancar();
			} else if (!paso.isEmpty()) {
				telefono.fotogramas(Integer.parseInt(paso));
			}
			File png = new File(carpeta, String.format("%02d.png", ++n));
			try (FileOutputStream salida = new FileOutputStream(png)) {
				telefono.pantalla.compress(Bitmap.CompressFormat.PNG, 100, salida);
			}
			System.out.println(paso + " -> " + png);
		}
	}
}
