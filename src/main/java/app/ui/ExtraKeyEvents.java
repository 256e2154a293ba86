/*
 * Static pass-throughs to KeyEvent's meta-state helpers; each returns KeyEvent's result unchanged,
 * and the private constructor prevents instances.
 */
package app.ui;

import android.view.KeyEvent;

/**
 * The static meta-state checks that {@link KeyEvent} offers from API 11.
 */
final class ExtraKeyEvents {
	private ExtraKeyEvents() {
	}

	static boolean hasModifiers(int metaState, int modifiers) {
		return KeyEvent.metaStateHasModifiers(metaState, modifiers);
	}

	static boolean hasNoModifiers(int metaState) {
		return KeyEvent.metaStateHasNoModifiers(metaState);
	}

	static int normalizeMetaState(int metaState) {
		return KeyEvent.normalizeMetaState(metaState);
	}
}
