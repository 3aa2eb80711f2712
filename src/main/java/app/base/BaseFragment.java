/*
 * Provides a template base for fragments: onCreateView inflates the subclass's layout into the
 * public rootView, then calls the hooks, of which only getLayoutId and bindViews must be
 * overridden. Subclasses can read rootView from bindViews onward. The type parameter is not used
 * by the shown members.
 */
package app.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() into rootView, then runs the hooks in order: onPrepare, bindViews,
 * initData, initListeners and startSession.
 */
public abstract class BaseFragment<T> extends Fragment {
    /**
     * Null until onCreateView runs, so views can only be looked up from bindViews onward.
     */
    public View rootView;

    public abstract int getLayoutId();

    public abstract void bindViews();

    public String getFragmentName() {
        return getClass().getName();
    }

    /**
     * Defaults to the fully qualified class name, so two instances of one class share a tag.
     */
    public String getFragmentTag() {
        return getFragmentName();
    }

    public void onPrepare() {
    }

    public void initData() {
    }

    public void initListeners() {
    }

    public void startSession() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        onPrepare();
        bindViews();
        initData();
        initListeners();
        startSession();
        return rootView;
    }
}
