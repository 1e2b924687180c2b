package com.valvitor.guoko.shared.basic;

import android.support.v4.app.Fragment;

/**
 * Common superclass of the app's fragments.
 */
public class BaseFragment extends Fragment {
}
