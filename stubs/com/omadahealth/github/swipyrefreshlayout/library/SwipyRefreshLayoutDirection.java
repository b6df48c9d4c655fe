// Stand-in for the swipy refresh layout library's direction: where the pull started.

package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM
}
