package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * {@link android.widget.ImageView} which reads its background and source
 * drawables through a {@link TintTypedArray} and loads image resources
 * through a {@link DrawableManager}.
 */
public class ThemedImageView extends ImageView {

	/**
	 * The DrawableManager instance which we are using.
	 */
	
	private final DrawableManager drawableManager;
	
	/**
	 * Style attrs which we want to allow from
	 * framework.
	 */
	private static final int styleAttrs[] = {
        android.R.attr.background,
        android.R.attr.src
    };
	
	/**
	 * Constructor.
	 * @param context Context.
	 */
	public ThemedImageView(final Context context) {
		// Passes a null AttributeSet, so the background and source come only from the default
		// style lookup.
		this(context, null);
	}
	
	/**
	 * Constructor.
	 * @param context Context.
	 * @param attrs Style attrs.
	 */
	public ThemedImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	/**
	 * Constructor.
	 * @param context Context.
	 * @param attrs Style attrs.
	 * @param defStyle Default style attribute.
	 */
	public ThemedImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		
		// Indexes 0 and 1 of the result follow the order of styleAttrs: background, then src.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, styleAttrs, defStyle, 0);
        final TintTypedArray tintArray = new TintTypedArray(context, typedArray);
        if(tintArray.wrapped.length() > 0) {

        	if (tintArray.wrapped.hasValue(0)) {
                setBackgroundDrawable(tintArray.getDrawable(0));
            }

        	if(tintArray.wrapped.hasValue(1)) {
        		setImageDrawable(tintArray.getDrawable(1));
        	}
        }
        
        /**
         * Cleanup TypedArray.
         */
        tintArray.wrapped.recycle();
        // If the TintTypedArray carries no DrawableManager, one is built from its context, so the
        // field below is never null once construction ends.
        if(tintArray.drawableManager == null) {
        	tintArray.drawableManager = new DrawableManager(tintArray.context);
        }
        
        this.drawableManager = tintArray.drawableManager;
	}
	
	/**
	 * Sets the image from a resource id, loaded through the DrawableManager.
	 * @param resId ResId.
	 */
	@Override
	public void setImageResource(final int resId) {
		
		// Resource ids go through drawableManager instead of the framework's own resource loading.
		this.setImageDrawable(this.drawableManager.getDrawable(resId));
		
	}
 
}
