/*
 * Concrete binding for activity_dashboard. It finds the two views, clears their binding tags and
 * tracks pending work in a single dirty-flag field. No binding expression reads the view model, so
 * executeBindings only resets the flags, and setViewmodel just stores the reference without
 * requesting a rebind.
 */
package live.app.upstdconline.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import live.app.upstdconline.BR;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at -1, with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the single bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityDashboardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root for the 2 tagged views, placing the drawer at index 0 and the nav
        // view at index 1. There are no includes or id-only views to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityDashboardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[1]
            );
        // Clears the marker tags that mapBindings used to find these views.
        this.drawerLayout.setTag(null);
        this.navView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings for later instead of running it
        // inline.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has not run since the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewmodel id is accepted and any other id returns false. A value that is not a
        // DashboardViewModel fails the cast.
        if (BR.viewmodel == variableId) {
            setViewmodel((live.app.upstdconline.ui.activities.dashboardactivity.DashboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewmodel(@Nullable live.app.upstdconline.ui.activities.dashboardactivity.DashboardViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field ever reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flags is the whole update, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
}
