package com.elrovia;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Locale;

/**
 * Cada test empieza con Elrovia recién arrancada en un teléfono en inglés de 720 x 1280.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Partida {
	Telefono telefono = new Telefono();
	GView gView;

	@Before
	public void arrancar() {
		Locale.setDefault(Locale.ENGLISH);
		gView = telefono.arrancar();
	}

	//Del splash al menú
	void menu() {
		telefono.fotogramas(15);
	}

	//Piezas puestas a mano en las celdas dadas
	void poner(Level level, int tipo, int forma, int[]... celdas) {
		for (int[] c : celdas) {
			level.piezas[c[0]][c[1]] = new Pieza(tipo, tipo, forma, level.gemas[forma][tipo], 0, 0, level.intervalo);
			level.cuadros[c[0]][c[1]].ocupado = true;
			level.cuadros_llenos++;
		}
	}
}
