/*
 * Answers whether a KeyEvent's meta state holds exactly a given set of modifiers, or none at all.
 * A helper is chosen once in the static initializer by SDK level and stored in HELPER, and the two
 * static methods pass the event's meta state to it. The Honeycomb-or-later helper delegates every
 * check to ExtraKeyEvents, while KeyHelperImpl normalizes the state and filters sided bits itself.
 */
package app.ui;

import android.os.Build;
import android.view.KeyEvent;

public class MetaKeyHelper {
	static KeyHelper HELPER = null;

	interface KeyHelper {
		boolean hasModifiers(int metaState, int modifiers);

		boolean hasNoModifiers(int metaState);
	}

	static class KeyHelperBase extends KeyHelperImpl {
	}

	static class KeyHelperHoneycomb extends KeyHelperBase {
		@Override
		public boolean hasModifiers(int metaState, int modifiers) {
			return (ExtraKeyEvents.hasModifiers(metaState, modifiers));
		}

		@Override
		public boolean hasNoModifiers(int metaState) {
			return (ExtraKeyEvents.hasNoModifiers(metaState));
		}

		@Override
		public int normalizeMetaState(int metaState) {
			return (ExtraKeyEvents.normalizeMetaState(metaState));
		}
	}

	static class KeyHelperImpl implements KeyHelper {
		/**
		 * Reduces one modifier family: if modifiers asks only for sided bits, the basic bit is
		 * dropped; if it asks only for the basic bit, the sided bits are dropped; asking for both
		 * throws.
		 */
		private static int filterMetaState(int metaState, int modifiers,
				int basicMask, int leftMask, int rightMask) {
			boolean wantsBasic = (modifiers & basicMask) != 0;
			boolean wantsSided = (modifiers & (leftMask | rightMask)) != 0;
			if (!wantsBasic) return wantsSided ? (metaState & ~basicMask) : metaState;
			if (wantsSided) throw (new IllegalArgumentException("bad arguments"));
			return (metaState & (~(leftMask | rightMask)));
		}

		@Override
		public boolean hasModifiers(int metaState, int modifiers) {
			// Filters shift with its sided bits, then alt with its sided bits, and compares the
			// result to modifiers exactly. Example: left shift alone with modifiers META_SHIFT_ON
			// normalizes to both shift bits, filters to META_SHIFT_ON, and matches.
			return (filterMetaState(
					filterMetaState(normalizeMetaState(metaState) & 0xf7, modifiers,
							KeyEvent.META_SHIFT_ON, KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON),
					modifiers, KeyEvent.META_ALT_ON, KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON) == modifiers);
		}

		@Override
		public boolean hasNoModifiers(int metaState) {
			return ((normalizeMetaState(metaState) & 0xf7) == 0);
		}

		/**
		 * Adds bit 1 when any bit of 192 is set and bit 2 when any bit of 48 is set, then masks
		 * with 0xf7; for example, 64 becomes 65 and 16 becomes 18.
		 */
		public int normalizeMetaState(int metaState) {
			int normalized = metaState;
			if ((metaState & 192) != 0) normalized = (metaState | 1);
			if ((metaState & 48) != 0) normalized |= 2;
			return (normalized & 0xf7);
		}
	}

	static {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			HELPER = new KeyHelperHoneycomb();
		} else {
			HELPER = new KeyHelperImpl();
		}
	}

	public static boolean hasModifiers(KeyEvent keyEvent, int modifiers) {
		return (HELPER.hasModifiers(keyEvent.getMetaState(), modifiers));
	}

	public static boolean hasNoModifiers(KeyEvent keyEvent) {
		return (HELPER.hasNoModifiers(keyEvent.getMetaState()));
	}
}
