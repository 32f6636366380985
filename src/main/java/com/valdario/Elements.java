package com.valdario;

import android.graphics.Bitmap;

/**
 * One bitmap of a wallpaper's overlay and its animation state. The setters take timings in ms and
 * turn them into per-frame steps for update(), which runs once every 20 ms frame. The wallpapers'
 * update() reads and writes the fields directly.
 */
public class Elements {

	/** Frame period of the wallpapers' draw loop, in ms. */
	static final int FRAME_MS = 20;

	public Bitmap b;

	// position: x and y are the top-left corner of the unscaled bitmap
	public float x, y;
	public float startX, startY;
	/** When true, a respawn puts the element at a random spot instead of its start point. */
	public boolean randomNastavak;

	// movement: ugao in degrees (90 is down), brzina in px per frame
	public boolean kretanje;
	public int ugao;
	public float brzina;
	public boolean bioNaEkranu, startBioNaEkranu;

	// alpha, 0..255, stepping by brzinaAlfa each frame
	public boolean alfaF, alfaTag;
	public int alfa, startAlfa, brzinaAlfa, alfaType;

	// scale, 0..1, stepping by brzinaScale each frame
	public boolean scaleF, scaleTag;
	public float scale, startScale, brzinaScale;
	public int scaleType;

	// rotation in degrees, turning by brzinaRotacije each frame
	public boolean rotacijaF, smerRotacijePozitivan;
	public float rotacija, startRotacija, brzinaRotacije;

	// timed jumps to a random spot every brzinaVremenskePromene ms
	public boolean vremenskaPromena;
	public int vremenskiPeriod, brzinaVremenskePromene;

	public Elements(Bitmap b) {
		this.b = b;
	}

	public void randomNastavak(boolean randomNastavak) {
		this.randomNastavak = randomNastavak;
	}

	/**
	 * Movement along ugao at brzina px per frame from (startX, startY); onScreen tells whether the
	 * start point counts as on screen, so whether leaving the screen sends the element back.
	 */
	public void kretanje(boolean kretanje, int ugao, int brzina, int startX, int startY, boolean onScreen) {
		this.kretanje = kretanje;
		this.ugao = ugao;
		this.brzina = brzina;
		this.x = this.startX = startX;
		this.y = this.startY = startY;
		this.bioNaEkranu = this.startBioNaEkranu = onScreen;
	}

	/** Fading from startAlfa to transparent over periodMs; alfaType 1 then jumps back to startAlfa. */
	public void alfa(boolean alfaF, int periodMs, int startAlfa, int alfaType) {
		this.alfaF = alfaF;
		this.alfa = this.startAlfa = startAlfa;
		this.brzinaAlfa = Math.round(startAlfa * (float) FRAME_MS / periodMs);
		this.alfaType = alfaType;
	}

	/** Scaling between 0 and 1 over periodMs, starting at startScale. */
	public void scale(boolean scaleF, int periodMs, float startScale, int scaleType) {
		this.scaleF = scaleF;
		this.scale = this.startScale = startScale;
		this.brzinaScale = (float) FRAME_MS / periodMs;
		this.scaleType = scaleType;
	}

	/** One full turn every periodMs, starting at startRotacija, clockwise when positive. */
	public void rotacija(boolean rotacijaF, int periodMs, float startRotacija, boolean smerRotacijePozitivan) {
		this.rotacijaF = rotacijaF;
		this.rotacija = this.startRotacija = startRotacija;
		this.brzinaRotacije = 360f * FRAME_MS / periodMs;
		this.smerRotacijePozitivan = smerRotacijePozitivan;
	}
}
