/*
 * Mutable brightness value for a BrightnessView, starting at 0 and replaced wholesale from
 * preferences.
 */
package com.jaldavan.fyread.bookshelf.readbook;

class BrightnessHolder {
	private int brightness;
	final BrightnessView owner;
	
	BrightnessHolder(BrightnessView owner) {
		this.owner = owner;
		brightness = 0;
	}

	public int getBrightness() {
		return brightness;
	}

	public void setBrightness(int brightness) {
		this.brightness = brightness;
	}
	
}
