package com.priletor.game.Dictionary;

/**
 * One definition of a word, as the dictionary web API returns it (read with libGDX's Json).
 */
public class Definition {
	private String partOfSpeech;
	private String text;

	public String getPartOfSpeech() {
		return partOfSpeech;
	}

	public void setPartOfSpeech(String partOfSpeech) {
		this.partOfSpeech = partOfSpeech;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
