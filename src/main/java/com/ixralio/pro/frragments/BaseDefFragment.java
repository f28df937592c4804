/*
 * Gives fragments a typed host accessor. It casts getActivity() to ResultListFragmentActivity, so
 * it returns null when not attached and throws ClassCastException under any other activity.
 */
package com.ixralio.pro.frragments;

import androidx.fragment.app.Fragment;

import com.ixralio.pro.activity.ResultListFragmentActivity;

public abstract class BaseDefFragment extends Fragment {
    public ResultListFragmentActivity getParentActivity() {
        return (ResultListFragmentActivity) getActivity();
    }
}
