/*
 * Declares a public final class with no fields or methods.
 */
package com.galdaren.elearning.voa.listening.english;

public final class EmptyHolder {
}
