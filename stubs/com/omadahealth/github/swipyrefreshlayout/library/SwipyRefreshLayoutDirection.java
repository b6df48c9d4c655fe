package com.omadahealth.github.swipyrefreshlayout.library;

// Stand-in for the swipy refresh layout library's direction: where the pull started.

public enum SwipyRefreshLayoutDirection {
    TOP,
    BOTTOM
}
