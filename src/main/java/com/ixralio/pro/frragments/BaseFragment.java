/*
 * Abstract fragment base; each concrete subclass must implement create(), returning a
 * BaseFragment.
 */
package com.ixralio.pro.frragments;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public abstract BaseFragment create();
}
