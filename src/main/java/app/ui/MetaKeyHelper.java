package app.ui;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Chooses a meta-state helper once, at class load, based on the API level.
 */
public class MetaKeyHelper {
	static KeyHelper HELPER = null;

	interface KeyHelper {
		boolean hasModifiers(int metaState, int modifiers);

		boolean hasNoModifiers(int metaState);
	}

	static class KeyHelperBase extends KeyHelperImpl {
	}

	/**
	 * From API 11 on, all three checks delegate to ExtraKeyEvents.
	 */
	static class KeyHelperHoneycomb extends KeyHelperBase {
		@Override
		public boolean hasModifiers(int metaState, int modifiers) {
			return (ExtraKeyEvents.hasModifiers((int) metaState, (int) modifiers));
		}

		@Override
		public boolean hasNoModifiers(int metaState) {
			return (ExtraKeyEvents.hasNoModifiers((int) metaState));
		}

		@Override
		public int normalizeMetaState(int metaState) {
			return (ExtraKeyEvents.normalizeMetaState((int) metaState));
		}
	}

	static class KeyHelperImpl implements KeyHelper {
		/**
		 * Asking for the generic bit clears the sided bits, so either side satisfies it. Asking
		 * only for a sided bit clears the generic bit. Asking for both throws
		 * IllegalArgumentException.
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
			// Filters bit 1 with its sided bits 64/128, then bit 2 with 16/32, and compares the
			// result to modifiers exactly. Example: meta 64 with modifiers 1 normalizes to 65,
			// filters to 1, and matches.
			return (filterMetaState(
					filterMetaState(normalizeMetaState(metaState) & 0xf7, modifiers, 1, 64,
							128), modifiers, 2, 16, 32) == modifiers);
		}

		@Override
		public boolean hasNoModifiers(int metaState) {
			return ((normalizeMetaState(metaState) & 0xf7) == 0);
		}

		public int normalizeMetaState(int metaState) {
			int normalized = metaState;
			// Any sided bit in 192 implies bit 1, and any in 48 implies bit 2. The mask always
			// drops bit 8 and everything above 0xff.
			if ((metaState & 192) != 0) normalized = (metaState | 1);
			if ((metaState & 48) != 0) normalized |= 2;
			return (normalized & 0xf7);
		}
	}

	static {
		// API 11 is the threshold for the delegating helper.
		if (Build.VERSION.SDK_INT >= 11) {
			HELPER = new KeyHelperHoneycomb();
		} else {
			HELPER = new KeyHelperImpl();
		}
	}

	public static boolean hasModifiers(KeyEvent keyEvent, int modifiers) {
		return (HELPER.hasModifiers((int) keyEvent.getMetaState(), (int) modifiers));
	}

	public static boolean hasNoModifiers(KeyEvent keyEvent) {
		return (HELPER.hasNoModifiers((int) keyEvent.getMetaState()));
	}
}
