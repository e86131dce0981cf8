// Stand-in for the swipy library's SwipyRefreshLayoutDirection (com.omadahealth.github:swipy is not
// served): the edge a refresh was pulled from.
package com.omadahealth.github.swipyrefreshlayout.library;

public enum SwipyRefreshLayoutDirection {
    TOP, BOTTOM, BOTH
}
