package app.ui;

import android.database.DataSetObservable;
import android.view.View;

public abstract class PagerAdapter {

    DataSetObservable observable = new DataSetObservable();

    /**
     * The number of pages.
     */
    public abstract int getCount();

    /**
     * Subclasses must override this; the default throws UnsupportedOperationException.
     */
    public BaseFragment instantiateItem(SwipePager container, int position) {

        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }


    public abstract boolean isViewFromObject(View view, Object object);


    public void destroyItem(Object object) {

        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }


    /**
     * The update hooks do nothing by default; subclasses override them as needed.
     */
    public void finishUpdate(Object object) {

    }


    public void startUpdate() {

    }

}
