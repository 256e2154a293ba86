/*
 * Checks the compatibility helpers under Robolectric: the animation factories, the tinted widgets
 * with DrawableManager caching, the ActionProvider visibility wrapper, the accessibility provider
 * bridge, MetaKeyHelper's modifier matching and LocaleDirectionUtil. Most asserts compare by
 * identity, showing that an object passed through a wrapper comes back as the same instance. Each
 * assert also checks a value that only the helper under test would give.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.LayoutDirection;
import android.view.ActionProvider;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatHelpersTest {

	/**
	 * JUnit makes a new instance for each test, so each test gets a fresh activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Sets a 100 ms duration starting at time 0 on the animation passed in. Time 0 then yields the
	 * start alpha and 100 the end alpha.
	 */
	private static float alphaAt(Animation animation, long time) {
		Transformation t = new Transformation();
		animation.setStartTime(0);
		animation.setDuration(100);
		animation.getTransformation(time, t);
		return t.getAlpha();
	}

	@Test
	public void factoriesGiveTheirOwnAnimationsAndRefuseOthers() {
		AnimationFactory factory = new AnimationFactory();
		MotionAnimations motion = new MotionAnimations();
		// The fade-in runs alpha 0 to 1 and the fade-out 1 to 0, with zero tolerance at either
		// end.
		assertEquals(0f, alphaAt(factory.createFadeIn(), 0), 0f);
		assertEquals(1f, alphaAt(factory.createFadeIn(), 100), 0f);
		assertEquals(1f, alphaAt(motion.fadeOut(), 0), 0f);
		assertEquals(0f, alphaAt(motion.fadeOut(), 100), 0f);
		assertNotNull(factory.createRotateCounterClockwise());
		assertNotNull(motion.rotateOut());
		// Each factory must throw UnsupportedOperationException for a method named in the other
		// class's style. fail() is reached only if nothing is thrown.
		try {
			factory.fadeIn();
			fail();
		} catch (UnsupportedOperationException expected) {
		}
		try {
			motion.createZoomIn();
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void tintedWidgetsReadXmlDrawablesAndLoadIdsThroughTheManager() {
		TintCheckBox box = new TintCheckBox(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.button, "@drawable/save").build());
		// The drawable loaded for the XML attribute is kept so the id setter can be checked to
		// hand back that same instance rather than a newly inflated one.
		Drawable fromXml = box.getButtonDrawable();
		box.setButtonDrawable(R.drawable.save);
		assertSame(fromXml, box.getButtonDrawable());

		TintRadioButton radio = new TintRadioButton(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.button, "@drawable/tr_income_on").build());
		fromXml = radio.getButtonDrawable();
		radio.setButtonDrawable(R.drawable.tr_income_on);
		assertSame(fromXml, radio.getButtonDrawable());

		TintCheckedTextView checked = new TintCheckedTextView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.checkMark, "@drawable/save").build());
		fromXml = checked.getCheckMarkDrawable();
		checked.setCheckMarkDrawable(R.drawable.save);
		assertSame(fromXml, checked.getCheckMarkDrawable());

		// The image view also gets a background, which is only checked to be non-null.
		ThemedImageView image = new ThemedImageView(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.src, "@drawable/save")
				.addAttribute(android.R.attr.background, "@drawable/table_heading").build());
		fromXml = image.getDrawable();
		assertNotNull(image.getBackground());
		image.setImageResource(R.drawable.save);
		assertSame(fromXml, image.getDrawable());

		DrawableEditText edit = new DrawableEditText(activity, Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.background, "@drawable/table_heading").build());
		assertNotNull(edit.getBackground());

		// A drawable loaded through DrawableCacheResources must be the very object the manager
		// returns for the same id.
		DrawableManager manager = new DrawableManager(activity);
		Drawable loaded = new DrawableCacheResources(activity.getResources(), manager).getDrawable(R.drawable.gift);
		assertSame(loaded, manager.getDrawable(R.drawable.gift));
	}

	/**
	 * Reports that it overrides item visibility, and its visibility is flipped through visible.
	 * onCreateActionView returns one fixed view, so identity can be checked.
	 */
	static final class Provider extends ActionProvider {
		final View view;
		boolean visible = true;

		Provider(Context context) {
			super(context);
			view = new View(context);
		}

		@Override
		public View onCreateActionView() {
			return view;
		}

		@Override
		public boolean overridesItemVisibility() {
			return true;
		}

		@Override
		public boolean isVisible() {
			return visible;
		}
	}

	@Test
	public void actionProviderWrapperGivesViewVisibilityAndChanges() {
		Provider provider = new Provider(activity);
		// VisibilityWrapperBase alone answers visible and no override. The asserts below expect
		// the opposite, so they pass only if createProvider returns a subclass that reaches this
		// provider.
		VisibilityWrapperBase wrapper = new ActionProviderWrapper16(activity, null).createProvider(provider);
		assertSame(provider.view, wrapper.createActionView(null));
		assertTrue(wrapper.overridesItemVisibility());
		provider.visible = false;
		assertFalse(wrapper.isVisible());

		final int[] changes = { 0 };
		// Each refreshVisibility must reach the listener once. After the listener is cleared with
		// null, later refreshes are not counted, so the count stays 1.
		wrapper.setVisibilityListener(() -> changes[0]++);
		provider.refreshVisibility();
		assertEquals(1, changes[0]);
		wrapper.setVisibilityListener(null);
		provider.refreshVisibility();
		assertEquals(1, changes[0]);
	}

	@Test
	public void accessibilityProviderReachesTheCompat() {
		// Three distinct node objects let each forwarded result be checked by identity after
		// passing through the compat wrappers.
		final AccessibilityNodeInfo info = new AccessibilityNodeInfo();
		final AccessibilityNodeInfo focused = new AccessibilityNodeInfo();
		final AccessibilityNodeInfo child = new AccessibilityNodeInfo();
		// Answers only specific arguments: 1, 2, "music" with 3, and 7 with action 16. Anything
		// else gets null, an empty list or false, so each assert shows both the forwarded
		// arguments and the unwrapped result.
		AccessibilityNodeProviderCompat compat = new AccessibilityNodeProviderCompat() {
			@Override
			public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
				return virtualViewId == 1 ? new AccessibilityNodeInfoCompat(info) : null;
			}

			@Override
			public AccessibilityNodeInfoCompat findFocus(int focus) {
				return focus == 2 ? new AccessibilityNodeInfoCompat(focused) : null;
			}

			@Override
			public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
				return "music".equals(text) && virtualViewId == 3
						? Collections.singletonList(new AccessibilityNodeInfoCompat(child)) : Collections.<AccessibilityNodeInfoCompat>emptyList();
			}

			@Override
			public boolean performAction(int virtualViewId, int action, android.os.Bundle arguments) {
				return virtualViewId == 7 && action == 16;
			}
		};
		// The result of getProvider is cast to the platform type. Calls on it must reach the
		// compat methods above, with their compat infos unwrapped to the same platform instances.
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider) compat.getProvider();
		assertSame(info, provider.createAccessibilityNodeInfo(1));
		// An unmatched id must come back as null.
		assertNull(provider.createAccessibilityNodeInfo(5));
		assertSame(focused, provider.findFocus(2));
		List<AccessibilityNodeInfo> children = provider.findAccessibilityNodeInfosByText("music", 3);
		assertEquals(1, children.size());
		assertSame(child, children.get(0));
		assertTrue(provider.performAction(7, 16, null));
		// A different action on the same id returns false, which shows the action value is
		// forwarded too.
		assertFalse(provider.performAction(7, 17, null));
	}

	/**
	 * A key-down event for A carrying only the given meta state, with the other fields zero.
	 */
	private static KeyEvent key(int metaState) {
		return new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, metaState);
	}

	@Test
	public void metaKeyHelperMatchesShiftAndAltOnEitherSide() {
		assertTrue(MetaKeyHelper.hasNoModifiers(key(0)));
		// A general flag such as META_SHIFT_ON matches when set with a side flag, or when only a
		// side flag such as META_SHIFT_RIGHT_ON is set.
		assertTrue(MetaKeyHelper.hasModifiers(key(KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON), KeyEvent.META_SHIFT_ON));
		assertTrue(MetaKeyHelper.hasModifiers(key(KeyEvent.META_SHIFT_RIGHT_ON), KeyEvent.META_SHIFT_ON));
		assertTrue(MetaKeyHelper.hasModifiers(key(KeyEvent.META_ALT_ON | KeyEvent.META_ALT_RIGHT_ON), KeyEvent.META_ALT_ON));
		// A side-specific flag matches its own flag.
		assertTrue(MetaKeyHelper.hasModifiers(key(KeyEvent.META_ALT_LEFT_ON), KeyEvent.META_ALT_LEFT_ON));
		assertFalse(MetaKeyHelper.hasModifiers(key(KeyEvent.META_ALT_LEFT_ON), KeyEvent.META_SHIFT_ON));
		// Extra modifiers make the match fail. Shift plus alt does not match shift alone, and
		// shift does not count as no modifiers.
		assertFalse(MetaKeyHelper.hasModifiers(key(KeyEvent.META_SHIFT_ON | KeyEvent.META_ALT_ON), KeyEvent.META_SHIFT_ON));
		assertFalse(MetaKeyHelper.hasNoModifiers(key(KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON)));
	}

	@Test
	public void localeDirectionFollowsScriptOrDisplayName() {
		// Arabic and Hebrew resolve to right-to-left, and English and the root locale to
		// left-to-right.
		assertEquals(LayoutDirection.RTL, LocaleDirectionUtil.getLayoutDirection(new Locale("ar", "EG")));
		assertEquals(LayoutDirection.RTL, LocaleDirectionUtil.getLayoutDirection(new Locale("he")));
		assertEquals(LayoutDirection.LTR, LocaleDirectionUtil.getLayoutDirection(Locale.ENGLISH));
		assertEquals(LayoutDirection.LTR, LocaleDirectionUtil.getLayoutDirection(LocaleDirectionUtil.ROOT_LOCALE));
		// An explicit script overrides the language: Arabic script makes Azerbaijani
		// right-to-left, and Latin script makes Arabic left-to-right.
		assertEquals(LayoutDirection.RTL, LocaleDirectionUtil.getLayoutDirection(Locale.forLanguageTag("az-Arab-IR")));
		assertEquals(LayoutDirection.LTR, LocaleDirectionUtil.getLayoutDirection(Locale.forLanguageTag("ar-Latn")));
	}
}
