// Stand-in for the pull-to-refresh library com.cjj.MaterialRefreshLayout, which no registry serves:
// only the members this app calls.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);
}
