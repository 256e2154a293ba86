/*
 * Lets a subclass serve accessibility nodes through overridable hooks that work in
 * AccessibilityNodeInfoCompat wrappers on every API level. The static block picks one CompatImpl
 * by SDK level, once per process. Each no-argument construction asks that CompatImpl for a
 * callback object, which forwards the platform's calls into this instance's hooks and unwraps
 * their results. getProvider hands that object out.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a callback object for the running API level and routes its calls to the overridable
 * methods below.
 */
public class AccessibilityNodeProviderCompat {

    /**
     * Strategy chosen per API level; createCallbackObject builds the platform-facing object bound
     * to one compat instance.
     */
    interface CompatImpl {

        Object createCallbackObject(AccessibilityNodeProviderCompat providerCompat);
    }

    /**
     * Below API 16: no callback object is made, so getProvider() returns null.
     */
    static class BaseImpl implements CompatImpl {

        @Override
        public Object createCallbackObject(AccessibilityNodeProviderCompat providerCompat) {

            return null;
        }
    }

    /**
     * Used from JELLY_BEAN up to, but not including, KITKAT.
     */
    static class ApiLevel16Impl extends BaseImpl {

        @Override
        public Object createCallbackObject(final AccessibilityNodeProviderCompat helper) {

            // The anonymous callbacks capture helper, so every platform call lands on the
            // overridden hooks of that one instance.
            return AccessibilityNodeProviderApi16.createCallback(new AccessibilityNodeProviderApi16.ProviderCallbacks() {


                @Override
                public boolean performAction(int virtualViewId, int action, Bundle arguments) {

                    return helper.performAction(virtualViewId, action, arguments);
                }


                @Override
                public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {

                    // A subclass serving this callback must return a list here, not null; each
                    // AccessibilityNodeInfoCompat is turned into its platform node info.
                    List<AccessibilityNodeInfoCompat> items = helper.findAccessibilityNodeInfosByText(text, virtualViewId);

                    List<Object> itemsOut = new ArrayList<Object>();

                    // The size is read once. An empty list gives an empty result, while a null
                    // element throws NullPointerException at getInfo.
                    for (int i = 0, size = items.size(); i < size; ++i) {

                        itemsOut.add(items.get(i).getInfo());
                    }

                    return itemsOut;
                }


                @Override
                public Object createAccessibilityNodeInfo(int virtualViewId) {

                    AccessibilityNodeInfoCompat item = helper.createAccessibilityNodeInfo(virtualViewId);

                    // A missing item is passed on as null instead of being turned into a platform
                    // node info.
                    return item == null ? null : item.getInfo();
                }
            });
        }
    }

    /**
     * KITKAT and up: the API 16 callbacks plus findFocus.
     */
    static class ApiLevel19Impl extends BaseImpl {

        @Override
        public Object createCallbackObject(final AccessibilityNodeProviderCompat helper) {

            // Forwards and unwraps calls the same way as ApiLevel16Impl, but implements the API 19
            // callbacks interface; only findFocus is added.
            return AccessibilityNodeProviderApi19.createCallback(new AccessibilityNodeProviderApi19.ProviderCallbacks() {


                @Override
                public boolean performAction(int virtualViewId, int action, Bundle arguments) {

                    return helper.performAction(virtualViewId, action, arguments);
                }


                @Override
                public List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId) {

                    // With the default hook this is null and items.size() throws
                    // NullPointerException, so text search needs an override.
                    List<AccessibilityNodeInfoCompat> items = helper.findAccessibilityNodeInfosByText(text, virtualViewId);

                    List<Object> itemsOut = new ArrayList<Object>();

                    for (int i = 0, size = items.size(); i < size; ++i) {

                        itemsOut.add(items.get(i).getInfo());
                    }

                    return itemsOut;
                }


                @Override
                public Object createAccessibilityNodeInfo(int virtualViewId) {

                    AccessibilityNodeInfoCompat item = helper.createAccessibilityNodeInfo(virtualViewId);

                    return item == null ? null : item.getInfo();
                }


                @Override
                public Object findFocus(int focus) {

                    // The focus argument is passed through untouched; the default hook's null
                    // reaches the platform as no focused node.
                    AccessibilityNodeInfoCompat item = helper.findFocus(focus);

                    return item == null ? null : item.getInfo();
                }
            });
        }
    }

    /**
     * Set once by the static block below, before any constructor can run.
     */
    private static CompatImpl   implementation;
    /**
     * Either the callback built for this instance or the provider passed in; final, so it is fixed
     * once the constructor ends.
     */
    private final        Object compatObject;

    /**
     * Creates the callback for the running API level; below API 16 this is null.
     */
    public AccessibilityNodeProviderCompat() {

        // Building the callback calls none of the hooks, so handing this out before a subclass
        // constructor finishes does not run overridden code early.
        compatObject = implementation.createCallbackObject(this);
    }

    /**
     * Wraps an existing platform provider instead of creating a callback.
     */
    public AccessibilityNodeProviderCompat(Object provider) {

        // The argument is kept as given with no type check, and no callback is built, so this
        // instance's hooks are not wired to it.
        compatObject = provider;
    }

    public Object getProvider() {

        return compatObject;
    }

    /**
     * Overridable hooks; the defaults return null or false.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {

        // Returning null makes the callback hand null to the platform for every virtual view id.
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {

        return null;
    }

    /**
     * False reports every action on every view id as not performed.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {

        return false;
    }

    /**
     * The callbacks call size() on this result, so a subclass whose provider serves text search
     * must override it.
     */
    public List<AccessibilityNodeInfoCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {

        return null;
    }

    static {

        // Newest level checked first, so each device gets the most complete implementation it
        // supports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Example: an SDK_INT of 19 or higher lands here, 16 to 18 take ApiLevel16Impl, and
            // anything lower gets BaseImpl.
            implementation = new ApiLevel19Impl();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            implementation = new ApiLevel16Impl();
        } else {

            implementation = new BaseImpl();
        }
    }
}
