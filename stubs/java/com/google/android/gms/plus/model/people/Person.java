// Stand-in for Google Play services' Person: only its id. Not the real library.
package com.google.android.gms.plus.model.people;

public class Person {
	private String mId;

	public Person(String id) {
		mId = id;
	}

	public String getId() {
		return mId;
	}

	@Override
	public String toString() {
		return "Person{id=" + mId + "}";
	}
}
