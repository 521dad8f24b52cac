package com.galdaren.elearning.voa.listening.english.db;

import com.galdaren.elearning.voa.listening.english.model.Lesson;

import java.util.Comparator;

class TitleComparator implements Comparator {
	final LessonDatabase owner;
	TitleComparator(LessonDatabase owner) {
		this.owner = owner;
	}
	public int compare(Object o1, Object o2) {
		return compareByTitle((Lesson) o1, (Lesson) o2);
	}

	public int compareByTitle(Lesson m1, Lesson m2) {
		// Sorts ascending by String.compareTo, so the order is case-sensitive. Equal titles give
		// 0 and keep their order.
		return m1.getTitle().compareTo(m2.getTitle());
	}
}
