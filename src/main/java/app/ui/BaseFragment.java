/*
 * A lightweight fragment that FragmentActivity attaches directly, with no platform fragment
 * manager involved. It holds its activity only between onAttach and onDetach. startActivity,
 * registerForContextMenu and setup all go through that activity, so they throw
 * NullPointerException outside that window.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of a FragmentActivity's screen with its own view; FragmentActivity.attachFragment runs
 * its lifecycle.
 */
public abstract class BaseFragment {

	private FragmentActivity activity;
	/** The view onCreateView returned. */
	View view;

	public void onAttach(Activity activity) {
		// The host must be a FragmentActivity; any other activity throws ClassCastException here.
		this.activity = (FragmentActivity) activity;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	public void onDetach() {
		activity = null;
	}

	public FragmentActivity getActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public void startActivity(Intent intent) {
		activity.startActivity(intent);
	}

	/** The view's context menu is then built by this fragment's onCreateContextMenu. */
	public void registerForContextMenu(View view) {
		// Records this fragment as the view's owner in the activity's map; registering the same
		// view again replaces the earlier owner.
		activity.registerForContextMenu(this, view);
	}

	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	}

	/** Returns true when the selection was handled. */
	public boolean onContextItemSelected(MenuItem item) {
		return false;
	}

	/** Registers this fragment with its activity for context-menu selections. */
	protected void setup() {
		activity.registerFragment(this);
	}
}
