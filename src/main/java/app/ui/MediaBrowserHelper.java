package app.ui;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a callback object for the running API level and routes its calls to the overridable
 * methods below.
 */
public class MediaBrowserHelper {

    interface CompatImpl {

        Object createCallbackObject(MediaBrowserHelper mediaBrowserHelper);
    }

    /**
     * Below API 16: no callback object is made, so getBrowser() returns null.
     */
    static class BaseImpl implements CompatImpl {

        @Override
        public Object createCallbackObject(MediaBrowserHelper mediaBrowserHelper) {

            return null;
        }
    }

    /**
     * Used from JELLY_BEAN up to, but not including, KITKAT.
     */
    static class ApiLevel16Impl extends BaseImpl {

        @Override
        public Object createCallbackObject(final MediaBrowserHelper helper) {

            return MediaBrowserApi16.createCallback(new MediaBrowserApi16.ServiceCallbacks() {


                @Override
                public boolean performCustomAction(int action, int extras, Bundle bundle) {

                    return helper.performCustomAction(action, extras, bundle);
                }


                @Override
                public List<Object> getChildren(String parentId, int page) {

                    // A subclass serving this callback must return a list here, not null; each
                    // MediaItem is turned into its browser item.
                    List<MediaItem> items = helper.getChildren(parentId, page);

                    List<Object> itemsOut = new ArrayList<Object>();

                    for (int i = 0, size = items.size(); i < size; ++i) {

                        itemsOut.add(items.get(i).getBrowserItem());
                    }

                    return itemsOut;
                }


                @Override
                public Object getItem(int index) {

                    MediaItem item = helper.getItem(index);

                    // A missing item is passed on as null instead of being turned into a browser
                    // item.
                    return item == null ? null : item.getBrowserItem();
                }
            });
        }
    }

    /**
     * KITKAT and up: the API 16 callbacks plus getAlternateItem.
     */
    static class ApiLevel19Impl extends BaseImpl {

        @Override
        public Object createCallbackObject(final MediaBrowserHelper helper) {

            return MediaBrowserApi19.createCallback(new MediaBrowserApi19.ServiceCallbacks() {


                @Override
                public boolean performCustomAction(int action, int extras, Bundle bundle) {

                    return helper.performCustomAction(action, extras, bundle);
                }


                @Override
                public List<Object> getChildren(String parentId, int page) {

                    List<MediaItem> items = helper.getChildren(parentId, page);

                    List<Object> itemsOut = new ArrayList<Object>();

                    for (int i = 0, size = items.size(); i < size; ++i) {

                        itemsOut.add(items.get(i).getBrowserItem());
                    }

                    return itemsOut;
                }


                @Override
                public Object getItem(int index) {

                    MediaItem item = helper.getItem(index);

                    return item == null ? null : item.getBrowserItem();
                }


                @Override
                public Object getAlternateItem(int index) {

                    MediaItem item = helper.getAlternateItem(index);

                    return item == null ? null : item.getBrowserItem();
                }
            });
        }
    }

    /**
     * Set once by the static block below, before any constructor can run.
     */
    private static CompatImpl   implementation;
    private final        Object compatObject;

    /**
     * Creates the callback for the running API level; below API 16 this is null.
     */
    public MediaBrowserHelper() {

        compatObject = implementation.createCallbackObject(this);
    }

    /**
     * Wraps an existing browser object instead of creating a callback.
     */
    public MediaBrowserHelper(Object browserObject) {

        compatObject = browserObject;
    }

    public Object getBrowser() {

        return compatObject;
    }

    /**
     * Overridable hooks; the defaults return null or false.
     */
    public MediaItem getItem(int index) {

        return null;
    }

    public MediaItem getAlternateItem(int index) {

        return null;
    }

    public boolean performCustomAction(int action, int extras, Bundle bundle) {

        return false;
    }

    public List<MediaItem> getChildren(String parentId, int page) {

        return null;
    }

    static {

        // Newest level checked first, so each device gets the most complete implementation it
        // supports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            implementation = new ApiLevel19Impl();

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            implementation = new ApiLevel16Impl();
        } else {

            implementation = new BaseImpl();
        }
    }
}
