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
}
