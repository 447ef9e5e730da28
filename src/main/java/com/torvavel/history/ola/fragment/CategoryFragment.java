package com.torvavel.history.ola.fragment;

import android.support.v4.app.Fragment;

/**
 * The category screen's fragment; MainActivity keeps a field of this type and nothing opens it yet.
 */
public class CategoryFragment extends Fragment {
}
