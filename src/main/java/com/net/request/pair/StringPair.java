package com.net.request.pair;

import java.io.Serializable;

public class StringPair implements Serializable, Comparable<Object> {

	private String first;
	private String second;

	public StringPair(String first, String second) {
		this.first = first;
		this.second = second;
	}

	public String getFirst() {
		return this.first;
	}

	public String getSecond() {
		return this.second;
	}

	@Override
	public int compareTo(Object another) {
		StringPair ano = (StringPair) another;
		int r = first.compareTo(ano.first);
		if (r == 0) {
			r = second.compareTo(ano.second);
		}
		return r;
	}

	@Override
	public boolean equals(Object another) {
		boolean f = false; 
		if (another != null) {
			if (this == another) {
				f = true;
			} else if (another instanceof StringPair) {
				StringPair ano = (StringPair) another;
				f = this.first.equals(ano.first) && this.second.equals(ano.second);	
			}
		}
		return f;
	}

	@Override
	public int hashCode() {
		return first.hashCode() * 31 + second.hashCode();
	}
}
