package com.braletor.mshow.model.type;

/** Attention list a card can be scored in (the recommend, care and toutiao counters of the card statistics). */
public enum PcardAttentType {
	recommend, care, toutiao
}
