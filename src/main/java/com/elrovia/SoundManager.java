package com.elrovia;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Efectos cortos del interfaz: cada sonido raw se carga en un SoundPool bajo un índice.
 */
public class SoundManager {
	SoundPool soundPool;
	HashMap<Integer, Integer> sonidos;
	Context k;

	public void initSounds(Context context) {
		k = context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		sonidos = new HashMap<Integer, Integer>();
	}

	public void addSound(int indice, int recurso) {
		sonidos.put(indice, soundPool.load(k, recurso, 1));
	}

	public void playSound(int indice) {
		soundPool.play(sonidos.get(indice), 1f, 1f, 1, 0, 1f);
	}
}
